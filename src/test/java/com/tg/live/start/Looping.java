package com.tg.live.start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work the app hands to other threads (requests, the socket stand-in) and then back to
 * the main thread: runs the main looper until the condition holds.
 */
public final class Looping {

    /**
     * The longest a single wait may take before the test fails.
     */
    private static final long TIMEOUT_MS = 20_000;

    private Looping() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time because the awaited work runs on other threads.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            // The condition is checked right after idling, so one that already holds returns
            // without sleeping.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                // Gives the other threads time to post their results to the main looper before the
                // next idle pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }
}
