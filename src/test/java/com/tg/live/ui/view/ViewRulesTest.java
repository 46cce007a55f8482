/*
 * Robolectric tests of the numbers several custom views compute. Most call a view's calculation
 * method directly or measure and lay the view out by hand. One countdown runs on main-looper
 * messages. Each test builds its views in a fresh activity from setUp, whose display density turns
 * the dp sizes into pixels.
 */
package com.tg.live.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.charm.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The measure and draw rules the views compute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewTestApp.class)
public class ViewRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void levelProgressFillsItsShareOfTheBar() {
        LevelProgressView view = new LevelProgressView(activity, null);
        view.setProgress(25);
        // Progress is out of 100, so 25 fills a quarter of 200 px (50), and 150 is capped at the
        // full 200.
        assertEquals(50f, view.progressWidth(200f), 0.001f);
        view.setProgress(150);
        assertEquals(200f, view.progressWidth(200f), 0.001f);
        // Without a fixed height the bar is 6 dp tall.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Given no height limit, the measured height is 6 dp times the density, rounded.
        assertEquals(Math.round(6 * activity.getResources().getDisplayMetrics().density), view.getMeasuredHeight());
    }

    @Test
    public void roundProgressSweepsItsShareOfTheRing() {
        RoundProgressBar bar = new RoundProgressBar(activity, null);
        bar.setMax(60);
        bar.setProgress(15);
        // 15 of 60 is a quarter of the ring, 90 degrees. A negative value is stored as 0, and 100
        // is capped at the full 360.
        assertEquals(90f, bar.sweepAngle(), 0.001f);
        bar.setProgress(-3);
        assertEquals(0, bar.getProgress());
        bar.setProgress(100);
        assertEquals(360f, bar.sweepAngle(), 0.001f);
    }

    @Test
    public void labelsWrapToANewRowWhenTheyDoNotFit() {
        LabelLayout labels = new LabelLayout(activity, null);
        for (int i = 0; i < 3; i++) {
            View label = new View(activity);
            labels.addView(label, new ViewGroup.MarginLayoutParams(100, 40));
        }
        // Under an AT_MOST limit of 250, two 100 px labels fit in one row (200). A third would
        // make 300, so it wraps to a second row at left 0 and top 40. The width is the widest row,
        // 200, and the height is two rows, 80.
        labels.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, labels.getMeasuredWidth());
        assertEquals(80, labels.getMeasuredHeight());
        labels.layout(0, 0, 200, 80);
        assertEquals(0, labels.getChildAt(2).getLeft());
        assertEquals(40, labels.getChildAt(2).getTop());
    }

    @Test
    public void liveBarsRiseAndFallInTurn() {
        // At time 0 the first bar is at fraction 0.3, and at 300 it is at 1.0. With 200 taken as a
        // third of a cycle, the check assumes a 600 cycle.
        assertEquals(0.3f, AnchorStatusView.barFraction(0, 0), 0.001f);
        assertEquals(1.0f, AnchorStatusView.barFraction(0, 300), 0.001f);
        // The second bar is a third of a cycle ahead of the first.
        assertEquals(AnchorStatusView.barFraction(0, 200), AnchorStatusView.barFraction(1, 0), 0.001f);
    }

    @Test
    public void anchorLevelBadgeDeepensEveryTenLevels() {
        AnchorLevelView view = new AnchorLevelView(activity, null);
        view.setAnchorLevel(12);
        assertEquals("12", view.getText().toString());
        // This checks the step at level 10 (9 is low, 10 is mid); 25 falls in the high tier.
        assertEquals(R.drawable.bg_anchor_level_low, AnchorLevelView.getBadgeDrawable(9));
        assertEquals(R.drawable.bg_anchor_level_mid, AnchorLevelView.getBadgeDrawable(10));
        assertEquals(R.drawable.bg_anchor_level_high, AnchorLevelView.getBadgeDrawable(25));
    }

    @Test
    public void doodlePointsKeepAnIconApartAndScaleToTheReceiver() {
        CustomView canvas = new CustomView(activity, null);
        // An icon is 30 dp in pixels. A point half an icon from the last kept point is refused,
        // and a full icon away is accepted, so two points remain.
        int icon = Math.round(30 * activity.getResources().getDisplayMetrics().density);
        assertTrue(canvas.addPoint(0, 0));
        assertFalse(canvas.addPoint(icon / 2f, 0));
        assertTrue(canvas.addPoint(icon, 0));
        assertEquals(2, canvas.getGiftPointF().size());

        // Each axis scales by its own ratio from 100×200 to 300×400: x 50×3 = 150 and y 100×2 =
        // 200.
        List<PointF> scaled = CustomView.scalePoints(Arrays.asList(new PointF(50, 100)), 100, 200, 300, 400);
        assertEquals(150f, scaled.get(0).x, 0.001f);
        assertEquals(200f, scaled.get(0).y, 0.001f);
    }

    @Test
    public void badgeShowsCountsUpTo99() {
        BadgeView badge = new BadgeView(activity);
        // A count of 0 hides the badge. 120 shows as "99+" and makes it visible again.
        badge.setBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
        badge.setBadgeCount(7);
        assertEquals("7", badge.getText().toString());
        badge.setBadgeCount(120);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void slideSwitchesAfterAQuarterOfTheHeightOrAFling() {
        RoomSlideLayout slide = new RoomSlideLayout(activity, null);
        // With a height of 1000 the threshold is 250. An offset of 200 settles back to 0, and ±300
        // settles a full height in the same direction. An offset of 50 with a large velocity still
        // switches.
        assertEquals(0f, slide.settleTarget(200, 0, 1000), 0.001f);
        assertEquals(1000f, slide.settleTarget(300, 0, 1000), 0.001f);
        assertEquals(-1000f, slide.settleTarget(-300, 0, 1000), 0.001f);
        assertEquals(1000f, slide.settleTarget(50, 100_000, 1000), 0.001f);
    }

    @Test
    public void skipButtonCountsDownAndFinishes() {
        StartAdsCountView count = new StartAdsCountView(activity, null);
        // The countdown runs on the view's own messages, which need it on screen.
        activity.setContentView(count);
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] finished = {false};
        count.setCountFinishListener(() -> finished[0] = true);
        count.startCount();
        // One second in, the text shows one second less than COUNT_SECONDS, and the finish
        // listener has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.skip_ad_count, StartAdsCountView.COUNT_SECONDS - 1),
                count.getText().toString());
        assertFalse(finished[0]);
        // Idling the whole count again is enough to pass the end. The listener has run by then,
        // and the text shows 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartAdsCountView.COUNT_SECONDS * 1000L));
        assertTrue(finished[0]);
        assertEquals(activity.getString(R.string.skip_ad_count, 0), count.getText().toString());
    }
}
