package com.tg.live.capture;

/**
 * Whether the room may offer the screenshot button.
 */
public class CaptureSupport {

    public static boolean isSupported() {
        return ContextHelper.isSupported();
    }
}
