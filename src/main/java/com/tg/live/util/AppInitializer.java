package com.tg.live.util;

import com.tg.live.AppHolder;

/**
 * The part of the app's start-up that waits for the first screen (HomeActivity): crash handling,
 * the HTTP cache, the notification channel and the theme of the teen-mode pages
 * (AppHolder.initAfterProcessCheck). It runs once per process, however often the home screen is
 * created.
 */
public class AppInitializer {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // Set before the call, so a re-entrant call returns at once. A call that throws is not
        // retried.
        initialized = true;
        AppHolder.getInstance().initAfterProcessCheck();
    }
}
