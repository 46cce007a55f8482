/*
 * Stand-in for Agora RTC's (pre-4.0) constants (the SDK is not served by the registry): the values
 * the app passes and the stand-in engine reports, with the SDK's numbers.
 */
package io.agora.rtc;

public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int AUDIO_PROFILE_MUSIC_HIGH_QUALITY = 4;

    public static final int AUDIO_SCENARIO_GAME_STREAMING = 3;

    /** A remote user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;
    /** A remote broadcaster became an audience member. */
    public static final int USER_OFFLINE_BECOME_AUDIENCE = 2;

    public static final int ERR_OK = 0;
    /** A method was called with an argument it does not take. */
    public static final int ERR_INVALID_ARGUMENT = 2;
    /** A method was called in a state that does not allow it (e.g. joining twice). */
    public static final int ERR_REFUSED = 5;
    /** The engine was not created or is destroyed. */
    public static final int ERR_NOT_INITIALIZED = 7;
}
