package com.tg.live.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.server.ServersTestApp;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.fragment.RecommendRoomDialogFragment;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the account screens against the server stand-ins (ApiServer and its room server behind
 * BaseSocket). Requests run where they are made, so a tap's HTTP round trip is over when the tap
 * returns; the room server's answers and fragment changes need {@link #idle()}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServersTestApp.class)
public abstract class AccountTestBase {

    protected ServerState state;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServers() {
        // Singletons are cleared by name so no state from an earlier test reaches this one.
        ServersTestApp.setStatic(ChatRoomDao.class, "instance", null);
        ServersTestApp.setStatic(RoomSocketHandler.class, "instance", null);
        ShadowBaseSocket.reset();
        // state is the server's data, which tests seed and inspect directly.
        ApiServer.start(Seeds.catalogue());
        state = ApiServer.state();
        // Trampoline runs Rx work on the calling thread, so a request finishes before the call
        // that made it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServers() {
        for (ActivityController<?> controller : controllers) {
            // Each activity a test left alive is taken down; already destroyed ones are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The global Rx hooks are restored so other test classes get the normal schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        ApiServer.stop();
    }

    /** An account with a bound phone. */
    protected ServerState.Account account(String nickname, String password, String phone) {
        ServerState.Account account = state.addAccount(nickname, password);
        account.phone = phone;
        return account;
    }

    /** Logs the app in over the room socket and keeps the login, as the login screen does. */
    protected static void logIn(ServerState.Account account, String password) {
        // No activity is passed; idle then lets the room server's answer to the login arrive.
        new LoginHelper(null).login2(new LoginParams(0, String.valueOf(account.idx), password));
        idle();
        // Keeps the login in the database as the login screen would.
        ChatRoomDao.getInstance(AppHolder.getInstance())
                .saveLogin(String.valueOf(account.idx), password, account.idx, 0, System.currentTimeMillis());
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The theme is set before setup, since Material Components views need a MaterialComponents
        // theme to inflate.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        controllers.add(controller);
        T activity = controller.setup().get();
        // Runs what creation posted to the main looper.
        idle();
        return activity;
    }

    /**
     * Opens the home screen a login started and waits for what a new user's home shows 300 ms on:
     * the recommended live room (the server's busiest live room, planted here).
     */
    protected HomeActivity openNewUserHome(Intent home) {
        // The busiest live room comes from this planted room, owned by a fresh account.
        ServerState.LiveRoom room = state.addLiveRoom(state.addAccount("Lily", "lily123").idx, "Evening show");
        room.live = true;
        HomeActivity activity = launch(HomeActivity.class, home);
        // The dialog is shown 300 ms on; idle alone runs only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("recommendRoomDialogFragment");
        assertTrue(shown instanceof RecommendRoomDialogFragment && ((DialogFragment) shown).getDialog().isShowing());
        return activity;
    }

    protected static void idle() {
        // Runs only tasks already due; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with the resource name instead of a NullPointerException on the click.
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    protected static Fragment shownIn(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }
}
