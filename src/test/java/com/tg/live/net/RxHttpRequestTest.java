/*
 * Checks ApiClient requests end to end against a local MockWebServer. setUp points the host
 * property at the server, and each test queues one JSON reply, calls an ApiClient method and waits
 * on its Observable through await. It then asserts both the parsed entity and the path the server
 * recorded. tearDown undoes the property and the scheduler hook so later tests start clean.
 */
package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.Update;
import com.tg.live.util.DomainConfig;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiClient's requests, sent to a loopback MockWebServer that the host setting points at, and
 * parsed into the entities.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHttpRequestTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String base = server.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));
        // Main-thread work goes to the trampoline scheduler, so results observed on the main
        // thread are delivered on the calling thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        RxAndroidPlugins.reset();
        // Clearing the property keeps a later test from picking up this server's address after it
        // is shut down.
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        server.shutdown();
    }

    private void reply(String json) {
        // The server answers requests with its queued responses in order, so each test queues
        // exactly the one reply its single call consumes.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    private static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        // Fails if nothing completes or errors within five seconds; get(0) then takes the first
        // emitted value and fails if none came.
        assertTrue(observer.awaitTerminalEvent(5, TimeUnit.SECONDS));
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void apiClientSearchRoomsGetsThePageFromTheLiveHost() throws Exception {
        reply("{\"code\":\"100\",\"msg\":\"\",\"data\":{\"totalPage\":2,\"list\":["
                + "{\"roomid\":8801,\"nickname\":\"First\",\"userIdx\":20001},"
                + "{\"roomid\":8802,\"myname\":\"Second\",\"userIdx\":20002}]}}");

        PageList<RoomHome> page = await(ApiClient.searchRooms());

        assertEquals(2, page.getTotalPage());
        // The second entry gives its name under "myname", not "nickname", and getNickname is still
        // expected to return it.
        assertEquals(8802, page.getList().get(1).getRoomId());
        assertEquals("Second", page.getList().get(1).getNickname());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/live/search_tui.aspx", request.getPath());
    }

    @Test
    public void apiClientAppVersionParsesTheWholeBody() throws Exception {
        // Unlike the search reply, this body has no code/msg/data wrapper; the fields sit at the
        // top level.
        reply("{\"up\":1,\"version\":521,\"msg\":\"Bug fixes\",\"downurl\":\"http://dl/app.apk\"}");

        Update update = await(ApiClient.getAppVersion());

        assertTrue(update.isForceUpdate());
        assertTrue(update.hasUpdate());
        assertEquals("Bug fixes", update.getUpdateInfo());
        // The recorded path keeps its query string, so ptype=3 is checked along with the path.
        assertEquals("/Api/Version/getAppVersion.aspx?ptype=3", server.takeRequest().getPath());
    }
}
