/*
 * Runs SplashActivity and the screens after it under Robolectric against ApiServer started with
 * StartSeed. setUp starts the server, finds the seeded account, sets AppHolder.firstLaunch and
 * clears ChatRoomDao's static instance by reflection; tearDown stops the server. Tests set
 * PrefUtils' PRIVACY_AGREED flag and a saved login before building the splash, then wait through
 * Looping until an activity is started and check its intent. The helpers tip and nextStarted find
 * the privacy dialog by tag and poll the splash's shadow for the started intent.
 */
package com.tg.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.SplashAd;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.df.NetworkErrorDF;
import com.tg.live.ui.df.SplashAdDF;
import com.tg.live.ui.fragment.SplashTipDF;
import com.tg.live.util.PrefUtils;
import com.zalveren.album.PhotoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * The start of the app as the phone runs it: the Application the manifest names, the
 * launcher, the privacy tip, the silent login of a saved account, and the activity tracker's
 * rule. The server stand-ins run with the start's seed (StartSeed's account): the API answers the
 * version and the splash ads, the room server the saved account's login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The seeded account as ServerState holds it; its idx goes into the saved login and is
     * compared with AppHolder's after a silent login.
     */
    private ServerState.Account tester;

    @Before
    public void setUp() {
        ApiServer.start(new StartSeed());
        tester = ApiServer.state().findAccount(StartSeed.account());
        // firstLaunch is a static field that outlives a test, so it is set back to true before
        // each one.
        AppHolder.firstLaunch = true;
        // Clearing ChatRoomDao's static instance makes the next getInstance create a new one
        // instead of reusing the previous test's.
        setStatic(ChatRoomDao.class, "instance", null);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** The account the last start logged in with, as the login screen keeps it. */
    private void saveLogin(String password) {
        // Stores the seed's account name with the given password, its idx and the current time;
        // the splash reads this to try a silent login.
        ChatRoomDao.getInstance(AppHolder.getInstance())
                .saveLogin(StartSeed.account(), password, tester.idx, 0, System.currentTimeMillis());
    }

    @Test
    public void firstStartShowsThePrivacyTipAndAgreeingLeadsToLogin() {
        // setup runs create, start and resume; Looping.idle then lets the splash show its privacy
        // tip.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Looping.idle();

        // Tips are tagged with the class's simple name plus a type: 0 is the first tip, 1 the one
        // shown after a refusal.
        SplashTipDF tip = tip(splash, 0);
        assertNotNull("privacy tip", tip);
        assertTrue(tip.isDialogShowing());

        // bt2 agrees: the flag is saved, the login screen starts and the splash finishes.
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

        // Refusing the first tip with bt brings the second; refusing that closes the splash,
        // starts nothing and leaves the flag false.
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
        saveLogin(StartSeed.password());
        // The VIEW intent carries this link, which must reach HomeActivity unchanged through the
        // silent login.
        Uri link = Uri.parse("com.charm.live://openwith?roomid=none");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        // The room server accepts the saved login.
        Intent next = nextStarted(splash);

        // The silent login set AppHolder's user idx to the seeded account's, and home, built from
        // the same intent, stays open.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the link goes on to the home screen", link, next.getData());
        assertEquals(tester.idx, AppHolder.getInstance().getUserIdx());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
    }

    @Test
    public void aTappedSplashAdGoesOnToTheHomeScreen() {
        // The ad's link points at ApiServer's own address, so the web page's URL can be checked by
        // prefix.
        String spring = ApiServer.baseUrl() + "/Activity/LuckyStar";
        ApiServer.state().addAd(ServerState.AD_SPLASH, "Spring", "ad/home.png", spring);
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        saveLogin(StartSeed.password());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad dialog comes after API answers on background threads, so the looper is polled
        // until its fragment exists.
        Looping.until("the splash ad", () -> splash.getSupportFragmentManager()
                .findFragmentByTag(SplashAdDF.class.getSimpleName()) != null);
        SplashAdDF ad = (SplashAdDF) splash.getSupportFragmentManager()
                .findFragmentByTag(SplashAdDF.class.getSimpleName());
        ad.requireView().findViewById(R.id.iv_ad).performClick();
        Intent next = nextStarted(splash);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The tapped ad travels as a Parcelable extra keyed by SplashAd's simple name.
        SplashAd tapped = next.getParcelableExtra(SplashAd.class.getSimpleName());
        assertEquals(1, tapped.getIdx());
        assertEquals("Spring", tapped.getTitle());

        // The home screen opens the ad's page.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home, given that extra, starts WebActivity of type "web_ad" at the ad's URL; startsWith
        // allows text added after it.
        Intent page = nextStarted(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("web_ad", page.getStringExtra("web_type"));
        assertTrue(page.getStringExtra("web_url").startsWith(spring));
    }

    @Test
    public void aRefusedSavedAccountLeadsToLogin() {
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        // A password unlike the seed's makes the room server refuse the saved login, so the splash
        // falls back to the login screen.
        saveLogin("an-old-password");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The room server refuses the password.
        Intent next = nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTabletWithNoMobileRadioAndNoWifiIsToldThereIsNoNetwork() {
        // No mobile network info and a Wi-Fi one that is disconnected: the splash shows
        // NetworkErrorDF and starts no activity.
        ConnectivityManager connectivity = (ConnectivityManager) AppHolder.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Looping.idle();

        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(NetworkErrorDF.class.getSimpleName()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anActivityCreatedBeforeTheSplashRelaunchesTheAppThroughIt() {
        // An activity created while no splash has run relaunches through SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes itself.
        ActivityController<PhotoListActivity> first = Robolectric.buildActivity(PhotoListActivity.class).create();

        Intent relaunch = shadowOf(first.get()).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(first.get().isFinishing());

        // Once the splash ran, other activities are not sent back to it.
        Robolectric.buildActivity(SplashActivity.class).create();
        // After one splash was created, a later activity neither finishes nor starts anything.
        ActivityController<PhotoListActivity> later = Robolectric.buildActivity(PhotoListActivity.class).create();
        assertFalse(later.get().isFinishing());
        assertNull(shadowOf(later.get()).getNextStartedActivity());
    }

    @Test
    public void aSecondSplashInARunningTaskCloses() {
        PrefUtils.put(SplashActivity.PRIVACY_AGREED, true);
        // A first splash is created so the second is not the app's start.
        Robolectric.buildActivity(SplashActivity.class).create();

        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class);
        // Marked as not the task root before create, the second splash finishes itself during
        // create.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();

        assertTrue(second.get().isFinishing());
    }

    /**
     * Sets a static field, private ones too, by reflection; any reflective failure is rethrown as
     * IllegalStateException so setUp fails loudly.
     */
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

    /**
     * Polls with peek, which leaves the intent queued, then takes it with get; Looping.until fails
     * the test if no activity is ever started.
     */
    private static Intent nextStarted(Activity activity) {
        Looping.until("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
