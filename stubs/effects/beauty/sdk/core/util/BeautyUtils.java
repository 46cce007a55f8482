/*
 * Stand-in for the beauty SDK's helpers (the camera beauty SDK is not served). A seek bar runs
 * 0..100; a two-sided setting (narrower / wider) runs -100..100, so progress 50 is value 0.
 */
package effects.beauty.sdk.core.util;

import android.content.Context;

public final class BeautyUtils {

    private BeautyUtils() {
    }

    public static int progressToValue(int progress) {
        return progress * 2 - 100;
    }

    public static int valueToProgress(int value) {
        return (value + 100) / 2;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
