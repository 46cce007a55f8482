package com.tg.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tg.live.AppHolder;
import com.tg.live.util.DomainConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app settings fetched at start and after login, from a loopback server that the host setting
 * points at: each setting by its id, the quick messages, the mounts, the pay-room switch and the
 * live-room limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagerTestApp.class)
public class ConfigManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = null;
                if (path.startsWith("/live/get_config_12.aspx")) {
                    body = ok("[{\"id\":5,\"data\":\"12\"},{\"id\":11,\"data\":\"1\"},"
                            + "{\"id\":2,\"data\":{\"version\":\"0\",\"config\":\"" + server.url("/cocos/gift.zip") + "\"}}]");
                } else if (path.startsWith("/live/get_config.aspx")) {
                    body = ok("{\"list\":[{\"data\":\"0\"},{\"data\":\"30\"}]}");
                } else if (path.startsWith("/index/GetQuickSpeaking")) {
                    body = ok("[{\"content\":\"Hello\"},{\"content\":\"Nice show\"}]");
                } else if (path.startsWith("/MyCar/CarInfoList.aspx")) {
                    body = ok("[{\"id\":21,\"name\":\"Sports car\",\"img\":\"car.png\"}]");
                } else if (path.startsWith("/V/9158H5PayRoom/IsopenMob.aspx")) {
                    body = "1";
                } else if (path.startsWith("/ip")) {
                    body = "{\"ip\":\"192.0.2.7\"}";
                } else if (path.startsWith("/mobile/LeisureControl.aspx")) {
                    body = ok("{}");
                }
                // the gift and emoji lists that follow the settings are not part of this test
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        String base = server.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));
        RxJavaPlugins.setErrorHandler(error -> { });
        ManagerTestApp.resetSingleton(ConfigManager.class);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        server.shutdown();
    }

    private static String ok(String data) {
        return "{\"code\":\"100\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Runs the main thread until the condition holds (the replies arrive on io threads). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void settingsAreReadByIdWithTheListsBesideThem() throws InterruptedException {
        ConfigManager config = ConfigManager.getInstance();
        assertEquals("0", config.getConfigData(5));   // nothing loaded yet

        config.loadConfig();
        await(() -> "12".equals(config.getConfigData(5)));
        await(() -> config.getVipCarInfo(21) != null && "192.0.2.7".equals(config.getIp())
                && config.getQuickSpeakingMessages().size() == 2);

        assertEquals("1", config.getConfigData(11));
        assertEquals("0", ((Map<?, ?>) config.getConfigValue(2)).get("version"));
        assertEquals(Arrays.asList("Hello", "Nice show"), config.getQuickSpeakingMessages());
        assertEquals("Sports car", config.getVipCarInfo(21).getName());
        assertNull(config.getVipCarInfo(22));
        await(() -> AppHolder.getInstance().getBindPhoneSwitch() == 1);
    }

    @Test
    public void theLiveLimitIsTheSecondEntryOfTheOlderList() throws InterruptedException {
        ConfigManager config = ConfigManager.getInstance();
        config.reloadConfig();
        await(() -> config.getLimit() == 30);
    }
}
