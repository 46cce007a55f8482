/*
 * All public methods except showToastWithDuration funnel into showText with a short duration;
 * showToastWithDuration passes the caller's duration through. showText moves the work to the main
 * thread, and showNow cancels the toast held in currentToast before making and showing the new
 * one.
 */
package com.tg.live.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tg.live.AppHolder;

/**
 * Shows toasts on the application context from any thread; a new toast replaces the one still on
 * screen.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only in showNow, which runs only on the main thread, so only one thread
     * touches it.
     */
    private static Toast currentToast;

    public static void showResToast(int resId) {
        showText(AppHolder.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showResToast(resId);
    }

    public static void show(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToastWithDuration(String text, int duration) {
        showText(text, duration);
    }

    private static void showText(CharSequence text, int duration) {
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // when the main loop reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            mainHandler.post(() -> showNow(text, duration));
        }
    }

    private static void showNow(CharSequence text, int duration) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(AppHolder.getInstance(), text, duration);
        currentToast.show();
    }
}
