/*
 * Stand-in for the beauty SDK's logger (the camera beauty SDK is not served): writes to the
 * platform debug log.
 */
package effects.beauty.sdk.core.helper;

import android.util.Log;

public final class BeautyLogger {

    private BeautyLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
