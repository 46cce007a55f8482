/*
 * Runs an Agora voice-room session for one fragment. onCreate reads the anchor flag, then creates
 * and configures the engine, then joins the channel named in the arguments with the requested
 * client role. Engine callbacks go to the host's RtcEventListener: user-joined and user-offline
 * events are posted to the UI thread, while mute and volume events are delivered directly. The
 * public mute, audio and role methods all use rtcEngine, so they only work between onCreate and
 * releaseRtcEngine, which onDestroyView calls.
 */
package com.tg.live.ui.module.voice.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.callback.RtcEventListener;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AgoraVoiceRoomFragment extends Fragment {

    /**
     * Created in initRtcEngine and set back to null by releaseRtcEngine, whose null check makes a
     * second release do nothing.
     */
    private RtcEngine rtcEngine;
    /**
     * Read once in onCreate and must be set before initRtcEngine runs, because only there does it
     * choose the extra capture parameters.
     */
    private boolean isAnchor = false;
    /**
     * May be null at any time, so every handler checks it before forwarding an event.
     */
    protected RtcEventListener voiceRoomListener;

    /**
     * isAnchor selects the engine parameters at creation, and isUp selects broadcaster or audience
     * role at join time.
     */
    public static AgoraVoiceRoomFragment newInstance(String channelId, int uid, boolean isAnchor, boolean isUp) {
        AgoraVoiceRoomFragment fragment = new AgoraVoiceRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("uid", uid);
        bundle.putBoolean("isAnchor", isAnchor);
        bundle.putBoolean("isUp", isUp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAnchor = getArguments().getBoolean("isAnchor");
        }
        // Order matters: the engine must exist before joinChannel uses it.
        initRtcEngine();
        joinChannel();
    }

    /**
     * Registered with RtcEngine.create, so these methods are called by the engine itself.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, final int reason) {
            // Uids below 10000 are dropped without reaching the listener; onUserJoined applies the
            // same cutoff.
            if (uid < 10000) {
                return;
            }
            FragmentActivity activity = getActivity();
            // A detached fragment has no activity to post to, so the event is discarded.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> dispatchUserOffline(uid, reason));
        }

        private void dispatchUserOffline(int uid, int reason) {
            // Forwards uid and reason to the listener's onNetworkQuality, checking the listener
            // again because it can change between posting and running.
            if (voiceRoomListener != null) voiceRoomListener.onNetworkQuality(uid, reason);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            if (uid < 10000) {
                return;
            }
            FragmentActivity activity = getActivity();
            // Unlike the offline path, a missing listener stops the event before it is posted.
            if (activity == null || voiceRoomListener == null) {
                return;
            }
            activity.runOnUiThread(() -> dispatchUserJoined(uid));
        }

        private void dispatchUserJoined(int uid0) {
            if (voiceRoomListener == null) {
                return;
            }
            voiceRoomListener.onUserJoined(uid0);
        }


        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (voiceRoomListener == null) {
                return;
            }
            // Not posted to the UI thread, so the listener runs on whatever thread the engine
            // calls back on.
            voiceRoomListener.onRemoteAudioState(uid, muted);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (voiceRoomListener == null) {
                return;
            }
            // Arrives at the interval set by enableAudioVolumeIndication in initRtcEngine.
            voiceRoomListener.onAudioVolume(speakers);
        }
    };


    private void initRtcEngine() {
        try {
            // Uses the application context and an app id from string resources; any creation
            // exception is rethrown as a RuntimeException with its stack trace, so a failed init
            // crashes.
            rtcEngine = RtcEngine.create(getActivity().getApplicationContext(), getString(R.string.private_app_id), eventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY, Constants.AUDIO_SCENARIO_GAME_STREAMING);
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // Reports speaker volumes every 1000 ms with smoothing factor 3, which feeds
        // onAudioVolumeIndication.
        rtcEngine.enableAudioVolumeIndication(1000, 3);
        if (isAnchor) {
            // Only anchors get these four parameters, three switched off and stereo capture
            // switched on; other users keep the engine defaults.
            rtcEngine.setParameters("{\"che.audio.enable.aec\":false}");
            rtcEngine.setParameters("{\"che.audio.enable.ns\":false}");
            rtcEngine.setParameters("{\"che.audio.enable.agc\":false}");
            rtcEngine.setParameters("{\"che.audio.stereo.capture\":true}");
        }
    }

    private void joinChannel() {
        Bundle bundle = getArguments();
        // With no arguments the fragment never joins a channel.
        if (bundle != null) {
            // The role is set before joining; a missing isUp defaults to false, which means
            // audience.
            switchClientRole(bundle.getBoolean("isUp", false));
            String channelId = bundle.getString("channelId");
            int uid = bundle.getInt("uid");
            rtcEngine.joinChannel(null, channelId, "Extra Optional Data", uid);
        }
    }

    private void leaveChannel() {
        rtcEngine.leaveChannel();
    }

    public void muteLocalAudio(boolean bool) {
        rtcEngine.muteLocalAudioStream(bool);
    }

    public void muteAllRemoteAudio(boolean bool) {
        rtcEngine.muteAllRemoteAudioStreams(bool);
    }

    /**
     * Can also be called after joining to move between broadcaster (true) and audience (false).
     */
    public void switchClientRole(boolean isUp) {
        if (isUp) {
            setBroadcasterRole();
        } else {
            setAudienceRole();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseRtcEngine();
    }

    private void setBroadcasterRole() {
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
    }

    private void setAudienceRole() {
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
    }

    public void enableLocalAudio(boolean isLive) {
        rtcEngine.enableLocalAudio(isLive);
    }

    public void setVoiceRoomListener(RtcEventListener voiceRoomListener) {
        this.voiceRoomListener = voiceRoomListener;
    }

    /**
     * Leaves the channel, destroys the engine through the static destroy call, then clears the
     * field; after this the public mute and role methods would hit a null engine.
     */
    public void releaseRtcEngine() {
        if (rtcEngine != null) {
            leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }
}
