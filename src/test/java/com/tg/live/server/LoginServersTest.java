package com.tg.live.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.third.login.LoginParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * LoginHelper logs a registered account in over the room socket (the room server stand-in behind
 * BaseSocket) and, once in, loads the account's data from the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServersTestApp.class)
public class LoginServersTest {

    private ServerState.Account alice;
    private ServerState.Account bob;
    private final List<EventLogin> logins = new ArrayList<>();

    @Before
    public void startServers() {
        // Both are set to null so this test builds a fresh handler and DAO instead of reusing ones
        // kept from an earlier test.
        ServersTestApp.setStatic(RoomSocketHandler.class, "instance", null);
        ServersTestApp.setStatic(ChatRoomDao.class, "instance", null);
        // alice and bob are filled by this callback; the test reads their idx for the login and
        // for the expected follow ids.
        ApiServer.start(state -> {
            alice = state.addAccount("Alice", "secret-1");
            alice.cash = 800;
            alice.level = 3;
            bob = state.addAccount("Bob", "secret-2");
            // Alice follows Bob, so after login the follow list is expected to be exactly
            // [bob.idx].
            state.follow(alice.idx, bob.idx);
            // The second value, "1", matches the limit ConfigManager is expected to report at the
            // end of the test.
            state.setSwitches("0", "1");
        });
        // Trampoline runs io and main-thread Rx work inline, so draining the main looper in idle()
        // is enough to finish each step.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Registers onEvent so every EventLogin posted during the test is collected in logins.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServers() {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        ApiServer.stop();
    }

    @Subscribe
    public void onEvent(EventLogin event) {
        logins.add(event);
    }

    @Test
    public void registeredAccountLogsInAndLoadsItsData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper helper = new LoginHelper(activity);

        // Logs in by Alice's idx, given as a string, with her seeded password.
        helper.login2(new LoginParams(0, String.valueOf(alice.idx), "secret-1"));
        // Runs the queued main-looper tasks so the login result is posted before the assertions
        // read it.
        idle();

        assertEquals(LoginResult.SUCCESS, lastLogin().getType());
        AppHolder app = AppHolder.getInstance();
        assertEquals(alice.idx, app.getUserIdx());
        assertEquals("Alice", app.getUserInfo().getNick());
        assertEquals(800, app.getCash());

        // Loads the account's data; follows and config are asserted only after the next idle.
        helper.onLoginSuccess(false);
        idle();

        assertEquals(Collections.singletonList(bob.idx), FollowManager.getInstance().getFollowIds().getValue());
        assertEquals(1, ConfigManager.getInstance().getLimit());
    }

    private EventLogin lastLogin() {
        assertTrue("no login result", !logins.isEmpty());
        // Only the latest event counts, since more than one may be posted during the test.
        EventLogin event = logins.get(logins.size() - 1);
        assertNotNull(event.getType());
        return event;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
