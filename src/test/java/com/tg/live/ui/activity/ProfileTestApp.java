package com.tg.live.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.manager.AppExecutors;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seed;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.third.login.LoginParams;
import com.tg.live.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's Application with what the message, profile, web and push screens read from it: the
 * instance behind AppHolder.getInstance(), the user and the settings store; the rest of the start-up
 * (push, analytics) is left out. Requests and their replies run on the test's thread; a test logs
 * in to the servers on this machine (ApiServer and its room server) as the app does.
 */
public class ProfileTestApp extends AppHolder {

    static final int ME = 1001;
    static final String PASSWORD = "my-pw";

    @Override
    public void onCreate() {
        // Set first, so any start-up code reaching AppHolder.getInstance() gets this app.
        ReflectionHelpers.setStaticField(AppHolder.class, "instance", this);
        // The settings store has to be initialised before any read or write.
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        // A tap of the test before, less than a second ago on the wall clock, is no double tap here.
        com.tg.live.server.ServersTestApp.setStatic(com.tg.live.util.ClickThrottle.class, "lastClickTime", 0L);
        // Singletons made in earlier tests hold the earlier app and servers; cleared so each test
        // builds its own.
        ReflectionHelpers.setStaticField(ChatRoomDao.class, "instance", null);
        ReflectionHelpers.setStaticField(ChatRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(RoomSocketHandler.class, "instance", null);
        // The user is ME before any login, so requests made at start-up go as that account.
        userInfo.setIdx(ME);
        // Io and main thread work run on the calling thread, so a request and its reply finish
        // inside the call; tearDown resets both.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** Starts the servers with the catalogue, my account (ME) and the test's seed. */
    static ServerState startServers(Seed seed) {
        // My account is added before the test's seed, so the seed can follow or notify ME.
        ApiServer.start(Seeds.catalogue(), state -> state.addAccount(ME, "Me", PASSWORD), seed);
        return ApiServer.state();
    }

    /**
     * Logs the app in (LoginHelper over the room socket, then the account's data) as the login
     * screen does and opens the home screen, which stores the private messages the socket delivers;
     * returns once its background job (the message centre's welcome notes) is done.
     */
    static HomeActivity logIn() throws Exception {
        LoginHelper helper = new LoginHelper(Robolectric.buildActivity(Activity.class).setup().get());
        helper.login2(new LoginParams(0, String.valueOf(ME), PASSWORD));
        idle();
        helper.onLoginSuccess(false);
        PrefUtils.put("need_skip", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The empty job is queued behind the home screen's job; waiting for it waits for that one.
        AppExecutors.getInstance().getBackgroundExecutor().submit(() -> { }).get();
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows, laid out. */
    static List<View> rows(RecyclerView list) {
        // Runs pending adapter updates first.
        idle();
        // A RecyclerView adds its rows only when measured and laid out; 720 by 4000 is tall enough
        // to lay out every row these tests look at.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static void tearDown() {
        ApiServer.stop();
        // Also undoes handlers a test set itself, such as EditProfileTest's computation scheduler.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
