package com.tg.live.capture;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

/**
 * Context of a capture host, and whether the device can take screenshots through MediaProjection.
 */
public class ContextHelper {

    /**
     * The host's context: an activity itself, or the context a fragment is attached to. Null for
     * a detached fragment or any other object.
     */
    public static Context getContext(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }

    /** MediaProjection, which the screen capture uses, came with Android 5.0. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isScreenshotSupported() {
        return isSupported();
    }
}
