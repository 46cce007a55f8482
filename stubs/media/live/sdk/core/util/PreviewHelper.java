package media.live.sdk.core.util;

import android.content.Context;

/**
 * Stand-in for the camera/push SDK's preview helper (a vendor device SDK that is not served;
 * it keeps the camera preview running): keeps its started state.
 */
public class PreviewHelper {

    private final Context context;
    private boolean started;

    public PreviewHelper(Context context) {
        this.context = context;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
