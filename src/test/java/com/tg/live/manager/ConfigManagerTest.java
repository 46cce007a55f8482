package com.tg.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tg.live.server.ApiServer;
import com.tg.live.server.Seeds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app settings fetched at start and after login, from the API server stand-in: each setting
 * by its id, the quick messages, the mounts, the client's address and the live-room limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagerTestApp.class)
public class ConfigManagerTest {

    @Before
    public void setUp() {
        // Setting 5 is "12" so a loaded value differs from the default "0". The second switch, 30,
        // is the live limit.
        ApiServer.start(Seeds.catalogue(), state -> {
            state.setConfig(5, "12");
            state.setSwitches("0", "30");
        });
        // Replies that fail after a test ends have no subscriber, and RxJava would pass them to
        // the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(error -> { });
        // Each test starts from an empty ConfigManager.
        ManagerTestApp.resetSingleton(ConfigManager.class);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ApiServer.stop();
    }

    /** Runs the main thread until the condition holds (the replies arrive on io threads). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The wait is up to 1000 × 10 ms = 10 s. idle() runs what the io threads posted to the
        // main looper.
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
        // The lists and the address come in their own replies, so they get their own wait.
        await(() -> config.getVipCarInfo(1) != null && "127.0.0.1".equals(config.getIp())
                && config.getQuickSpeakingMessages().size() == 3);

        assertEquals("1", config.getConfigData(11));
        // Setting 2 holds a map, not a string.
        assertEquals("0", ((Map<?, ?>) config.getConfigValue(2)).get("version"));
        assertEquals(Arrays.asList("Hello everyone!", "Nice show!", "Welcome!"), config.getQuickSpeakingMessages());
        assertEquals("Roadster", config.getVipCarInfo(1).getName());
        assertNull(config.getVipCarInfo(2));
        // a setting the server does not send reads as the default
        assertEquals("0", config.getConfigData(999));
        // getConfigValue has no default and gives null, where getConfigData gives "0".
        assertNull(config.getConfigValue(999));
    }

    @Test
    public void theLiveLimitIsTheSecondEntryOfTheOlderListAndTheSettingsStay() throws InterruptedException {
        ConfigManager config = ConfigManager.getInstance();
        config.loadConfig();
        await(() -> "12".equals(config.getConfigData(5)));
        // reloadConfig brings in the limit, 30 from the switches set above.
        config.reloadConfig();
        await(() -> config.getLimit() == 30);
        // the settings loaded before are kept
        assertEquals("12", config.getConfigData(5));
    }
}
