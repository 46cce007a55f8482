/*
 * Opens HomeActivity against an API server seeded with the demo data plus Ann's voice room in part
 * 2. Because the data arrives asynchronously, the tests poll with HomeTestApp.await. They check
 * that the first tab's voice page gets three server tabs, a turning banner and the right rooms per
 * tab, and that tapping a bottom tab shows its fragment and hides the previous one. Further tests
 * check that seated owners are named in the room list and that opening home fetches the gift
 * pictures and the animated-gift package. Fragments are found by a tag equal to their simple class
 * name. need_skip is stored before any activity opens.
 */
package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.entity.Gift;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager3;
import com.tg.live.net.ApiClient;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.fragment.HomeFragment;
import com.tg.live.ui.fragment.LiveFragment;
import com.tg.live.ui.fragment.NewFollowFragment;
import com.tg.live.ui.module.home.fragment.HomeVoiceFragment;
import com.tg.live.ui.module.home.fragment.VoiceSortFragment;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen opens on its first tab, the voice rooms under the server's voice tabs with its
 * banner, and a tapped bottom tab shows its page in place of the one before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeScreenTest {

    /**
     * This stays null until a test builds the activity, and tearDown checks for null before taking
     * it down.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        // Max's voice room and Lily's live room; another voice room under the second tab
        HomeTestApp.startServers(Seeds.demo(), state -> state.addAudioRoom(
                state.addAccount("Ann", "pw").idx, "Music corner", 8).part = 2);
        // the bound-phone prompt of a first visit is not what these tests look at
        PrefUtils.put("need_skip", 1);
    }

    @After
    public void tearDown() {
        // The guard covers a test that fails before it builds the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiServer.stop();
    }

    @Test
    public void homeOpensOnTheVoiceRoomsOfItsFirstTabAndATappedTabShowsItsPage() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        HomeTestApp.idle();

        Fragment home = find(activity, HomeFragment.class);
        assertTrue("the first tab is shown on opening", home.isVisible());
        // The voice page is taken as the first child fragment of HomeFragment.
        Fragment voice = home.getChildFragmentManager().getFragments().get(0);
        assertTrue(voice instanceof HomeVoiceFragment);
        TabLayout tabs = voice.getView().findViewById(R.id.tab_layout);
        // The tab count only reaches 3 after the server's tab list has loaded, so await polls
        // until it does.
        assertTrue("the voice tabs arrive", HomeTestApp.await(() -> tabs.getTabCount() == 3));
        assertEquals("Chat", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ConvenientBanner<?> banner = voice.getView().findViewById(R.id.banner);
        assertTrue("the banner turns", HomeTestApp.await(banner::isTurning));
        // the Chat tab: its voice room and the live room, not the room of the Music tab
        RecyclerView rooms = voiceTab(voice, 1).getView().findViewById(R.id.recycler_view);
        assertTrue(HomeTestApp.await(() -> rooms.getAdapter().getItemCount() == 2));

        // tap calls the activity's onClick with the tab view and then idles the looper.
        tap(activity, R.id.rl_live);
        Fragment live = find(activity, LiveFragment.class);
        assertTrue(live.isVisible());
        assertTrue(home.isHidden());

        tap(activity, R.id.rl_follow);
        Fragment follow = find(activity, NewFollowFragment.class);
        assertTrue(follow.isVisible());
        assertTrue(live.isHidden());

        tap(activity, R.id.rl_home);
        assertTrue(home.isVisible());
        assertTrue(follow.isHidden());
        // After going back home, the live page is no longer visible.
        assertFalse(live.isVisible());
    }

    @Test
    public void theFirstVoiceTabNamesWhoIsOnASeatAsTheyAre() {
        // Each audio room's owner takes seat 1 before the activity opens, so the first load
        // already shows them seated.
        for (ServerState.AudioRoom room : ApiServer.state().audioRooms()) {
            room.seat(1).userIdx = room.ownerIdx;
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeTestApp.idle();
        Fragment voice = find(controller.get(), HomeFragment.class).getChildFragmentManager().getFragments().get(0);
        TabLayout tabs = voice.getView().findViewById(R.id.tab_layout);
        assertTrue(HomeTestApp.await(() -> tabs.getTabCount() == 3));
        // Max's room, the live room and the two on a seat
        RecyclerView list = voiceTab(voice, 1).getView().findViewById(R.id.recycler_view);
        assertTrue(HomeTestApp.await(() -> list.getAdapter().getItemCount() == 4));
        // The list is laid out first so that its rows exist as child views.
        HomeTestApp.layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.nickname);
            // A row without a nickname view adds null, so only named rows can match "Max" or
            // "Ann".
            names.add(name == null ? null : name.getText().toString());
        }
        assertTrue(names.toString(), names.contains("Max") && names.contains("Ann"));
    }

    @Test
    public void openingHomeFetchesTheGiftPicturesAndTheAnimatedGiftsPackage() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // where the animated gifts' player reads its frames
        File frames = new File(GiftManager.getInstance().getCocosGiftDir() + "AnimationConfig.json");
        // length() is 0 while the file is missing, so the wait lasts until the package has been
        // written with content.
        assertTrue(HomeTestApp.await(() -> frames.length() > 0));
        assertTrue(HomeTestApp.await(() -> {
            Gift rose = GiftManager3.getInstance().findGiftById(1);
            // The gift picture address must point at the test API server's base URL.
            return rose != null && rose.getHotIcon().startsWith(ApiServer.baseUrl());
        }));
        // Opening the stream shows that the server actually serves the address it handed out.
        assertNotNull("the picture is served", ApiClient.openStream(GiftManager3.getInstance().findGiftById(1).getHotIcon()));
    }

    private static Fragment voiceTab(Fragment voice, int part) {
        for (Fragment tab : voice.getChildFragmentManager().getFragments()) {
            // A voice tab matches when it is a VoiceSortFragment whose tab_key_type_1 argument
            // equals the part.
            if (tab instanceof VoiceSortFragment && tab.requireArguments().getInt("tab_key_type_1") == part) {
                return tab;
            }
        }
        // Failing with an AssertionError turns a missing tab into a test failure that names the
        // part.
        throw new AssertionError("no voice tab of part " + part);
    }

    static void tap(HomeActivity activity, int tabId) {
        View tab = activity.findViewById(tabId);
        activity.onClick(tab);
        HomeTestApp.idle();
    }

    static Fragment find(HomeActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName(), fragment);
        return fragment;
    }

    /**
     * Checks that, among the five bottom texts, exactly the given one has the selected colour;
     * with tv_live given, tv_live must match the selected colour and tv_home must not.
     */
    static void assertSelected(HomeActivity activity, int selectedTextId) {
        int selected = activity.getResources().getColor(R.color.bottom_title_selected);
        for (int text : new int[]{R.id.tv_home, R.id.tv_live, R.id.tv_rank, R.id.tv_message, R.id.tv_me}) {
            int color = ((android.widget.TextView) activity.findViewById(text)).getCurrentTextColor();
            assertEquals(text == selectedTextId, color == selected);
        }
    }
}
