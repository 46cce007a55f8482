/*
 * Stand-in for Agora RTC's (pre-4.0) engine event handler: the Agora SDK is not served by the
 * registry and its engine is a device and media server. Only the members the app uses. The
 * stand-in engine (internal.RtcEngineImpl) calls these on its own callback thread, as the SDK
 * does.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker's volume in a volume indication. */
    public static class AudioVolumeInfo {
        /** The speaker's uid; 0 stands for the local user. */
        public int uid;
        /** The speaker's volume, 0 (silent) to 255 (loudest). */
        public int volume;
    }

    /** The local user joined the channel under that uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** A remote broadcaster joined the channel (or was there when the local user joined). */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** A remote broadcaster left: reason is one of Constants.USER_OFFLINE_*. */
    public void onUserOffline(int uid, int reason) {
    }

    /** A remote broadcaster muted or unmuted its audio stream. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /**
     * Every interval set with enableAudioVolumeIndication: the speakers whose volume is above
     * zero (the local user as uid 0), and the mixed volume of them all.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
