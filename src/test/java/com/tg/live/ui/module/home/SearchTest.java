/*
 * Tests the search screen of SearchActivity against the API server that HomeTestApp starts. One
 * test opens a suggested room and checks that the room kept in AppHolder.currentRoom is the
 * server's. The other searches, checks the results and the history, then searches again from the
 * history. Each test starts the servers and builds the activity itself. tearDown destroys that
 * activity, clears the current room and stops the server.
 */
package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.SearchHistory;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Search: a query shows the anchors the API server finds by their nickname and goes into the
 * history, where a tap searches it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class SearchTest {

    /**
     * Each test must set this before it can fail, since tearDown calls it without a null check.
     */
    private ActivityController<SearchActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The current room is static, so clearing it keeps a room opened in one test out of the
        // next.
        AppHolder.currentRoom = null;
        ApiServer.stop();
    }

    /**
     * Takes the view of the first SearchAnchorDefaultFragment attached to the activity, or null if
     * none is attached.
     */
    static View anchorPage(SearchActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchAnchorDefaultFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * The request goes out off the main thread, so callers await its reply instead of checking at
     * once.
     */
    static void search(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(text);
        activity.findViewById(R.id.search_button).performClick();
    }

    static final String SEARCH = "/live/search_list.aspx";

    /** The history entry shown for the text, or null. */
    static View historyEntry(RecyclerView history, String text) {
        // Only rows laid out as children are checked, so an entry scrolled out of the frame is not
        // found.
        for (int i = 0; i < history.getChildCount(); i++) {
            TextView label = history.getChildAt(i).findViewById(R.id.text);
            if (label != null && text.contentEquals(label.getText())) {
                return history.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aSuggestedRoomIsOpenedAsTheServerKeepsIt() {
        HomeTestApp.startServers(HomeFeedTest.liveRooms(1));
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        RecyclerView suggestions = anchorPage(controller.get()).findViewById(R.id.commend_recycler);
        // The reply reaches the list on the main looper, so the test awaits one row, which is the
        // single seeded room.
        assertTrue(HomeTestApp.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 1));
        // The list has no child views until it is laid out, so this must come before the tap.
        HomeTestApp.layout(suggestions);
        suggestions.getChildAt(0).performClick();

        // The id of the opened room is looked up in the server's state, where a room the server
        // does not know gives null.
        ServerState.LiveRoom room = ApiServer.state().liveRoom(AppHolder.currentRoom.getRoomId());
        assertNotNull("a room of the server", room);
        assertEquals(room.anchorIdx, AppHolder.currentRoom.getAnchorIdx());
    }

    @Test
    public void aQueryShowsTheAnchorsFoundAndIsKeptInTheHistoryWhereATapSearchesItAgain() {
        // The account's nickname is "Moonlight", and the test expects exactly one anchor for the
        // query "moon".
        HomeTestApp.startServers(HomeFeedTest.liveRooms(2), state -> state.addAccount("Moonlight", "pw"));
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        View page = anchorPage(activity);
        assertNotNull("the anchor page is the first one", page);
        RecyclerView results = page.findViewById(R.id.result_recycler);

        search(activity, "moon");
        assertTrue("the anchors found are listed", HomeTestApp.await(
                () -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, page.findViewById(R.id.no_search_result).getVisibility());
        assertTrue(SearchHistory.getInstance(activity).getList(SearchHistory.ANCHOR).contains("moon"));

        // an empty box brings the history back; its entry, tapped, is searched again
        EditText input = activity.findViewById(R.id.search_input);
        // An empty box must hide the results and show the history list again.
        input.setText("");
        RecyclerView history = page.findViewById(R.id.current_recycler);
        assertTrue(HomeTestApp.await(() -> results.getVisibility() == View.GONE && historyEntry(history, "moon") != null));
        historyEntry(history, "moon").performClick();
        // The count of 2 is the first search plus the one made by the history tap.
        assertTrue("the entry is searched again", HomeTestApp.await(
                () -> HomeTestApp.requestsTo(SEARCH) == 2 && results.getVisibility() == View.VISIBLE));
        assertEquals("moon", input.getText().toString());
    }
}
