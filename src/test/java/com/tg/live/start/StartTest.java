package com.tg.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.SplashAd;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.server.ApiServer;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.df.SplashAdDF;
import com.tg.live.ui.fragment.SplashTipDF;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.PrefUtils;
import com.zalveren.album.PhotoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start of the app as the phone runs it: the Application the manifest names, the
 * launcher, the privacy tip, the silent login of a saved account, and the activity tracker's
 * rule. The api host is a local server that knows the current version and the splash ads and
 * nothing else; the test answers the room socket through its Java callbacks, as the native side
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MockWebServer api;
    /** The splash ads the server has (a ResponseT list), or none. */
    private volatile String ads;

    @Before
    public void setUp() throws IOException {
        // The test plays the room server itself: no server stand-in answers the socket, and the
        // socket calls of earlier tests are forgotten.
        ApiServer.stop();
        ShadowBaseSocket.reset();
        api = new MockWebServer();
        api.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/Api/Version/getAppVersion.aspx")) {
                    return new MockResponse().setBody("{\"up\":0,\"version\":520,\"msg\":\"\",\"downurl\":\"\"}");
                }
                if (request.getPath().startsWith("/live/get_start_ad.aspx") && ads != null) {
                    return new MockResponse().setBody(ads);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        api.start();
        System.setProperty(DomainConfig.HOST_PROPERTY, api.url("/").toString());
        AppHolder.firstLaunch = true;
        setStatic(ChatRoomDao.class, "instance", null);
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        api.shutdown();
    }

    @Test
    public void firstStartShowsThePrivacyTipAndAgreeingLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Looping.idle();

        SplashTipDF tip = tip(splash, 0);
        assertNotNull("privacy tip", tip);
        assertTrue(tip.isDialogShowing());

        tip.requireView().findViewById(R.id.bt2).performClick();
        Intent next = nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefUtils.get(SplashActivity.PRIVACY_AGREED, false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingTwiceEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Looping.idle();

        tip(splash, 0).requireView().findViewById(R.id.bt).performClick();
        Looping.idle();
        SplashTipDF second = tip(splash, 1);
        assertNotNull("second tip", second);
        second.requireView().findViewById(R.id.bt).performClick();
        Looping.idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PrefUtils.get(SplashActivity.PRIVACY_AGREED, false));
    }

    @Test
    public void aSavedAccountLogsInSilentlyAndEndsOnTheHomeScreen() {
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        ChatRoomDao.getInstance(AppHolder.getInstance())
                .saveLogin("tester", "secret", 1001, 0, System.currentTimeMillis());
        Uri link = Uri.parse("com.charm.live://openwith?roomid=none");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        Looping.until("socket login", () -> ShadowBaseSocket.lastCall("login") != null);
        assertEquals("tester", ShadowBaseSocket.lastCall("login").args.get(0));
        assertEquals("secret", ShadowBaseSocket.lastCall("login").args.get(1));

        // The room server accepts the login.
        BaseSocket.getInstance().onLoginSuccess(loginReply(1001, "Tester", "tester"));
        Intent next = nextStarted(splash);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the link goes on to the home screen", link, next.getData());
        assertEquals(1001, AppHolder.getInstance().getUserIdx());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
    }

    @Test
    public void aTappedSplashAdGoesOnToTheHomeScreen() {
        ads = "{\"code\":\"100\",\"msg\":\"\",\"data\":[{\"idx\":7,\"picurl\":\"" + api.url("/ad.png")
                + "\",\"title\":\"Spring\",\"billingaddress\":\"" + api.url("/spring") + "\"}]}";
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        ChatRoomDao.getInstance(AppHolder.getInstance())
                .saveLogin("tester", "secret", 1001, 0, System.currentTimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Looping.until("the splash ad", () -> splash.getSupportFragmentManager()
                .findFragmentByTag(SplashAdDF.class.getSimpleName()) != null);
        SplashAdDF ad = (SplashAdDF) splash.getSupportFragmentManager()
                .findFragmentByTag(SplashAdDF.class.getSimpleName());
        Looping.until("socket login", () -> ShadowBaseSocket.lastCall("login") != null);

        ad.requireView().findViewById(R.id.iv_ad).performClick();
        BaseSocket.getInstance().onLoginSuccess(loginReply(1001, "Tester", "tester"));
        Intent next = nextStarted(splash);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SplashAd tapped = next.getParcelableExtra(SplashAd.class.getSimpleName());
        assertEquals(7, tapped.getIdx());
        assertEquals("Spring", tapped.getTitle());

        // The home screen opens the ad's page.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Intent page = nextStarted(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("web_ad", page.getStringExtra("web_type"));
        assertTrue(page.getStringExtra("web_url").startsWith(api.url("/spring").toString()));
    }

    @Test
    public void aRefusedSavedAccountLeadsToLogin() {
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        ChatRoomDao.getInstance(AppHolder.getInstance())
                .saveLogin("tester", "old", 1001, 0, System.currentTimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Looping.until("socket login", () -> ShadowBaseSocket.lastCall("login") != null);

        BaseSocket.getInstance().onLoginFailed(1001, "wrong password");
        Intent next = nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anActivityCreatedBeforeTheSplashRelaunchesTheAppThroughIt() {
        ActivityController<PhotoListActivity> first = Robolectric.buildActivity(PhotoListActivity.class).create();

        Intent relaunch = shadowOf(first.get()).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(first.get().isFinishing());

        // Once the splash ran, other activities are not sent back to it.
        Robolectric.buildActivity(SplashActivity.class).create();
        ActivityController<PhotoListActivity> later = Robolectric.buildActivity(PhotoListActivity.class).create();
        assertFalse(later.get().isFinishing());
        assertNull(shadowOf(later.get()).getNextStartedActivity());
    }

    @Test
    public void aSecondSplashInARunningTaskCloses() {
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        Robolectric.buildActivity(SplashActivity.class).create();

        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();

        assertTrue(second.get().isFinishing());
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SplashTipDF tip(SplashActivity splash, int type) {
        return (SplashTipDF) splash.getSupportFragmentManager()
                .findFragmentByTag(SplashTipDF.class.getSimpleName() + type);
    }

    private static Intent nextStarted(Activity activity) {
        Looping.until("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The login reply of the room server (LoginUserInfo's layout). */
    static byte[] loginReply(int idx, String nickname, String account) {
        ByteBuffer buffer = ByteBuffer.allocate(428).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, idx);
        put(buffer, 4, nickname);
        put(buffer, 80, "127.0.0.1/head.png");
        buffer.putLong(288, 500);
        put(buffer, 296, account);
        buffer.putInt(420, 1);
        return buffer.array();
    }

    private static void put(ByteBuffer buffer, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            buffer.put(offset + i, bytes[i]);
        }
    }
}
