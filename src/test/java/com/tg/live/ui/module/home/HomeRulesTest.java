package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.SearchHistory;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seed;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.fragment.LiveFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.NewFollowFragment;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The rules under the home screens: paging of the live lists and their empty state, the state of
 * the bottom tabs, who the follow tab lists, and what the search keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeRulesTest {

    private ActivityController<?> controller;

    @Before
    public void setUp() {
        PrefUtils.put("need_skip", 1);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.setIoSchedulerHandler(null);
        ApiServer.stop();
    }

    // Paging and the empty state

    private LoadMoreRecyclerView openHotList(int firstPage) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller = host;
        return HomeFeedTest.openHotList(host.get(), firstPage);
    }

    @Test
    public void theLastPageAsksForNothingMore() {
        HomeTestApp.startServers(HomeFeedTest.liveRooms(HomeFeedTest.PAGE_SIZE));
        LoadMoreRecyclerView list = openHotList(HomeFeedTest.PAGE_SIZE);
        // A request for another page would go out at once, during the scroll.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        list.scrollBy(0, 100_000);
        HomeTestApp.idle();
        assertEquals(1, HomeTestApp.requestsTo(HomeFeedTest.ROOMS));
        assertEquals(HomeFeedTest.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void aRoomOfTheNextPageThatIsListedAlreadyIsNotListedTwice() {
        HomeTestApp.startServers(HomeFeedTest.liveRooms(HomeFeedTest.PAGE_SIZE + 1));
        LoadMoreRecyclerView list = openHotList(HomeFeedTest.PAGE_SIZE);
        // a busier room goes live: the last room of page 1 moves down onto page 2
        HomeFeedTest.goLive(ApiServer.state(), "newcomer").members.add(HomeTestApp.USER_IDX);

        list.scrollBy(0, 100_000);
        assertTrue(HomeTestApp.await(() -> HomeTestApp.requestsTo(HomeFeedTest.ROOMS) == 2
                && list.getAdapter().getItemCount() > HomeFeedTest.PAGE_SIZE));
        assertEquals(HomeFeedTest.PAGE_SIZE + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void withNoRoomLiveTheListShowsTheEmptyState() {
        HomeTestApp.startServers();
        View list = openHotList(0);
        View empty = ((FragmentActivity) controller.get()).findViewById(R.id.no_data);
        assertTrue(HomeTestApp.await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());
    }

    // Tab state

    private HomeActivity openHome(Seed... seeds) {
        HomeTestApp.startServers(seeds);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        controller = home;
        HomeTestApp.idle();
        return home.get();
    }

    @Test
    public void theTappedTabIsHighlightedAndTheOthersAreNot() {
        HomeActivity activity = openHome();
        HomeScreenTest.tap(activity, R.id.rl_live);
        HomeScreenTest.assertSelected(activity, R.id.tv_live);
        HomeScreenTest.tap(activity, R.id.rl_follow);
        HomeScreenTest.assertSelected(activity, R.id.tv_rank);
    }

    @Test
    public void theTabShownComesBackWhenTheScreenIsMadeAgain() {
        HomeActivity activity = openHome();
        HomeScreenTest.tap(activity, R.id.rl_live);
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> home = (ActivityController<HomeActivity>) controller;
        home.recreate();
        HomeTestApp.idle();
        HomeActivity again = home.get();
        assertTrue(HomeScreenTest.find(again, LiveFragment.class).isVisible());
        HomeScreenTest.assertSelected(again, R.id.tv_live);
    }

    @Test
    public void theMeTabShowsTheProfilePage() {
        HomeActivity activity = openHome();
        HomeScreenTest.tap(activity, R.id.rl_me);
        assertTrue(HomeScreenTest.find(activity, MeFragment.class).isVisible());
        HomeScreenTest.assertSelected(activity, R.id.tv_me);
    }

    // The follow tab

    /** The nicknames the follow tab lists, once it lists as many entries. */
    private List<String> followTab(int entries, Seed seed) {
        HomeActivity activity = openHome(seed);
        HomeScreenTest.tap(activity, R.id.rl_follow);
        RecyclerView list = HomeScreenTest.find(activity, NewFollowFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(HomeTestApp.await(() -> list.getAdapter().getItemCount() == entries));
        HomeTestApp.layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nickname);
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    @Test
    public void theFollowTabListsTheFollowedAnchorsLiveNowThoseOnAVoiceSeatFirst() {
        List<String> listed = followTab(2, state -> {
            ServerState.LiveRoom lily = HomeFeedTest.goLive(state, "Lily");
            HomeFeedTest.goLive(state, "Stranger");
            ServerState.Account max = state.addAccount("Max", "pw");
            state.addAudioRoom(max.idx, "Max's lounge", 8).seat(1).userIdx = max.idx;
            ServerState.Account away = state.addAccount("Away", "pw");
            state.addLiveRoom(away.idx, "closed for now");
            for (int idx : new int[]{lily.anchorIdx, max.idx, away.idx}) {
                state.follow(HomeTestApp.USER_IDX, idx);
            }
        });
        assertEquals(Arrays.asList("Max", "Lily"), listed);
    }

    @Test
    public void withNoFollowedAnchorLiveTheFollowTabSaysSo() {
        List<String> listed = followTab(1, state -> {
            HomeFeedTest.goLive(state, "Stranger");
            state.follow(HomeTestApp.USER_IDX, state.addAccount("Away", "pw").idx);
        });
        // one entry, the no-follow message (no nickname)
        assertEquals(Collections.singletonList(null), listed);
    }

    // Search

    private SearchActivity openSearch() {
        HomeTestApp.startServers(HomeFeedTest.liveRooms(1));
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        controller = search;
        return search.get();
    }

    @Test
    public void aQueryThatFindsNoAnchorShowsTheEmptyStateAndIsNotKept() {
        SearchActivity activity = openSearch();
        View page = SearchTest.anchorPage(activity);
        SearchTest.search(activity, "nobody");
        assertTrue(HomeTestApp.await(() -> page.findViewById(R.id.no_search_result).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.result_recycler).getVisibility() == View.GONE));
        assertFalse(SearchHistory.getInstance(activity).getList(SearchHistory.ANCHOR).contains("nobody"));
    }

    @Test
    public void theSearchBoxTakesNoMoreThanTheHistoryKeeps() {
        EditText input = openSearch().findViewById(R.id.search_input);
        input.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(SearchHistory.INPUTSIZE, input.getText().length());
    }
}
