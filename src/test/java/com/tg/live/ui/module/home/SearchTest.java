package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.SearchHistory;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Search: a query shows what the server found and goes into the history; an empty query only
 * brings up the hint and the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class SearchTest {

    static final String SEARCH = "/live/search_list.aspx";
    static final String RECOMMEND = "/live/search_tui.aspx";

    private final HomeTestServer server = new HomeTestServer();
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.reply(RECOMMEND, request -> HomeTestServer.ok("{\"totalPage\":1,\"list\":["
                + "{\"userIdx\":3001,\"roomid\":73001,\"level\":\"2\",\"nickname\":\""
                + HomeFeedTest.base64("recommended") + "\",\"onlinenum\":\"9\"}]}"));
        server.reply(SEARCH, request -> "mac".equals(request.getRequestUrl().queryParameter("searchType"))
                ? HomeTestServer.ok("{\"totalNumber\":1,\"results\":[{\"user\":{\"userIdx\":2001,\"name\":\""
                + HomeFeedTest.base64("Moonlight") + "\",\"sex\":1,\"level\":3,\"anchorLevel\":2,"
                + "\"fansNum\":12,\"city\":\"Harbour\"},\"room\":{\"roomId\":52001}}]}")
                : HomeTestServer.ok("{\"totalNumber\":0,\"results\":[]}"));
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.stop();
    }

    private SearchActivity open() {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        HomeTestServer.settle();
        return controller.get();
    }

    static View anchorPage(SearchActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchAnchorDefaultFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    static void search(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(text);
        activity.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void aQueryShowsTheResultsAndIsKeptInTheHistory() {
        SearchActivity activity = open();
        View page = anchorPage(activity);
        assertNotNull("the anchor page is the first one", page);
        RecyclerView results = page.findViewById(R.id.result_recycler);

        search(activity, "moon");
        assertTrue("the anchors found are listed", HomeTestServer.await(
                () -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1));
        RecordedRequest request = server.requestsTo(SEARCH).get(0);
        assertEquals("mac", request.getRequestUrl().queryParameter("searchType"));
        assertEquals(View.GONE, page.findViewById(R.id.no_search_result).getVisibility());

        List<String> history = SearchHistory.getInstance(activity).getList(SearchHistory.ANCHOR);
        assertTrue(history.contains("moon"));
    }
}
