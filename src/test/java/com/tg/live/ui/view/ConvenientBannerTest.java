/*
 * Robolectric tests that put a three-page ConvenientBanner in a real activity and check two things
 * after each swipe or timed turn: which indicator dot shows as selected, and which positions reach
 * the page listener. setUp builds the pages, the dots and the loop mode, then records every
 * onPageSelected position in selected. The tests treat the banner's child 0 as the ViewPager and
 * child 1 as the row of dots.
 */
package com.tg.live.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.tg.live.third.banner.PageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The banner turns its pages round and round; its dots show the item up, and page events report
 * item indices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewTestApp.class)
public class ConvenientBannerTest {

    /**
     * Each page gets its own holder, so createView must run before updateUI, which writes to the
     * view it stored.
     */
    static class TextHolder implements PageHolder<String> {
        TextView view;

        @Override
        public View createView(Context context) {
            view = new TextView(context);
            return view;
        }

        @Override
        public void updateUI(Context context, int position, String data) {
            view.setText(data);
        }
    }

    private ConvenientBanner<String> banner;
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new ConvenientBanner<>(activity, null);
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 150));
        banner.setPages(TextHolder::new, Arrays.asList("a", "b", "c"))
                .setPageIndicator(new int[]{R.drawable.icon_radio_normal, R.drawable.icon_radio_selected})
                .setCanLoop(true);
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are kept in arrival order, and the tests compare the whole list, so
                // any extra or repeated event fails them.
                selected.add(position);
            }
        });
        // Running the posted tasks before a test starts lets the first page settle, and selected
        // is expected to be empty at that point.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item whose indicator dot shows selected, as the user reads it. */
    private int selectedDot() {
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        int shown = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            // A dot counts as selected when its drawable was created from the selected resource;
            // the assert inside the loop fails if two dots match.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.icon_radio_selected) {
                assertEquals("one selected dot", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /** The user swipes back one page. */
    private void swipeBack() {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Without smooth scrolling the page changes at once, so no looper time is needed. With
        // looping, one step back from item 0 of three lands on item 2.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
    }

    @Test
    public void withLoopingTheFirstItemGoesBackToTheLast() {
        assertEquals(0, selectedDot());
        swipeBack();
        assertEquals(2, selectedDot());
        assertEquals(Arrays.asList(2), selected);
    }

    @Test
    public void turningGoesRoundTheItemsUntilItIsTurnedOff() {
        // Each 1000 ms of looper time should advance one page: 0→1→2→0→1. The listener must
        // receive the same item indices, not the pager's raw positions.
        banner.startTurning(1000L);
        assertTrue(banner.isTurning());
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            items.add(selectedDot());
        }
        assertEquals(Arrays.asList(1, 2, 0, 1), items);
        assertEquals(Arrays.asList(1, 2, 0, 1), selected);

        banner.setAutoTurning(false);
        // Once auto-turning is off, three more periods pass with the banner still on item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, selectedDot());
        assertFalse(banner.isTurning());
    }

    @Test
    public void withoutLoopingTheFirstItemIsTheEnd() {
        // Without looping, stepping back from item 0 stays on item 0 and fires no event.
        banner.setCanLoop(false);
        swipeBack();
        assertEquals(0, selectedDot());
        assertTrue(selected.isEmpty());
    }
}
