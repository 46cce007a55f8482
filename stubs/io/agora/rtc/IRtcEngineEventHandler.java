/*
 * Stand-in for Agora RTC's (pre-4.0) engine event handler: the Agora SDK is not served by the
 * registry and its engine is a device and media server. Only the members the app uses.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker's volume in a volume indication. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }
}
