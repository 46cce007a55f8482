/*
 * Drives the home, hot-list and search screens under Robolectric against the in-process API
 * server. Each test seeds server state through HomeTestApp.startServers before the screen that
 * reads it is built. Every helper that builds a screen stores its controller in the shared field,
 * so tearDown can run that activity down. tearDown also undoes the Rx scheduler hooks some tests
 * install, stops the server and clears the VoiceRoom singleton. Queued main-thread work is drained
 * with HomeTestApp.idle, and asynchronous results are waited for with HomeTestApp.await. The night
 * invite tests move time by hand through a TestScheduler placed behind the computation scheduler.
 */
package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.entity.SearchHistory;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seed;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.fragment.BindPhoneNumDF;
import com.tg.live.ui.fragment.LiveFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.NewFollowFragment;
import com.tg.live.ui.fragment.RecommendAnchorDF;
import com.tg.live.ui.fragment.VoiceInviteDialogFragment;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The rules under the home screens: paging of the live lists and their empty state, the state of
 * the bottom tabs, what the Me menu leads to, who the follow tab lists, what the night voice
 * invite does, and what the search keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeRulesTest {

    /**
     * The screen built by the current test, or null if none was built; each open helper overwrites
     * it, and the tests that recreate the screen cast it back to its activity type.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        // Runs before each test; only the guest prompt test sets this back to 0, and that is the
        // test that expects the bind-phone prompt on the home screen.
        PrefUtils.put("need_skip", 1);
    }

    @After
    public void tearDown() {
        // Null when a test failed before building a screen; the lifecycle steps undo setup in
        // reverse, so the activity and its fragments are destroyed before the next test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Both scheduler hooks are cleared, so a trampoline or the TestScheduler installed by one
        // test does not reach the next test's requests and timers.
        RxJavaPlugins.setIoSchedulerHandler(null);
        ApiServer.stop();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Accepting the night invite sets the singleton's room id; clearing it here keeps that id
        // out of later tests.
        VoiceRoom.getInstance().clear();
    }

    // Paging and the empty state

    private LoadMoreRecyclerView openHotList(int firstPage) {
        // A bare FragmentActivity hosts the hot list alone, without the home screen's tabs and
        // dialogs.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller = host;
        return HomeFeedTest.openHotList(host.get(), firstPage);
    }

    @Test
    public void theLastPageAsksForNothingMore() {
        // Exactly one page of rooms exists, so the first page of PAGE_SIZE rooms is also the last.
        HomeTestApp.startServers(HomeFeedTest.liveRooms(HomeFeedTest.PAGE_SIZE));
        LoadMoreRecyclerView list = openHotList(HomeFeedTest.PAGE_SIZE);
        // A request for another page would go out at once, during the scroll.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        list.scrollBy(0, 100_000);
        HomeTestApp.idle();
        // Checking right after idle is enough because the io work runs synchronously; only the
        // first page's request reached the server.
        assertEquals(1, HomeTestApp.requestsTo(HomeFeedTest.ROOMS));
        assertEquals(HomeFeedTest.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void aRoomOfTheNextPageThatIsListedAlreadyIsNotListedTwice() {
        // One room more than a page, so a page 2 exists and scrolling to the end asks for it.
        HomeTestApp.startServers(HomeFeedTest.liveRooms(HomeFeedTest.PAGE_SIZE + 1));
        LoadMoreRecyclerView list = openHotList(HomeFeedTest.PAGE_SIZE);
        // a busier room goes live: the last room of page 1 moves down onto page 2
        HomeFeedTest.goLive(ApiServer.state(), "newcomer").members.add(HomeTestApp.USER_IDX);

        list.scrollBy(0, 100_000);
        // Waits for both the second request and its rows. For example, page 1 lists PAGE_SIZE
        // rooms, and the newcomer shifts every room down by one. Page 2 then returns page 1's old
        // last room plus the extra room, and only the extra one may be added, giving PAGE_SIZE +
        // 1.
        assertTrue(HomeTestApp.await(() -> HomeTestApp.requestsTo(HomeFeedTest.ROOMS) == 2
                && list.getAdapter().getItemCount() > HomeFeedTest.PAGE_SIZE));
        assertEquals(HomeFeedTest.PAGE_SIZE + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void withNoRoomLiveTheListShowsTheEmptyState() {
        // No seeds, so the first page comes back empty.
        HomeTestApp.startServers();
        View list = openHotList(0);
        View empty = ((FragmentActivity) controller.get()).findViewById(R.id.no_data);
        assertTrue(HomeTestApp.await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());
    }

    // Tab state

    private HomeActivity openHome(Seed... seeds) {
        // The servers start before the activity is built, because the home screen sends its first
        // requests during setup.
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
        // The follow tab's label is the tv_rank view, so tapping rl_follow is checked against that
        // view.
        HomeScreenTest.assertSelected(activity, R.id.tv_rank);
    }

    @Test
    public void theTabShownComesBackWhenTheScreenIsMadeAgain() {
        HomeActivity activity = openHome();
        HomeScreenTest.tap(activity, R.id.rl_live);
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> home = (ActivityController<HomeActivity>) controller;
        // recreate replaces the HomeActivity instance, so the checks after it read home.get()
        // rather than the activity from before.
        home.recreate();
        HomeTestApp.idle();
        HomeActivity again = home.get();
        assertTrue(HomeScreenTest.find(again, LiveFragment.class).isVisible());
        HomeScreenTest.assertSelected(again, R.id.tv_live);
    }

    @Test
    public void aGuestsBindPhonePromptStillClosesOnceTheScreenIsMadeAgain() {
        // Overrides the value from setUp for this test only.
        PrefUtils.put("need_skip", 0);
        AppHolder.getInstance().userInfo.setGuest(true);
        openHome();
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> home = (ActivityController<HomeActivity>) controller;
        home.recreate();
        HomeTestApp.idle();
        BindPhoneNumDF prompt = (BindPhoneNumDF) HomeScreenTest.find(home.get(), BindPhoneNumDF.class);

        // The prompt tapped is the one present after recreate; it must still close on its own
        // button and start PhoneActivity.
        prompt.requireView().findViewById(R.id.bind_one_step).performClick();
        HomeTestApp.idle();
        assertFalse(prompt.isAdded());
        assertEquals(PhoneActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendedAnchorsAreStillFollowedWithOneTapOnceTheScreenIsMadeAgain() {
        // two anchors left from before make the home screen ask the server for those to follow
        AppHolder.recommendAnchors = new ArrayList<>(Arrays.asList(new RecommendAnchor(), new RecommendAnchor()));
        openHome(state -> HomeFeedTest.goLive(state, "Lily"), state -> HomeFeedTest.goLive(state, "Max"));
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> home = (ActivityController<HomeActivity>) controller;
        // Waits until the dialog has been added before recreating, so the dialog that gets tapped
        // is the restored one.
        assertTrue("the anchors are shown", HomeTestApp.await(() -> home.get().getSupportFragmentManager()
                .findFragmentByTag(RecommendAnchorDF.class.getSimpleName()) != null));
        home.recreate();
        HomeTestApp.idle();
        RecommendAnchorDF anchors = (RecommendAnchorDF) HomeScreenTest.find(home.get(), RecommendAnchorDF.class);

        anchors.requireView().findViewById(R.id.one_key_follow_tv).performClick();
        HomeTestApp.idle();
        assertFalse(anchors.isAdded());
        // The two anchors the seeds brought live are the ones a single tap follows, hence a
        // following count of 2.
        assertTrue(HomeTestApp.await(() -> ApiServer.state().following(HomeTestApp.USER_IDX).size() == 2));
    }

    @Test
    public void theMeTabShowsTheProfilePageWhoseMenuLeadsToTheWallet() {
        HomeActivity activity = openHome();
        HomeScreenTest.tap(activity, R.id.rl_me);
        assertTrue(HomeScreenTest.find(activity, MeFragment.class).isVisible());
        HomeScreenTest.assertSelected(activity, R.id.tv_me);

        RecyclerView menu = activity.findViewById(R.id.item_recycler_view);
        String walletTitle = activity.getString(R.string.my_wallet);
        // the wallet is the second entry, under the recharge mission
        menu.scrollToPosition(1);
        // Rows are laid out after the scroll, not during it, so the row is awaited before it is
        // fetched and clicked.
        assertTrue("the wallet row is shown", HomeTestApp.await(() -> menuRow(menu, walletTitle) != null));
        View wallet = menuRow(menu, walletTitle);
        wallet.performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the menu that shows the title, or null. */
    private static View menuRow(RecyclerView menu, String title) {
        // Only rows currently attached to the RecyclerView are scanned, which is why the caller
        // first scrolls the wanted row into view.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.tv_title);
            // contentEquals compares against any CharSequence, so styled title text still matches;
            // rows without a tv_title view are skipped.
            if (text != null && title.contentEquals(text.getText())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    // The night voice invite

    /** The part of the night voice rooms (the catalogue's Night tab). */
    private static final int NIGHT_PART = 9;

    /** The clock of the invite's timers. */
    private final TestScheduler clock = new TestScheduler();

    /** The invite that the home screen offers once its timer has run, for Max's night voice room. */
    private VoiceInviteDialogFragment nightInvite() {
        // Installed before the home screen is built, so the invite's timers are created on the
        // test clock and run only when it is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The demo seed's first audio room is moved into the night part; the accept test expects
        // to enter that same room.
        HomeActivity activity = openHome(Seeds.demo(), state -> state.audioRooms().get(0).part = NIGHT_PART);
        String tag = VoiceInviteDialogFragment.class.getSimpleName();
        // Each poll advances the clock by one second, so the wait lasts as many simulated seconds
        // as the invite's timer needs before its dialog is added.
        assertTrue("the invite comes", HomeTestApp.await(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
        }));
        VoiceInviteDialogFragment invite = (VoiceInviteDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(invite.getDialog().isShowing());
        return invite;
    }

    @Test
    public void acceptingTheNightInviteOpensItsVoiceRoom() {
        VoiceInviteDialogFragment invite = nightInvite();
        invite.getDialog().findViewById(R.id.btn_ok).performClick();
        HomeTestApp.idle();
        assertEquals(VoiceActivity.class.getName(),
                shadowOf((HomeActivity) controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ApiServer.state().audioRooms().get(0).roomId, VoiceRoom.getInstance().getRoomId());
        assertFalse(invite.isAdded());
    }

    @Test
    public void theNightInviteIsSkippedOnceItsSkipOpens() {
        VoiceInviteDialogFragment invite = nightInvite();
        TextView skip = invite.getDialog().findViewById(R.id.tv_count_down);
        // triggerActions runs only the actions already due at the clock's current time, so the
        // skip countdown starts without any time passing.
        clock.triggerActions();
        HomeTestApp.idle();
        assertFalse("skipping waits five seconds", skip.isEnabled());
        // Exactly the five seconds the skip waits for; once they pass, the same view is enabled.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        HomeTestApp.idle();
        assertTrue(skip.isEnabled());
        skip.performClick();
        HomeTestApp.idle();
        assertFalse(invite.isAdded());
        // Skipping, unlike accepting, starts no activity.
        assertNull(shadowOf((HomeActivity) controller.get()).getNextStartedActivity());
    }

    // The follow tab

    /** The nicknames the follow tab lists, once it lists as many entries. */
    private List<String> followTab(int entries, Seed seed) {
        HomeActivity activity = openHome(seed);
        HomeScreenTest.tap(activity, R.id.rl_follow);
        RecyclerView list = HomeScreenTest.find(activity, NewFollowFragment.class).getView().findViewById(R.id.recycler_view);
        // The count includes any row that is not an anchor, such as the no-follow message, so
        // callers pass the total number of rows they expect.
        assertTrue(HomeTestApp.await(() -> list.getAdapter().getItemCount() == entries));
        // Lays out the list so its rows become children; the loop below reads only attached
        // children.
        HomeTestApp.layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nickname);
            // A row without a nickname view is recorded as null; that is how the message row
            // appears in the result.
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    @Test
    public void theFollowTabListsTheFollowedAnchorsLiveNowThoseOnAVoiceSeatFirst() {
        List<String> listed = followTab(2, state -> {
            ServerState.LiveRoom lily = HomeFeedTest.goLive(state, "Lily");
            // Live but never followed, so this anchor must not be listed.
            HomeFeedTest.goLive(state, "Stranger");
            ServerState.Account max = state.addAccount("Max", "pw");
            // Max has no live room, only seat 1 of his own audio room, yet he is expected in the
            // list, and first.
            state.addAudioRoom(max.idx, "Max's lounge", 8).seat(1).userIdx = max.idx;
            ServerState.Account away = state.addAccount("Away", "pw");
            // Away's room is added with addLiveRoom rather than goLive, and Away is expected to be
            // absent from the list.
            state.addLiveRoom(away.idx, "closed for now");
            for (int idx : new int[]{lily.anchorIdx, max.idx, away.idx}) {
                state.follow(HomeTestApp.USER_IDX, idx);
            }
        });
        // Max comes before Lily even though Lily was followed first, and neither Stranger nor Away
        // appears.
        assertEquals(Arrays.asList("Max", "Lily"), listed);
    }

    @Test
    public void withNoFollowedAnchorLiveTheFollowTabSaysSo() {
        List<String> listed = followTab(1, state -> {
            HomeFeedTest.goLive(state, "Stranger");
            // The only followed account has no room at all, so no followed anchor is live.
            state.follow(HomeTestApp.USER_IDX, state.addAccount("Away", "pw").idx);
        });
        // one entry, the no-follow message (no nickname)
        assertEquals(Collections.singletonList(null), listed);
    }

    // Search

    private SearchActivity openSearch() {
        // One live room is seeded so the search screen's requests have a server to answer them.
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
        // A query that finds no anchor is not added to the anchor history.
        assertFalse(SearchHistory.getInstance(activity).getList(SearchHistory.ANCHOR).contains("nobody"));
    }

    @Test
    public void theSearchBoxTakesNoMoreThanTheHistoryKeeps() {
        EditText input = openSearch().findViewById(R.id.search_input);
        // Twenty-six letters are typed; afterwards the box holds only SearchHistory.INPUTSIZE
        // characters, the length the history keeps.
        input.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(SearchHistory.INPUTSIZE, input.getText().length());
    }
}
