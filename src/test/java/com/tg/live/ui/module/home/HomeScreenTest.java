package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.fragment.HomeFragment;
import com.tg.live.ui.fragment.LiveFragment;
import com.tg.live.ui.fragment.NewFollowFragment;
import com.tg.live.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home screen opens on its first tab, with the bottom tabs, and a tapped tab shows its page
 * in place of the one before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeScreenTest {

    private final HomeTestServer server = new HomeTestServer();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        // the bound-phone prompt of a first visit is not what these tests look at
        PrefUtils.put("need_skip", 1);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void homeOpensWithItsTabsAndATappedTabShowsItsPage() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        HomeTestServer.settle();

        for (int tab : new int[]{R.id.rl_home, R.id.rl_live, R.id.rl_follow, R.id.rl_message, R.id.rl_me}) {
            assertNotNull(activity.findViewById(tab));
        }
        Fragment home = find(activity, HomeFragment.class);
        assertNotNull("the first tab is shown on opening", home);
        assertTrue(home.isVisible());

        tap(activity, R.id.rl_live);
        Fragment live = find(activity, LiveFragment.class);
        assertNotNull(live);
        assertTrue(live.isVisible());
        assertTrue(home.isHidden());

        tap(activity, R.id.rl_follow);
        Fragment follow = find(activity, NewFollowFragment.class);
        assertNotNull(follow);
        assertTrue(follow.isVisible());
        assertTrue(live.isHidden());

        tap(activity, R.id.rl_home);
        assertTrue(home.isVisible());
        assertTrue(follow.isHidden());
        assertFalse(live.isVisible());
    }

    static void tap(HomeActivity activity, int tabId) {
        View tab = activity.findViewById(tabId);
        activity.onClick(tab);
        HomeTestServer.settle();
    }

    static Fragment find(HomeActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    static int textColor(HomeActivity activity, int textId) {
        return ((android.widget.TextView) activity.findViewById(textId)).getCurrentTextColor();
    }

    static void assertSelected(HomeActivity activity, int selectedTextId) {
        int selected = activity.getResources().getColor(R.color.bottom_title_selected);
        for (int text : new int[]{R.id.tv_home, R.id.tv_live, R.id.tv_rank, R.id.tv_message, R.id.tv_me}) {
            assertEquals(text == selectedTextId, textColor(activity, text) == selected);
        }
    }
}
