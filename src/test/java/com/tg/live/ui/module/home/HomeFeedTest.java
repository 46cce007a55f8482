package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seed;
import com.tg.live.server.ServerState;
import com.tg.live.ui.module.home.fragment.HotFragment;
import com.tg.live.ui.view.LoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The hot live list (a BaseHomeFragment page) fills with the live rooms of the API server and,
 * scrolled to its end, asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeFeedTest {

    static final String ROOMS = "/live/part_list_11.aspx";
    /** Rooms on a page of the server's lists. */
    static final int PAGE_SIZE = 20;

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        // The screen goes before the server, so no request of the list is left for a server that
        // has stopped.
        controller.pause().stop().destroy();
        ApiServer.stop();
    }

    /** Live rooms, each of its own anchor, listed in the order they went live. */
    static Seed liveRooms(int count) {
        return state -> {
            for (int i = 0; i < count; i++) {
                // The anchors are anchor0 to anchor(count-1). For 25 rooms, page 1 holds 20 and
                // page 2 holds the other 5.
                goLive(state, "anchor" + i);
            }
        };
    }

    static ServerState.LiveRoom goLive(ServerState state, String anchor) {
        // A room that was just added is not live until it is marked so. Only live rooms are
        // listed.
        ServerState.LiveRoom room = state.addLiveRoom(state.addAccount(anchor, "pw").idx, anchor + "'s room");
        room.live = true;
        return room;
    }

    /** The hot list filling the screen, laid out as its fragment lays it out, once its first page arrived. */
    static LoadMoreRecyclerView openHotList(FragmentActivity screen, int firstPage) {
        // commitNow makes the fragment's views exist before the lookup below.
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HotFragment.newInstance(0), "hot")
                .commitNow();
        LoadMoreRecyclerView list = screen.findViewById(R.id.content_list);
        // This polls until the adapter holds the first page. The idle that follows lets the list
        // finish its layout.
        assertTrue("the first page arrives", HomeTestApp.await(() -> list.getAdapter().getItemCount() == firstPage));
        HomeTestApp.idle();
        return list;
    }

    @Test
    public void theListFillsWithTheLiveRoomsAndAsksForTheNextPageAtItsEnd() {
        HomeTestApp.startServers(liveRooms(PAGE_SIZE + 5));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecyclerView list = openHotList(controller.get(), PAGE_SIZE);

        // A scroll far past the list's height reaches its end, whatever the height of a row.
        list.scrollBy(0, 100_000);
        assertTrue("the end of the list asks for page 2",
                HomeTestApp.await(() -> list.getAdapter().getItemCount() == PAGE_SIZE + 5));
        // There is one request per page: 25 rooms are 20 on page 1 plus 5 on page 2.
        assertEquals(2, HomeTestApp.requestsTo(ROOMS));
    }
}
