package media.live.sdk.core.util;

import android.app.Activity;

/**
 * Stand-in for the camera/push SDK's license check (a vendor device SDK that is not served):
 * there is no license here, so the check always refuses.
 */
public final class LicenseChecker {

    private LicenseChecker() {
    }

    public static boolean check(Activity activity) {
        return false;
    }
}
