/*
 * Exercises SettingActivity and the screens it opens, each test first logging in an account made
 * in ServerState through AccountTestBase, then clicking through dialogs and fragments. Results are
 * checked on both sides: the activity started next and AppHolder's state on the app, and the
 * account's fields (secondPasswordMd5, deletion) on the server. ShadowBaseSocket records socket
 * calls such as exitLogin. The last test clears the RxAndroid main-thread scheduler handler so a
 * reply can arrive after its page has closed.
 */
package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.server.ServerState;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.activity.ForgetPassActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.df.SafePassDF;
import com.tg.live.ui.fragment.LogoutDialogFragment;
import com.tg.live.ui.fragment.accountLogout.AccountLogoutFragment;
import com.tg.live.ui.fragment.accountLogout.LogoutCheckingFragment;
import com.tg.live.ui.fragment.accountLogout.LogoutSendCodeFragment;
import com.tg.live.ui.view.SimpleInputView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screen: log out, the safe box's forgotten password, and account deletion (request,
 * code, review).
 */
public class SettingsAccountTest extends AccountTestBase {

    @Test
    public void logOutReturnsToLogin() {
        ServerState.Account bob = account("Bob", "bob123", "13700000002");
        logIn(bob, "bob123");
        SettingActivity activity = launch(SettingActivity.class, null);

        click(activity, R.id.set_logout);
        // The confirmation is a DialogFragment tagged with its class's simple name; its positive
        // button starts the logout.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LogoutDialogFragment.class.getSimpleName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the room server logs the user out (its answer, message 10013, leads back to login)
        idle();

        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK so no earlier screen stays in
        // the task, AppHolder's user idx drops to 0, and the socket's exitLogin was called.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertEquals(0, AppHolder.getInstance().getUserIdx());
        assertNotNull(ShadowBaseSocket.lastCall("exitLogin"));
    }

    @Test
    public void theSafeBoxsForgottenPasswordIsSetAgainWithACodeSentToThePhoneTheUsersInfoHolds() {
        ServerState.Account dan = account("Dan", "dan123", "13600000004");
        logIn(dan, "dan123");
        // the "me" tab loads the user's info, the bound phone with it
        HomeActivity home = launch(HomeActivity.class, null);
        // Opening the "me" tab loads the user's info with the bound phone; ForgetPassActivity
        // later reads that number to fill its field.
        home.onClick(home.findViewById(R.id.rl_me));
        idle();
        SettingActivity settings = launch(SettingActivity.class, null);
        click(settings, R.id.set_safe_box);
        DialogFragment safeBox = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(SafePassDF.class.getSimpleName());
        // The forgotten-password link sits in the safe box dialog's view; the intent it starts is
        // launched as ForgetPassActivity.
        safeBox.requireView().findViewById(R.id.tv_forget_pass).performClick();
        ForgetPassActivity forget = launch(ForgetPassActivity.class, shadowOf(settings).getNextStartedActivity());
        // The ev_input_pass_too field shows the phone held in the user's info.
        assertEquals("13600000004", ((SimpleInputView) forget.findViewById(R.id.ev_input_pass_too)).getEditTxt());

        SimpleInputView code = forget.findViewById(R.id.ev_input_phone);
        // The code input's right button asks the server for a code; idle lets that request finish
        // so lastCode has one for the number.
        code.findViewById(R.id.tv_right_btn).performClick();
        idle();
        code.setText(state.lastCode("13600000004"));
        ((SimpleInputView) forget.findViewById(R.id.ev_input_pass)).setText("box456");
        ((SimpleInputView) forget.findViewById(R.id.ev_input_code)).setText("box456");
        // The new password, typed twice, is stored on the server as lowercase MD5 hex, and the
        // screen finishes.
        click(forget, R.id.tv_over);
        assertEquals(ServerState.md5("box456").toLowerCase(), dan.secondPasswordMd5);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void accountDeletionWalksRequestCodeAndReview() {
        ServerState.Account cat = account("Cat", "cat123", "13600000003");
        logIn(cat, "cat123");
        SettingActivity activity = launch(SettingActivity.class, null);

        // Account deletion opens AccountLogoutFragment in the frame; next submits the request,
        // which sets the account's deletion value to 2.
        click(activity, R.id.set_account_logout);
        assertTrue(shownIn(activity, R.id.frame) instanceof AccountLogoutFragment);
        // the request is taken; the code page that follows asks for a code as it opens
        click(activity, R.id.btn_next);
        assertTrue(shownIn(activity, R.id.frame) instanceof LogoutSendCodeFragment);
        assertEquals(2, cat.deletion);
        ((EditText) activity.findViewById(R.id.captcha)).setText(state.lastCode(cat.phone));
        // Submitting the code moves deletion to 3 and the frame to the checking page.
        click(activity, R.id.btn_next);

        assertTrue(shownIn(activity, R.id.frame) instanceof LogoutCheckingFragment);
        assertEquals(3, cat.deletion);
    }

    @Test
    public void leavingTheCodePageBeforeItsCodeIsSentStartsNoCountdownOnTheClosedPage() {
        logIn(account("Eve", "eve123", "13600000005"), "eve123");
        // Built with its own controller rather than launch, so the test can take the activity
        // through pause, stop and destroy itself.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = settings.get();
        click(activity, R.id.set_account_logout);
        activity.findViewById(R.id.btn_next).performClick();
        // from here on the code's reply waits for the main looper, and the user is quicker
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // The fragment change is committed at once so the code page shows without running the
        // looper, which would deliver the reply too early.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shownIn(activity, R.id.frame) instanceof LogoutSendCodeFragment);
        activity.onBackPressed(); // back to the list
        activity.onBackPressed(); // out of the settings
        assertTrue(activity.isFinishing());
        // The activity is destroyed before the reply is let through; idling a second afterwards
        // must not throw on the closed page.
        settings.pause().stop().destroy();

        // the reply arrives, and a second of the countdown would tick on the closed page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
