package com.tg.live.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Size and placement of a dialog's window.
 */
public class WindowUtil {

    /**
     * Sets the width and height (pixels, or MATCH_PARENT / WRAP_CONTENT) in the window's
     * attributes.
     */
    public static void setSize(Window window, int width, int height) {
        // A null window, as in a dialog without one, is ignored.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    public static void setGravity(Window window, int gravity) {
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
    }

    /**
     * Sets the window's layout width and height through Window.setLayout.
     */
    public static void setWindowLayout(Window window, int width, int height) {
        if (window == null) {
            return;
        }
        window.setLayout(width, height);
    }
}
