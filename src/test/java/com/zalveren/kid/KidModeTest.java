/*
 * Robolectric checks of teen mode against a local ApiServer. setUp starts the server with one
 * account and turns protected mode off in KidUtil. tearDown resets KidUtil and stops the server,
 * so no state carries into the next test. signIn hands the user to KidUtil and waits for the
 * status request. The tests then drive KidActivity through its password field and next button, and
 * check both KidUtil's state and the account fields the server keeps (kidPassword, kidLock,
 * kidTimeLock).
 */
package com.zalveren.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.start.Looping;
import com.tg.live.ui.activity.KidActivity;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.zalveren.kid.view.KidAntiAddictionFragment;
import com.zalveren.kid.view.KidIsProtectedFragment;
import com.zalveren.kid.view.SeparatedEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Teen mode through its page (KidActivity hosting the kid module): turning it on with a
 * password, off with a wrong one (refused) and the right one, and the lock once the server says
 * the time limit is used up.
 */
@RunWith(RobolectricTestRunner.class)
public class KidModeTest {

    private ServerState.Account kid;
    private Application app;

    @Before
    public void setUp() {
        // The account is kept so tests can preset and read what the server stores for it.
        ApiServer.start(state -> kid = state.addAccount("Kid", "kid-pw"));
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens open as they are.
        com.tg.live.AppHolder.firstLaunch = false;
        // Starts each test with protected mode off, whatever the previous test left.
        KidUtil.INSTANCE.updateProtectedMode(false);
    }

    @After
    public void tearDown() {
        // Reset before the server stops, while the app and server are both still there.
        KidUtil.reset(app);
        ApiServer.stop();
    }

    @Test
    public void turningOnWithAPasswordAndOffOnlyWithTheRightOne() {
        signIn();
        KidActivity page = open(0);
        // The first tap on next moves off the opening screen; Looping.idle lets that screen change
        // settle before typing.
        page.findViewById(R.id.btn_next).performClick();
        Looping.idle();
        // The same password is entered twice before teen mode turns on.
        enterPassword(page, "1234");
        enterPassword(page, "1234");
        Looping.until("teen mode on", KidUtil::isKidMode);
        // The server stored the password and set the lock flag to 1.
        assertEquals("1234", kid.kidPassword);
        assertEquals(1, kid.kidLock);
        assertTrue(page.isFinishing());

        KidActivity protectedPage = open(0);
        // With teen mode on, the same page type opens on the protected fragment.
        assertNotNull(fragment(protectedPage, KidIsProtectedFragment.class));
        protectedPage.findViewById(R.id.btn_next).performClick();
        Looping.idle();
        enterPassword(protectedPage, "9999");
        Looping.until("the refusal", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves teen mode on and the server's lock at 1.
        assertTrue(KidUtil.isKidMode());
        assertEquals(1, kid.kidLock);

        enterPassword(protectedPage, "1234");
        Looping.until("teen mode off", () -> !KidUtil.isKidMode());
        // The right password clears the server's lock and closes the page.
        assertEquals(0, kid.kidLock);
        assertTrue(protectedPage.isFinishing());
    }

    @Test
    public void theServersTimeLimitLocksTheAppUntilTheGuardiansPassword() {
        // Preset on the server before sign-in, so the status reply already reports the mode on and
        // the time used up.
        kid.kidPassword = "1234";
        kid.kidLock = 1;
        kid.kidTimeLock = 1;
        signIn();
        Looping.until("the server's status", KidUtil::isKidMode);

        // The home screen asks for the tip or the lock when it shows.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KidUtil.INSTANCE.showKidTipIfNeeded(home, home.getSupportFragmentManager(), null);
        Intent lock = shadowOf(app).getNextStartedActivity();
        // Other activities may have started first; skip them until the one opened with type 1.
        while (lock != null && lock.getIntExtra("type", 0) != 1) {
            lock = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the lock page", lock);

        KidActivity lockPage = Robolectric.buildActivity(KidActivity.class, lock).setup().get();
        Looping.idle();
        assertNotNull(fragment(lockPage, KidAntiAddictionFragment.class));
        // The back key leaves the lock page open.
        lockPage.onBackPressed();
        assertFalse("the lock page can't be left", lockPage.isFinishing());

        enterPassword(lockPage, "1234");
        Looping.until("the lock lifted", lockPage::isFinishing);
        // The guardian's password clears the server's time lock.
        assertEquals(0, kid.kidTimeLock);
    }

    /** The logged-in user, as the room socket's login reply sets it. */
    private void signIn() {
        // Identifies the account by its idx as a string, and names KidActivity as the page class.
        KidUtil.INSTANCE.user(1, "TestApp", String.valueOf(kid.idx), "kid@test.example", KidActivity.class);
        // The server's request log, read as text, shows when the status request went out.
        Looping.until("the kid status request", () -> ApiServer.requests().toString().contains("/Adolescent/GetUserStatus"));
    }

    private KidActivity open(int type) {
        Intent intent = new Intent(app, KidActivity.class).putExtra("type", type);
        KidActivity page = Robolectric.buildActivity(KidActivity.class, intent).setup().get();
        // Lets the page's fragments attach before the test looks for them.
        Looping.idle();
        return page;
    }

    private static void enterPassword(KidActivity page, String password) {
        SeparatedEditText field = page.findViewById(R.id.etPwd);
        field.setText(password);
        page.findViewById(R.id.btn_next).performClick();
        Looping.idle();
    }

    /**
     * Returns the first attached fragment of the given type, or null when there is none.
     */
    private static <T extends Fragment> T fragment(KidActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
