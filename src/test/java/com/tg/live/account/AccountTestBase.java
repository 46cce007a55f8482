package com.tg.live.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.util.DomainConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the account screens against {@link AccountServer} on loopback (the host setting points the
 * app's hosts at it). Requests run where they are made and their answers are delivered at once,
 * so a tap's whole round trip is over when the tap returns; fragment changes need {@link #idle()}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public abstract class AccountTestBase {

    protected AccountServer server;
    private MockWebServer web;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        AccountTestApp.setStatic(ChatRoomDao.class, "instance", null);
        ShadowBaseSocket.reset();
        server = new AccountServer();
        web = new MockWebServer();
        web.setDispatcher(server);
        web.start();
        String base = web.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Requests the screens fire and forget (statistics, follows, config) have no endpoint here.
        RxJavaPlugins.setErrorHandler(error -> { });
    }

    @After
    public void stopServers() throws Exception {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        web.shutdown();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        controllers.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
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
