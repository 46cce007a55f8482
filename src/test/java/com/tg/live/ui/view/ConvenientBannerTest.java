package com.tg.live.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
 * The banner turns its pages round and round, reporting item indices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewTestApp.class)
public class ConvenientBannerTest {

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
        banner = new ConvenientBanner<>(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 150));
        banner.setPages(TextHolder::new, Arrays.asList("a", "b", "c"))
                .setPageIndicator(new int[]{com.charm.live.R.drawable.icon_radio_normal, com.charm.live.R.drawable.icon_radio_selected})
                .setCanLoop(true);
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnTheFirstItemInTheMiddleOfTheLoop() {
        assertEquals(0, banner.getCurrentItem());
        // With looping the pager starts a round in, so it can go back from the first item.
        assertEquals(3, banner.getViewPager().getCurrentItem());
        assertTrue(banner.isCanLoop());
    }

    @Test
    public void turningGoesRoundTheItems() {
        banner.startTurning(1000L);
        assertTrue(banner.isTurning());
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            items.add(banner.getCurrentItem());
        }
        assertEquals(Arrays.asList(1, 2, 0, 1), items);
        assertEquals(Arrays.asList(1, 2, 0, 1), selected);

        banner.stopTurning();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        assertFalse(banner.isTurning());
    }

    @Test
    public void withoutLoopingThePagerHoldsOneRound() {
        banner.setCanLoop(false);
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        banner.getViewPager().setCurrentItem(2, false);
        assertEquals(2, banner.getCurrentItem());
    }
}
