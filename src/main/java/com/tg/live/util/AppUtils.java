package com.tg.live.util;

/**
 * App-wide hooks run at points of the account's life.
 */
public class AppUtils {

    /**
     * Runs after every successful login: the once-per-login noble offers (live and voice room) may
     * show again for the new session.
     */
    public static void onUserLogin() {
        // Both are reset on every login, not only the first one.
        VipPopupState.pending = 1;
        BoxVipState.state = 1;
    }
}
