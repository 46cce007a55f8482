package com.tg.live.ui.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;
import com.tg.live.server.ApiServer;
import com.tg.live.server.Seed;
import com.tg.live.server.Seeds;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app's Application with what the home screens read from it: the instance behind
 * AppHolder.getInstance(), a logged-in user and the settings store. The rest of the start-up
 * (push, socket, analytics, the activity tracker that sends a first screen other than the splash
 * back to it) is left out.
 */
public class HomeTestApp extends AppHolder {

    /**
     * The user's idx, shared by the logged-in user set in onCreate and the account startServers
     * adds, so the server knows the client's user.
     */
    static final int USER_IDX = 10001;

    @Override
    public void onCreate() {
        try {
            // AppHolder.getInstance() reads this static field. It is set first so all later
            // start-up code finds this Application. super.onCreate() is not called, which is how
            // the rest of the start-up stays out.
            Field field = AppHolder.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // as the app does: a reply no one handles is printed, not thrown
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        // MMKV has to be initialised before the settings store is first read. Its files go under
        // the app's files directory.
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        // A tap of the test before, less than a second ago on the wall clock, is no double tap here.
        com.tg.live.server.ServersTestApp.setStatic(com.tg.live.util.ClickThrottle.class, "lastClickTime", 0L);
        // logged in, as the login reply leaves the user
        userInfo.setIdx(USER_IDX);
        // The name and password must match the account startServers adds for USER_IDX.
        userInfo.setUserName("tester");
        userInfo.setPassword("secret");
    }

    /** Starts the servers with the catalogue, the logged-in user's account and the test's data. */
    static void startServers(Seed... seeds) {
        // Two seeds are added before the test's own. With three seeds passed in, the array holds
        // five: the catalogue, the account, then the three in their order.
        Seed[] all = new Seed[seeds.length + 2];
        all[0] = Seeds.catalogue();
        all[1] = state -> state.addAccount(USER_IDX, "tester", "secret");
        System.arraycopy(seeds, 0, all, 2, seeds.length);
        ApiServer.start(all);
    }

    /** How many requests the API server got for the path. */
    static int requestsTo(String path) {
        int count = 0;
        for (String request : ApiServer.requests()) {
            // The second space-separated word of each recorded request is compared with the whole
            // path, ignoring case. A request with a query after the path therefore does not count.
            if (request.split(" ")[1].equalsIgnoreCase(path)) {
                count++;
            }
        }
        return count;
    }

    /** Lays the view out in a frame shorter than a page of a list. */
    static void layout(View view) {
        // Exactly 480 by 100 pixels, so only the first rows of a list get views and getChildAt(0)
        // is the first item.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 100);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (where the replies are delivered) until the condition holds, for at
     * most five seconds.
     */
    static boolean await(BooleanSupplier condition) {
        // The wall clock is used because replies come from other threads in real time. The
        // looper's own clock does not move while it is idled.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last run after the deadline, so a reply delivered during the final sleep still
        // counts.
        idle();
        return condition.getAsBoolean();
    }
}
