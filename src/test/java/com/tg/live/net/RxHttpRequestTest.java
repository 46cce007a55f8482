package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.Update;
import com.tg.live.net.exceptions.ResponseFailedException;
import com.tg.live.util.DomainConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
import rxhttp.HttpSender;
import rxhttp.wrapper.param.RxHttp;

/**
 * Requests built by the RxHttp stand-in the way ApiClient and the managers build them, sent to a
 * loopback MockWebServer that the host setting points at, and parsed into the entities.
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
        // the common headers, added the way AppHolder assembles every request
        HttpSender.setOnParamAssembly(param -> param.addHeader("User-Agent", "9158")
                .addHeader("devicetype", "android"));
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        RxAndroidPlugins.reset();
        HttpSender.setOnParamAssembly(null);
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        server.shutdown();
    }

    private void reply(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    private static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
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
        assertEquals(8802, page.getList().get(1).getRoomId());
        assertEquals("Second", page.getList().get(1).getNickname());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/live/search_tui.aspx", request.getPath());
        assertEquals("9158", request.getHeader("User-Agent"));
        assertEquals("android", request.getHeader("devicetype"));
    }

    @Test
    public void apiClientAppVersionParsesTheWholeBody() throws Exception {
        reply("{\"up\":1,\"version\":521,\"msg\":\"Bug fixes\",\"downurl\":\"http://dl/app.apk\"}");

        Update update = await(ApiClient.getAppVersion());

        assertTrue(update.isForceUpdate());
        assertTrue(update.hasUpdate());
        assertEquals("Bug fixes", update.getUpdateInfo());
        assertEquals("/Api/Version/getAppVersion.aspx?ptype=3", server.takeRequest().getPath());
    }

    @Test
    public void getAddsTheParamsToTheQueryAndFormPostsThemInTheBody() throws Exception {
        reply("{\"code\":\"100\",\"data\":{\"list\":[{\"useridx\":30003,\"nickname\":\"Friend\"}]}}");
        MeFollowList follows = await(RxHttp.get("/live/get_userfollow.aspx")
                .setDomainToLiveIfAbsent()
                .add("user", 10001)
                .add("page", 1)
                .asResponse(MeFollowList.class));
        assertEquals(30003, follows.getList().get(0).getUserIdx());
        assertEquals("/live/get_userfollow.aspx?user=10001&page=1", server.takeRequest().getPath());

        reply("{\"code\":\"100\",\"data\":\"done\"}");
        assertEquals("done", await(RxHttp.postFormBody("v2_5_7/user/getUserInfo.aspx")
                .setDomainToMobileIfAbsent()
                .add("param", "dXNl+cklk=")
                .add("pType", 1)
                .asResponse(String.class)));
        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        assertEquals("/v2_5_7/user/getUserInfo.aspx", form.getPath());
        assertTrue(form.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("param=dXNl%2Bcklk%3D&pType=1", form.getBody().readUtf8());
        assertEquals("9158", form.getHeader("User-Agent"));

        File head = File.createTempFile("head", ".png");
        Files.write(head.toPath(), new byte[]{1, 2, 3});
        reply("{\"code\":\"A00006\",\"msg\":\"http://img/head.png\"}");
        await(RxHttp.postForm("/room/live_headup.aspx")
                .setDomainToFileIfAbsent()
                .add("user", 10001)
                .addFile("file", head)
                .asString());
        RecordedRequest upload = server.takeRequest();
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("name=\"user\""));
        assertTrue(body.contains("name=\"file\"; filename=\"" + head.getName() + "\""));
        head.delete();
    }

    @Test
    public void jsonBodyIsTheEncryptedJsonOfTheParams() throws Exception {
        reply("{\"code\":\"100\",\"data\":\"sent\"}");
        assertEquals("sent", await(RxHttp.postJsonBody("/ChatCard/ChatCard_NewUserSendChatCard")
                .setDomainToWebIfAbsent()
                .add("useridx", 10001)
                .asResponse(String.class)));

        RecordedRequest request = server.takeRequest();
        assertEquals("/ChatCard/ChatCard_NewUserSendChatCard", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                "YOUR_32_BYTE_AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII), "AES"));
        String json = new String(cipher.doFinal(request.getBody().readByteArray()), StandardCharsets.UTF_8);
        assertEquals("{\"useridx\":10001}", json);
    }

    @Test
    public void aFixedAddressFromTheCodeGoesToTheConfiguredHost() throws Exception {
        reply("{\"code\":\"100\",\"msg\":\"ok\"}");
        String text = await(RxHttp.get("http://203.0.113.10/YBQnew/file")
                .add("username", "tester")
                .asString());
        assertEquals("{\"code\":\"100\",\"msg\":\"ok\"}", text);
        assertEquals("/YBQnew/file?username=tester", server.takeRequest().getPath());
    }

    @Test
    public void aFailedReplyEndsTheChainWithItsException() throws Exception {
        reply("{\"code\":\"3\",\"msg\":\"not allowed\"}");
        TestObserver<MeFollowList> observer = RxHttp.get("/live/get_userfollow.aspx")
                .setDomainToLiveIfAbsent()
                .asResponse(MeFollowList.class)
                .test();
        assertTrue(observer.awaitTerminalEvent(5, TimeUnit.SECONDS));
        observer.assertError(ResponseFailedException.class);
        assertNotNull(server.takeRequest());
    }
}
