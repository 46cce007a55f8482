/*
 * Drives the login and forgotten-password screens through AccountTestBase helpers: account(...)
 * creates an account on the server side, launch and click drive the activity, and the assertions
 * read both the screen and what the server recorded (ShadowBaseSocket calls, ApiServer requests,
 * the account's password). Each test starts from a fresh LoginActivity. The reset test moves on by
 * launching the intent that the login screen started.
 */
package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.activity.ForgetPassActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.view.SimpleInputView;
import com.tg.live.ui.view.wheelview.LoginEditView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Account and password login: the socket login goes out, the room server stand-in checks it
 * against its accounts, and the screen goes home or shows the error. A forgotten password is reset
 * over the API with a code sent to the bound phone.
 */
public class LoginTest extends AccountTestBase {

    /**
     * Writes straight into the EditText inside each LoginEditView, replacing whatever the fields
     * held, so the first test can retry with new credentials in the same activity.
     */
    private static void typeLogin(LoginActivity activity, String account, String password) {
        ((LoginEditView) activity.findViewById(R.id.login_account)).editText.setText(account);
        ((LoginEditView) activity.findViewById(R.id.login_password)).editText.setText(password);
    }

    @Test
    public void theRightPasswordReachesHomeAndAWrongOneShowsTheError() {
        ServerState.Account ann = account("Ann", "ann123", "13800000001");
        LoginActivity activity = launch(LoginActivity.class, null);

        // The account field takes the numeric idx as text. After the failure the button must stay
        // enabled so the user can retry, and no activity may start.
        typeLogin(activity, String.valueOf(ann.idx), "wrong1");
        click(activity, R.id.btn_login);
        TextView error = activity.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Wrong password", error.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the bound phone number logs in as well
        typeLogin(activity, "13800000001", "ann123");
        click(activity, R.id.btn_login);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default passed here is true, so only an explicit false extra passes; an absent extra
        // would fail the check just as a true one would.
        assertFalse(home.getBooleanExtra("new_user", true));
        assertTrue(activity.isFinishing());
        // A successful login leaves the user's idx and profile in the AppHolder singleton, where
        // the rest of the app reads them.
        assertEquals(ann.idx, AppHolder.getInstance().getUserIdx());
        assertEquals("Ann", AppHolder.getInstance().getUserInfo().getNick());
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivity activity = launch(LoginActivity.class, null);
        // Two spaces get the empty-account message, so whitespace alone counts as empty.
        typeLogin(activity, "  ", "secret1");
        click(activity, R.id.btn_login);

        TextView error = activity.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.login_account_empty), error.getText().toString());
        // Both channels are checked, the socket login and the API, so the refusal has to happen on
        // the client before any request goes out.
        assertNull(ShadowBaseSocket.lastCall("login"));
        assertTrue(ApiServer.requests().isEmpty());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheBoundPhone() {
        ServerState.Account fay = account("Fay", "fay123", "13300000006");
        LoginActivity login = launch(LoginActivity.class, null);
        // The password is left empty because only the typed idx matters here: the next assertion
        // shows the reset screen filling in the phone bound to that account.
        typeLogin(login, String.valueOf(fay.idx), "");
        click(login, R.id.tv_forget);
        ForgetPassActivity activity = launch(ForgetPassActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("13300000006", input(activity, R.id.ev_input_pass_too).getEditTxt());

        SimpleInputView code = input(activity, R.id.ev_input_phone);
        // The right button of the code field asks the server to send a code. idle() lets that
        // request finish, so the server holds a code for the phone before the wrong one is tried.
        code.findViewById(R.id.tv_right_btn).performClick();
        idle();
        input(activity, R.id.ev_input_pass).setText("newpw1");
        input(activity, R.id.ev_input_code).setText("newpw1");
        code.setText("000000");
        click(activity, R.id.tv_over);
        // On a refused code the old password must still work, so a failed submit changes nothing.
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(fay.checkPassword("fay123"));

        // lastCode reads the code the server last sent to this phone, so this submit goes through:
        // the password changes and the screen closes.
        code.setText(state.lastCode("13300000006"));
        click(activity, R.id.tv_over);
        assertTrue(fay.checkPassword("newpw1"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Only narrows findViewById's generic result to SimpleInputView for the reset screen's fields.
     */
    private static SimpleInputView input(ForgetPassActivity activity, int id) {
        return activity.findViewById(id);
    }
}
