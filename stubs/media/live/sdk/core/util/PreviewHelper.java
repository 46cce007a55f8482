package media.live.sdk.core.util;

import android.content.Context;

/**
 * Stand-in for the camera/push SDK's preview helper (a vendor device SDK that is not served;
 * it keeps the camera preview running): there is no camera, so it keeps nothing running.
 */
public class PreviewHelper {

    public PreviewHelper(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }
}
