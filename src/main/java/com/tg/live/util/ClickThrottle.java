/*
 * Static, process-wide time checks that debounce repeated actions.
 */
package com.tg.live.util;

public class ClickThrottle {

    private static long lastClickTime;
    private static long lastCheckTime = 0;

    /**
     * True within 1000 ms of the previous call. Every call resets the time, so taps every 900 ms
     * keep counting as rapid.
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        if (interval < 1000 && interval >= 0) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 检查两次调用时间间隔，防抖处理
     * */
    public static boolean isRecentlyChecked() {
        // Here the time changes only when a call passes, so at most one call in any 2000 ms
        // returns false.
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastCheckTime) < 2000) {
            return true;
        }
        lastCheckTime = currentTime;
        return false;
    }
}
