/*
 * Stand-in for Umeng analytics' MobclickAgent (the Umeng SDK is not served by the registry). Only
 * the members the app calls. Nothing is sent anywhere: each event, page session and error is
 * written to the log under the tag "MobclickAgent", so it can be read with logcat (or Robolectric's
 * ShadowLog) and goes no further.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static volatile boolean catchUncaughtExceptions = true;
    private static volatile boolean handlerInstalled;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " label=" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        // Sorted, so the same attributes always log the same line.
        record("event " + eventId + " " + (attributes == null ? "{}" : new TreeMap<>(attributes)));
    }

    /**
     * A page session starts (an activity came to the front).
     */
    public static void onResume(Context context) {
        record("session start " + name(context));
    }

    /**
     * A page session ends (the activity left the front).
     */
    public static void onPause(Context context) {
        record("session end " + name(context));
    }

    /**
     * The process is about to be killed: the SDK would save its pending data here.
     */
    public static void onKillProcess(Context context) {
        record("process killed");
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    /**
     * Whether uncaught exceptions are recorded (on by default, as in the SDK). Recording one
     * chains on to the handler that was installed before, so the app's own handler still runs.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
        if (enabled) {
            installHandler();
        }
    }

    private static synchronized void installHandler() {
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            if (catchUncaughtExceptions) {
                Log.e(TAG, "uncaught in " + thread.getName(), error);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    private static void record(String line) {
        Log.d(TAG, line);
    }
}
