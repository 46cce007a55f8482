package media.live.sdk.core.util;

import android.app.Activity;

/**
 * Stand-in for the camera/push SDK's initialisation (a vendor device SDK that is not served):
 * there is nothing to set up.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Activity activity) {
    }
}
