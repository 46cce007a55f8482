package com.tg.live.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.ui.module.home.fragment.HotFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The hot live list (a BaseHomeFragment page) fills from the server's reply to its request and,
 * scrolled to its end, asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeFeedTest {

    static final String ROOMS = "/live/part_list_11.aspx";
    static final int PAGE_SIZE = 40;

    private final HomeTestServer server = new HomeTestServer();
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        // two pages of rooms; each page has rooms of its own
        server.reply(ROOMS, request -> HomeTestServer.ok(roomPage(
                Integer.parseInt(request.getRequestUrl().queryParameter("page")), 2)));
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** A page of rooms as the server sends it: nicknames and room names Base64, as in the app. */
    static String roomPage(int page, int totalPage) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < PAGE_SIZE; i++) {
            int userIdx = page * 1000 + i;
            if (i > 0) {
                list.append(',');
            }
            list.append("{\"userIdx\":").append(userIdx)
                    .append(",\"roomid\":").append(500000 + userIdx)
                    .append(",\"serverid\":1")
                    .append(",\"nickname\":\"").append(base64("anchor" + userIdx)).append('"')
                    .append(",\"roomname\":\"").append(base64("room" + userIdx)).append('"')
                    .append(",\"onlinenum\":\"").append(i).append('"')
                    .append(",\"address\":\"somewhere\"}");
        }
        return "{\"totalPage\":" + totalPage + ",\"list\":[" + list + "]}";
    }

    static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private RecyclerView openList() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HotFragment.newInstance(0), "hot")
                .commitNow();
        return activity.findViewById(R.id.content_list);
    }

    /** Lays the list out in a phone-sized frame, as the screen would. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void theListFillsFromTheReplyAndAsksForTheNextPageAtItsEnd() {
        RecyclerView list = openList();
        assertTrue("the first page arrives", HomeTestServer.await(() -> list.getAdapter().getItemCount() == PAGE_SIZE));
        RecordedRequest first = server.requestsTo(ROOMS).get(0);
        assertEquals("1", first.getRequestUrl().queryParameter("page"));
        assertEquals("0", first.getRequestUrl().queryParameter("part"));

        layout(list);
        list.scrollBy(0, 100_000);
        assertTrue("the end of the list asks for page 2",
                HomeTestServer.await(() -> list.getAdapter().getItemCount() == 2 * PAGE_SIZE));
        assertEquals(2, server.requestsTo(ROOMS).size());
        assertEquals("2", server.requestsTo(ROOMS).get(1).getRequestUrl().queryParameter("page"));
    }
}
