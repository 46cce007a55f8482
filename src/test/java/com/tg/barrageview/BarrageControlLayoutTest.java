/*
 * Drives BarrageControlLayout on a paused Robolectric clock, with a view factory that records
 * every barrage it is asked to show. Each test adds barrages, moves time on through advance and
 * reads what each road holds through shown. The factory's count tells shown barrages apart from
 * waiting ones. setUp must run first: it pauses frames, attaches the layout under a FrameLayout
 * that a test can later detach it from, and lets the first frames pass.
 */
package com.tg.barrageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tg.live.ui.view.ViewTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Barrages go to free roads, one per road; the rest wait and take a road when one empties, and
 * are dropped when the layout goes away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewTestApp.class)
public class BarrageControlLayoutTest {

    static class TestBarrage implements BarrageItem {
        final String text;

        TestBarrage(String text) {
            this.text = text;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    static class TestBarrageLayout extends BaseBarrageLayout<TestBarrage> {
        /**
         * Set by bindBarrage, so shown can tell which barrage a road's view displays.
         */
        TestBarrage barrage;

        TestBarrageLayout(Context context) {
            super(context);
        }

        @Override
        public void bindBarrage(TestBarrage barrage) {
            this.barrage = barrage;
        }

        @Override
        public float getContentWidth() {
            return 200;
        }
    }

    private Activity activity;
    private BarrageControlLayout layout;
    /**
     * Holds one entry per view the factory made, so its size counts the barrages that reached a
     * road.
     */
    private final List<BarrageItem> created = new ArrayList<>();

    @Before
    public void setUp() {
        // Animation frames come only as the test moves the clock, so a 10 s scroll takes 10 s.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new BarrageControlLayout(activity);
        layout.setBarrageViewFactory(new BarrageViewFactory() {
            @Override
            public <T extends BarrageItem> BaseBarrageLayout createBarrageView(Context context, T barrage) {
                created.add(barrage);
                return new TestBarrageLayout(context);
            }
        });
        // The parent is a FrameLayout so the removal test can cast getParent and detach the
        // layout.
        FrameLayout root = new FrameLayout(activity);
        root.addView(layout);
        activity.setContentView(root);
        // One frame puts the layout on screen.
        advance(50);
    }

    /** Moves the clock on frame by frame. */
    private static void advance(long millis) {
        // Steps in 16 ms until at least millis have passed: advance(50) runs four steps, or 64 ms,
        // and advance(10_100) runs 632 steps, or 10,112 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static TestBarrage shown(BarrageRoadLayout road) {
        // Reads only the first child, and gives null when the road holds no view.
        return road.getChildCount() == 0 ? null : ((TestBarrageLayout) road.getChildAt(0)).barrage;
    }

    @Test
    public void barragesTakeFreeRoadsAndTheRestWaitForARoad() {
        List<BarrageRoadLayout> roads = layout.getBarrageRoadLayoutList();
        // Four roads exist by default.
        assertEquals(4, roads.size());
        TestBarrage[] barrages = new TestBarrage[6];
        for (int i = 0; i < barrages.length; i++) {
            barrages[i] = new TestBarrage("b" + i);
            layout.addBarrage(barrages[i]);
        }
        // One barrage per road, in order; two wait.
        for (int i = 0; i < 4; i++) {
            assertSame(barrages[i], shown(roads.get(i)));
        }
        // Only four views were made, since the two waiting barrages have not been given one yet.
        assertEquals(4, created.size());

        // Each scroll lasts 10 s; the emptied roads take the waiting barrages, the others stay
        // empty.
        advance(10_100);
        // Both waiting barrages now have views, and nothing else was made.
        assertEquals(6, created.size());
        List<TestBarrage> onRoads = new ArrayList<>();
        int empty = 0;
        for (BarrageRoadLayout road : roads) {
            if (shown(road) == null) {
                empty++;
            } else {
                onRoads.add(shown(road));
            }
        }
        assertEquals(2, empty);
        assertTrue(onRoads.contains(barrages[4]) && onRoads.contains(barrages[5]));
    }

    @Test
    public void clearingARoadLetsTheNextBarrageOn() {
        List<BarrageRoadLayout> roads = layout.getBarrageRoadLayoutList();
        for (int i = 0; i < 5; i++) {
            layout.addBarrage(new TestBarrage("b" + i));
        }
        // With five barrages, b4 is the one waiting, and clearing road 2 frees a road for it.
        roads.get(2).clear();
        // A single 16 ms frame is enough for the waiting barrage to move onto the emptied road.
        advance(16);
        assertEquals("b4", shown(roads.get(2)).text);
    }

    @Test
    public void waitingBarragesAreDroppedWhenTheLayoutGoesAway() {
        for (int i = 0; i < 7; i++) {
            layout.addBarrage(new TestBarrage("b" + i));
        }
        ((FrameLayout) layout.getParent()).removeView(layout);
        // Twenty seconds covers two 10 s scrolls, long enough for the waiting three to have been
        // shown had they been kept.
        advance(20_000);
        // Only the four that were on a road were ever shown.
        assertEquals(4, created.size());
    }

    @Test
    public void onlyRoadsThatFitTheHeightAreUsed() {
        // One road is 65 dp, rounded to pixels.
        int roadHeight = (int) (65 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // This height fits two roads plus one pixel, too little for a third.
        layout.layout(0, 0, 1000, roadHeight * 2 + 1);
        List<BarrageRoadLayout> roads = layout.getBarrageRoadLayoutList();
        assertEquals(android.view.View.VISIBLE, roads.get(1).getVisibility());
        assertEquals(android.view.View.INVISIBLE, roads.get(2).getVisibility());
        for (int i = 0; i < 3; i++) {
            layout.addBarrage(new TestBarrage("b" + i));
        }
        // Only two views were made, because the third barrage waits while road 2 is not used.
        assertEquals(2, created.size());
        assertNull(shown(roads.get(2)));
    }
}
