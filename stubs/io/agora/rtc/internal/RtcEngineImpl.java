/*
 * Part of the Agora RTC stand-in (the SDK is not served by the registry): the engine behind
 * io.agora.rtc.RtcEngine. It joins and leaves channels of the in-process MediaServer, sends its
 * role, mute and audio switches there, and calls the app's IRtcEngineEventHandler on its own
 * callback thread, as the SDK does: joined, user joined/offline/muted, and the volume indication
 * at the interval the app asks for. There is no audio device: audio profiles are not applied,
 * and private parameters are kept, not applied.
 */
package io.agora.rtc.internal;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngineImpl extends RtcEngine implements MediaServer.Peer {

    private final ScheduledExecutorService callbackThread;
    private volatile IRtcEngineEventHandler handler;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private final Map<String, String> parameters = new HashMap<>();
    private boolean localMuted;
    private boolean remotesMuted;
    private boolean localAudioEnabled = true;
    private int volumeInterval;

    private String channel;
    private int uid;
    private long joinedAt;
    private ScheduledFuture<?> volumeTask;
    private boolean released;

    public RtcEngineImpl(IRtcEngineEventHandler handler) {
        this.handler = handler;
        this.callbackThread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "rtc-callbacks");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void setEventHandler(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized int setChannelProfile(int profile) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        channelProfile = profile;
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int setClientRole(int role) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        clientRole = role;
        if (channel != null) {
            MediaServer.getInstance().setBroadcaster(channel, uid, isBroadcaster());
        }
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int setAudioProfile(int profile, int scenario) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int enableAudioVolumeIndication(int interval, int smooth) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        // The smooth argument is ignored, and volumes come from MediaServer levels set with
        // setVolume rather than from measured audio.
        volumeInterval = interval > 0 ? interval : 0;
        scheduleVolumeIndication();
        return Constants.ERR_OK;
    }

    /** Keeps each key of the JSON object: {"key":value, ...}. */
    @Override
    public synchronized int setParameters(String json) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        String body = json == null ? "" : json.trim();
        if (!body.startsWith("{") || !body.endsWith("}")) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        body = body.substring(1, body.length() - 1).trim();
        if (body.isEmpty()) return Constants.ERR_OK;
        // There is no JSON parser here, unlike the SDK. Pairs are split at every comma and then at
        // each pair's first colon, so a value that is itself an object, or a string holding a
        // comma, is cut into pieces. Values are kept as strings with their outer quotes removed.
        for (String pair : body.split(",")) {
            int colon = pair.indexOf(':');
            if (colon < 0) return -Constants.ERR_INVALID_ARGUMENT;
            parameters.put(unquote(pair.substring(0, colon)), unquote(pair.substring(colon + 1)));
        }
        return Constants.ERR_OK;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    @Override
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        if (channelName == null || channelName.isEmpty()) return -Constants.ERR_INVALID_ARGUMENT;
        if (channel != null) return -Constants.ERR_REFUSED;
        joinedAt = System.currentTimeMillis();
        // Everyone is heard in a communication channel; in live broadcasting only broadcasters.
        int joined = MediaServer.getInstance().join(channelName, optionalUid, isBroadcaster(), this);
        if (joined < 0) return -Constants.ERR_REFUSED;
        channel = channelName;
        uid = joined;
        MediaServer server = MediaServer.getInstance();
        server.setMuted(channel, uid, localMuted);
        server.setAudioEnabled(channel, uid, localAudioEnabled);
        final String ch = channel;
        final int id = uid;
        // Unlike the SDK, which reports the milliseconds from the joinChannel call to this
        // callback, the elapsed argument here is always 0; only onUserJoined measures time, from
        // joinedAt.
        post(h -> h.onJoinChannelSuccess(ch, id, 0));
        server.introduce(channel, uid);
        scheduleVolumeIndication();
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int leaveChannel() {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        if (channel != null) {
            MediaServer.getInstance().leave(channel, uid);
            channel = null;
            uid = 0;
        }
        scheduleVolumeIndication();
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int muteLocalAudioStream(boolean muted) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        localMuted = muted;
        if (channel != null) MediaServer.getInstance().setMuted(channel, uid, muted);
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        // There is no remote playback to silence: the flag only drops other users' entries from
        // the speakers passed to onAudioVolumeIndication.
        remotesMuted = muted;
        return Constants.ERR_OK;
    }

    @Override
    public synchronized int enableLocalAudio(boolean enabled) {
        if (released) return -Constants.ERR_NOT_INITIALIZED;
        localAudioEnabled = enabled;
        if (channel != null) MediaServer.getInstance().setAudioEnabled(channel, uid, enabled);
        return Constants.ERR_OK;
    }

    /** Called by RtcEngine.destroy(): leaves the channel and stops the callback thread. */
    public synchronized void release() {
        if (released) return;
        leaveChannel();
        released = true;
        callbackThread.shutdown();
    }

    private boolean isBroadcaster() {
        return channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private void scheduleVolumeIndication() {
        if (volumeTask != null) {
            volumeTask.cancel(false);
            volumeTask = null;
        }
        if (channel != null && volumeInterval > 0 && !released) {
            volumeTask = callbackThread.scheduleAtFixedRate(this::reportVolumes, volumeInterval, volumeInterval, TimeUnit.MILLISECONDS);
        }
    }

    private void reportVolumes() {
        List<int[]> levels;
        synchronized (this) {
            if (channel == null) return;
            levels = MediaServer.getInstance().speakers(channel, uid, remotesMuted);
        }
        IRtcEngineEventHandler.AudioVolumeInfo[] speakers = new IRtcEngineEventHandler.AudioVolumeInfo[levels.size()];
        int total = 0;
        for (int i = 0; i < speakers.length; i++) {
            speakers[i] = new IRtcEngineEventHandler.AudioVolumeInfo();
            speakers[i].uid = levels.get(i)[0];
            speakers[i].volume = levels.get(i)[1];
            total += speakers[i].volume;
        }
        int totalVolume = Math.min(255, total);
        IRtcEngineEventHandler h = handler;
        if (h != null) h.onAudioVolumeIndication(speakers, totalVolume);
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    private interface HandlerCall {
        void call(IRtcEngineEventHandler handler);
    }

    private void post(HandlerCall call) {
        try {
            callbackThread.execute(() -> {
                IRtcEngineEventHandler h = handler;
                if (h != null) call.call(h);
            });
        } catch (RejectedExecutionException e) {
            // The engine was destroyed: its handler gets no more callbacks.
        }
    }

    // ---- what the server tells this engine about the others ----

    @Override
    public void onPeerJoined(int peerUid) {
        int e = elapsed();
        post(h -> h.onUserJoined(peerUid, e));
    }

    @Override
    public void onPeerOffline(int peerUid, int reason) {
        post(h -> h.onUserOffline(peerUid, reason));
    }

    @Override
    public void onPeerMuted(int peerUid, boolean muted) {
        post(h -> h.onUserMuteAudio(peerUid, muted));
    }
}
