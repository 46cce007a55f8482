package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.MePageInfo;
import com.tg.live.entity.SearchHistory;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.adapter.MeAdapter;
import com.tg.live.ui.fragment.LiveFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.module.home.fragment.HotFragment;
import com.tg.live.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules under the home screens: paging of the live lists, the state of the bottom tabs, and
 * what the search keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeRulesTest {

    private final HomeTestServer server = new HomeTestServer();
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.reply(SearchTest.RECOMMEND, request -> HomeTestServer.ok("{\"totalPage\":1,\"list\":[]}"));
        PrefUtils.put("need_skip", 1);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private RecyclerView openHotList() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller = host;
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HotFragment.newInstance(0), "hot")
                .commitNow();
        return host.get().findViewById(R.id.content_list);
    }

    // Paging

    @Test
    public void theLastPageAsksForNothingMore() {
        server.reply(HomeFeedTest.ROOMS, request -> HomeTestServer.ok(HomeFeedTest.roomPage(1, 1)));
        RecyclerView list = openHotList();
        assertTrue(HomeTestServer.await(() -> list.getAdapter().getItemCount() == HomeFeedTest.PAGE_SIZE));
        HomeFeedTest.layout(list);
        list.scrollBy(0, 100_000);
        HomeTestServer.settle();
        assertEquals(1, server.requestsTo(HomeFeedTest.ROOMS).size());
        assertEquals(HomeFeedTest.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void aRoomOfTheNextPageThatIsListedAlreadyIsNotListedTwice() {
        // page 2 repeats the rooms of page 1
        server.reply(HomeFeedTest.ROOMS, request -> HomeTestServer.ok(HomeFeedTest.roomPage(1, 2)));
        RecyclerView list = openHotList();
        assertTrue(HomeTestServer.await(() -> list.getAdapter().getItemCount() == HomeFeedTest.PAGE_SIZE));
        HomeFeedTest.layout(list);
        list.scrollBy(0, 100_000);
        assertTrue(HomeTestServer.await(() -> server.requestsTo(HomeFeedTest.ROOMS).size() == 2));
        HomeTestServer.settle();
        assertEquals(HomeFeedTest.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    // Tab state

    private HomeActivity openHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        controller = home;
        HomeTestServer.settle();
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
        HomeTestServer.settle();
        HomeActivity again = home.get();
        Fragment live = HomeScreenTest.find(again, LiveFragment.class);
        assertNotNull(live);
        assertTrue(live.isVisible());
        HomeScreenTest.assertSelected(again, R.id.tv_live);
    }

    @Test
    public void theMeTabShowsTheProfilePage() {
        HomeActivity activity = openHome();
        HomeScreenTest.tap(activity, R.id.rl_me);
        Fragment me = HomeScreenTest.find(activity, MeFragment.class);
        assertNotNull(me);
        assertTrue(me.isVisible());
        HomeScreenTest.assertSelected(activity, R.id.tv_me);
    }

    // Search

    @Test
    public void aQueryThatFindsNoAnchorShowsTheEmptyStateAndIsNotKept() {
        server.reply(SearchTest.SEARCH, request -> HomeTestServer.ok("{\"totalNumber\":0,\"results\":[]}"));
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        controller = search;
        HomeTestServer.settle();
        View page = SearchTest.anchorPage(search.get());
        SearchTest.search(search.get(), "nobody");
        assertTrue(HomeTestServer.await(() -> page.findViewById(R.id.no_search_result).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.findViewById(R.id.result_recycler).getVisibility());
        assertFalse(SearchHistory.getInstance(search.get()).getList(SearchHistory.ANCHOR).contains("nobody"));
    }

    @Test
    public void theSearchBoxTakesNoMoreThanTheHistoryKeeps() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        controller = search;
        android.widget.EditText input = search.get().findViewById(R.id.search_input);
        input.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(SearchHistory.INPUTSIZE, input.getText().length());
    }

    // Lists of the BaseRecyclerViewAdapterHelper stand-in

    @Test
    public void aQuickAdapterBindsEachItemAndPassesOnATap() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller = host;
        List<MePageInfo> items = new ArrayList<>();
        items.add(new MePageInfo(1, R.drawable.home, R.string.follow_title));
        items.add(new MePageInfo(1, R.drawable.live, R.string.home_rank));
        MeAdapter adapter = new MeAdapter(items);
        int[] tapped = {-1};
        adapter.setOnItemClickListener((quickAdapter, view, position) -> tapped[0] = position);
        RecyclerView list = new RecyclerView(host.get());
        list.setLayoutManager(new LinearLayoutManager(host.get()));
        list.setAdapter(adapter);
        host.get().setContentView(list);
        HomeFeedTest.layout(list);

        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals(host.get().getString(R.string.home_rank), second.getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
        assertEquals(items.get(1), adapter.getData().get(tapped[0]));
    }
}
