package com.tg.live.ui.view.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.tg.live.ui.view.ViewTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The digit wheels of the gift count roll forward to the next digit; a timed roll adds a turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewTestApp.class)
public class WheelViewTest {

    /** The digit the wheel shows: the first text it draws (the next one rolls in below, clipped). */
    private static String shownDigit(WheelView wheel) {
        // The wheel is measured and laid out before each draw so it has a size to draw the digits
        // in.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        List<String> drawn = new ArrayList<>();
        // Only drawText is recorded. All other drawing goes to the plain Canvas.
        wheel.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn.get(0);
    }

    @Test
    public void digitWheelsRollForwardAndATimedRollAddsATurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new NumericWheelAdapter(0, 9));
        wheel.setCyclic(true);
        // Rolls go forward only and wrap at ten: 9 to 0 is 1 and 3 to 5 is 2. A timed roll adds
        // 10, so 3 to 3 is 10 and 3 to 5 is 12.
        assertEquals(1, wheel.rollDistance(9, 0, false));
        assertEquals(2, wheel.rollDistance(3, 5, false));
        assertEquals(10, wheel.rollDistance(3, 3, true));
        assertEquals(12, wheel.rollDistance(3, 5, true));

        wheel.scrollToItem(7, true, false);
        // The animated scroll lasts SCROLL_DURATION_MS. The extra 50 ms lets its last frame run
        // before the digit is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WheelView.SCROLL_DURATION_MS + 50));
        assertEquals("7", shownDigit(wheel));
        // Without animation the digit shows at once; a cyclic wheel wraps 12 to 2.
        wheel.scrollToItem(12, false, false);
        assertEquals("2", shownDigit(wheel));
    }
}
