/*
 * Writes Android log lines tagged with the calling file and prefixed with its method and line;
 * isEnabled gates each call and returns false as written, so nothing is captured or logged.
 */
package com.zalveren.rtmpplay.media;

import android.util.Log;

public class DebugLog {

    static String tag;

    static String callerMethod;
    static int callerLine;

    private static String formatMessage(String message){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append(callerMethod).append(":").append(callerLine).append("]").append(message);
        return buffer.toString();
    }

    /**
     * Index 0 is the logging method that built the Throwable, so index 1 is its caller; the shared
     * static fields are read by formatMessage straight after.
     */
    private static void captureCaller(StackTraceElement[] elements){
        tag = elements[1].getFileName();
        callerMethod = elements[1].getMethodName();
        callerLine = elements[1].getLineNumber();

    }


    public static void error(String message) {
        if (!isEnabled()){
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.e(tag,formatMessage(message));
    }

    public static void info(String message) {
        if (!isEnabled()){
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.i(tag,formatMessage(message));
    }

    public static void debug(String message) {
        if (!isEnabled()){
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.d(tag, formatMessage(message));
    }

    public static boolean isEnabled() {
        return false;
    }
}
