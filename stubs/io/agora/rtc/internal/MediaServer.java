/*
 * Part of the Agora RTC stand-in (the SDK is not served by the registry): the media server side,
 * in process. It keeps the channels and who is in them (uid, role, muted, audio on, the level of
 * the audio the user sends) and tells every engine in a channel when a broadcaster joins, leaves,
 * becomes audience or mutes, as Agora's servers do. Users on other devices (the other seats of a
 * voice room) are members without an engine here: joinRemote/leaveRemote/setRemoteMuted, and
 * setVolume for the level each user's stream carries (the JVM has no microphone: a stream is
 * silent until given a level).
 */
package io.agora.rtc.internal;

import io.agora.rtc.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MediaServer {

    /** What an engine in a channel is told about the other members. */
    interface Peer {
        void onPeerJoined(int uid);

        void onPeerOffline(int uid, int reason);

        void onPeerMuted(int uid, boolean muted);
    }

    private static final class Member {
        final int uid;
        final Peer peer;
        boolean broadcaster;
        boolean muted;
        boolean audioEnabled = true;
        int volume;

        Member(int uid, Peer peer, boolean broadcaster) {
            this.uid = uid;
            this.peer = peer;
            this.broadcaster = broadcaster;
        }

        boolean sending() {
            return broadcaster && audioEnabled && !muted;
        }
    }

    private static final MediaServer INSTANCE = new MediaServer();

    private final Map<String, Map<Integer, Member>> channels = new LinkedHashMap<>();
    private final Random random = new Random();

    private MediaServer() {
    }

    public static MediaServer getInstance() {
        return INSTANCE;
    }

    /** Drops every channel (a new server). */
    public synchronized void reset() {
        channels.clear();
    }

    // ---- engines in this process ----

    /**
     * Adds an engine's user; uid 0 asks the server for a free one. Answers the uid, or -1 when
     * that uid is already in the channel.
     */
    synchronized int join(String channel, int uid, boolean broadcaster, Peer peer) {
        Map<Integer, Member> members = channels.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        if (uid == 0) {
            do {
                uid = 1 + random.nextInt(Integer.MAX_VALUE - 1);
            } while (members.containsKey(uid));
        } else if (members.containsKey(uid)) {
            return -1;
        }
        Member member = new Member(uid, peer, broadcaster);
        members.put(uid, member);
        if (broadcaster) {
            notifyOthers(channel, uid, p -> p.onPeerJoined(member.uid));
        }
        return uid;
    }

    /** Tells uid's engine of the broadcasters already in the channel (after it joined). */
    synchronized void introduce(String channel, int uid) {
        Member self = member(channel, uid);
        Map<Integer, Member> members = channels.get(channel);
        if (self == null || self.peer == null) {
            return;
        }
        for (Member other : members.values()) {
            if (other.uid != uid && other.broadcaster) {
                self.peer.onPeerJoined(other.uid);
                if (other.muted) {
                    self.peer.onPeerMuted(other.uid, true);
                }
            }
        }
    }

    synchronized void leave(String channel, int uid) {
        Map<Integer, Member> members = channels.get(channel);
        Member member = members == null ? null : members.remove(uid);
        if (member == null) {
            return;
        }
        if (member.broadcaster) {
            notifyOthers(channel, uid, p -> p.onPeerOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
        if (members.isEmpty()) {
            channels.remove(channel);
        }
    }

    synchronized void setBroadcaster(String channel, int uid, boolean broadcaster) {
        Member member = member(channel, uid);
        if (member == null || member.broadcaster == broadcaster) {
            return;
        }
        member.broadcaster = broadcaster;
        if (broadcaster) {
            notifyOthers(channel, uid, p -> p.onPeerJoined(uid));
        } else {
            notifyOthers(channel, uid, p -> p.onPeerOffline(uid, Constants.USER_OFFLINE_BECOME_AUDIENCE));
        }
    }

    synchronized void setMuted(String channel, int uid, boolean muted) {
        Member member = member(channel, uid);
        if (member == null || member.muted == muted) {
            return;
        }
        member.muted = muted;
        if (member.broadcaster) {
            notifyOthers(channel, uid, p -> p.onPeerMuted(uid, muted));
        }
    }

    synchronized void setAudioEnabled(String channel, int uid, boolean enabled) {
        Member member = member(channel, uid);
        if (member != null) {
            member.audioEnabled = enabled;
        }
    }

    /**
     * The speakers heard by uid in its channel: those sending audio with a level above zero, uid
     * itself reported as 0; remote speakers are left out when it has muted them all.
     */
    synchronized List<int[]> speakers(String channel, int uid, boolean remotesMuted) {
        List<int[]> speakers = new ArrayList<>();
        Map<Integer, Member> members = channels.get(channel);
        if (members == null) {
            return speakers;
        }
        for (Member member : members.values()) {
            if (!member.sending() || member.volume <= 0) {
                continue;
            }
            if (member.uid == uid) {
                speakers.add(new int[]{0, member.volume});
            } else if (!remotesMuted) {
                speakers.add(new int[]{member.uid, member.volume});
            }
        }
        return speakers;
    }

    // ---- users on other devices, and the levels of the streams ----

    /** A user of another device joins the channel as a broadcaster (takes a seat and speaks). */
    public synchronized void joinRemote(String channel, int uid) {
        Map<Integer, Member> members = channels.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        if (members.containsKey(uid)) {
            setBroadcaster(channel, uid, true);
            return;
        }
        members.put(uid, new Member(uid, null, true));
        notifyOthers(channel, uid, p -> p.onPeerJoined(uid));
    }

    public synchronized void leaveRemote(String channel, int uid) {
        leave(channel, uid);
    }

    public synchronized void setRemoteMuted(String channel, int uid, boolean muted) {
        setMuted(channel, uid, muted);
    }

    /** The level (0..255) of the audio uid sends from now on. */
    public synchronized void setVolume(String channel, int uid, int volume) {
        Member member = member(channel, uid);
        if (member != null) {
            member.volume = Math.max(0, Math.min(255, volume));
        }
    }

    /** The uids of the channel's broadcasters, in the order they joined. */
    public synchronized List<Integer> broadcasters(String channel) {
        List<Integer> uids = new ArrayList<>();
        Map<Integer, Member> members = channels.get(channel);
        if (members != null) {
            for (Member member : members.values()) {
                if (member.broadcaster) {
                    uids.add(member.uid);
                }
            }
        }
        return uids;
    }

    /** Whether uid is in the channel, whatever its role. */
    public synchronized boolean isInChannel(String channel, int uid) {
        return member(channel, uid) != null;
    }

    /** Whether uid sends audio others can hear: a broadcaster with audio on and not muted. */
    public synchronized boolean isSending(String channel, int uid) {
        Member member = member(channel, uid);
        return member != null && member.sending();
    }

    private Member member(String channel, int uid) {
        Map<Integer, Member> members = channels.get(channel);
        return members == null ? null : members.get(uid);
    }

    private interface PeerCall {
        void call(Peer peer);
    }

    private void notifyOthers(String channel, int uid, PeerCall call) {
        Map<Integer, Member> members = channels.get(channel);
        if (members == null) {
            return;
        }
        for (Member other : members.values()) {
            if (other.uid != uid && other.peer != null) {
                call.call(other.peer);
            }
        }
    }
}
