/*
 * Stand-in for Agora RTC's (pre-4.0) engine (the SDK is not served by the registry; its engine is
 * an audio device and a connection to Agora's media servers). Only the members the app calls.
 * The process holds one engine, as with the SDK: create() makes it (or returns the one that
 * exists), destroy() leaves its channel and frees it. The work is done by internal.RtcEngineImpl
 * against the in-process channel server internal.MediaServer.
 */
package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.internal.RtcEngineImpl;

public abstract class RtcEngine {

    private static RtcEngine instance;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngineImpl(handler);
        } else {
            ((RtcEngineImpl) instance).setEventHandler(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            ((RtcEngineImpl) instance).release();
            instance = null;
        }
    }

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int setAudioProfile(int profile, int scenario);

    /** Reports the speakers every interval ms (0 or less: off); smooth is kept for the SDK's sake. */
    public abstract int enableAudioVolumeIndication(int interval, int smooth);

    /** Private engine parameters, a JSON object of keys and values. */
    public abstract int setParameters(String parameters);

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteAllRemoteAudioStreams(boolean muted);

    public abstract int enableLocalAudio(boolean enabled);
}
