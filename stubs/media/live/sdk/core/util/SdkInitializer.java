package media.live.sdk.core.util;

import android.app.Activity;

/**
 * Stand-in for the camera/push SDK's initialisation (a vendor device SDK that is not served):
 * records that it was done.
 */
public final class SdkInitializer {

    private static boolean initialized;

    private SdkInitializer() {
    }

    public static void init(Activity activity) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
