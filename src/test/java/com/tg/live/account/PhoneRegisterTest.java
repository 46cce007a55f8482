/*
 * Drives PhoneActivity through its "register" and "bind" actions with Robolectric, using helpers
 * from AccountTestBase (launch, click, shownIn, account, logIn, state, openNewUserHome). Each step
 * types into the activity's views, presses next and checks which fragment the frame shows. The
 * effect is then read on the server side from ServerState: the account created, the phone bound,
 * and the SMS codes recorded for each number, which state.lastCode hands back for typing.
 * Registration goes on through RegisterResultActivity into HomeActivity and checks the login that
 * ChatRoomDao saved. The requests the app sent are read back from ApiServer.requests().
 */
package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.charm.live.R;
import com.google.android.material.textfield.TextInputLayout;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.RegisterResult;
import com.tg.live.entity.User;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.ui.fragment.PhoneActionCaptchaFragment;
import com.tg.live.ui.fragment.PhoneActionFinishFragment;
import com.tg.live.ui.fragment.PhoneActionInitFragment;
import com.tg.live.ui.view.wheelview.LoginEditView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration by phone (number, code and password, gender; then the result screen) and binding
 * a phone to the logged-in account, against the server stand-ins.
 */
public class PhoneRegisterTest extends AccountTestBase {

    /**
     * The "phone_action" extra picks the flow, so a test can open PhoneActivity straight into
     * registering or binding without passing through the login screen.
     */
    private PhoneActivity open(String action) {
        Intent intent = new Intent().putExtra("phone_action", action);
        intent.setClassName("com.charm.live", PhoneActivity.class.getName());
        return launch(PhoneActivity.class, intent);
    }

    /**
     * Types the number into R.id.phone_num and presses next; on the code step the same id later
     * shows the number back, formatted.
     */
    private static void enterPhone(PhoneActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.phone_num)).setText(phone);
        click(activity, R.id.next);
    }

    @Test
    public void phoneRegistrationWalksItsThreeStepsToTheResultScreenAndANewUsersHome() {
        // the number is not registered yet: the login screen refuses it and the user registers
        LoginActivity login = launch(LoginActivity.class, null);
        ((LoginEditView) login.findViewById(R.id.login_account)).editText.setText("13912345678");
        ((LoginEditView) login.findViewById(R.id.login_password)).editText.setText("abc123");
        // The login is tried first: the number has no account in ServerState yet, so the error
        // line under the form must become visible.
        click(login, R.id.btn_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_error).getVisibility());
        click(login, R.id.tv_register);
        // The intent the login screen started is launched as it is, so the flow begins exactly as
        // the app opens it.
        PhoneActivity activity = launch(PhoneActivity.class, shadowOf(login).getNextStartedActivity());
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionInitFragment);

        enterPhone(activity, "13912345678");
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionCaptchaFragment);
        // The code step shows the number grouped 3-4-4, so "13912345678" reads "139 1234 5678".
        assertEquals("139 1234 5678", ((TextView) activity.findViewById(R.id.phone_num)).getText().toString());

        // next with no password typed shows the length error, and again, and sends nothing
        click(activity, R.id.next);
        // A second press checks that the length error stays and the frame does not move on; an
        // empty password fails before anything is sent.
        click(activity, R.id.next);
        assertEquals(activity.getString(R.string.password_length_tip),
                ((TextInputLayout) activity.findViewById(R.id.password_layout)).getError().toString());
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionCaptchaFragment);

        // the code the server sent by SMS, and a password
        ((EditText) activity.findViewById(R.id.captcha)).setText(state.lastCode("13912345678"));
        ((EditText) activity.findViewById(R.id.password)).setText("abc123");
        // With the code ServerState recorded for this number and a six-character password, next
        // moves on to the finish step.
        click(activity, R.id.next);
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionFinishFragment);

        // Tapping girl_layout picks the gender that the account below stores as sex 0.
        click(activity, R.id.girl_layout);
        click(activity, R.id.next);

        // Finishing starts RegisterResultActivity and closes PhoneActivity; the "register_result"
        // extra carries status 0 and the new account's idx.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ServerState.Account created = state.accountByPhone("13912345678");
        assertNotNull(created);
        assertTrue(created.checkPassword("abc123"));
        assertEquals(0, created.sex);
        RegisterResult result = (RegisterResult) next.getSerializableExtra("register_result");
        assertEquals(0, result.getStatus());
        assertEquals(created.idx, result.getUseridx());
        // the password goes in a form body, not in the address
        assertTrue(ApiServer.requests().toString(), ApiServer.requests().contains("POST /v2_5_5/Register/reg.aspx 200"));

        // The result screen is launched from that same intent, so it reads the same extra and
        // shows the idx as the account.
        RegisterResultActivity resultActivity = launch(RegisterResultActivity.class, next);
        TextView account = resultActivity.findViewById(R.id.tv_register_account);
        assertEquals(resultActivity.getString(R.string.register_result_account, created.idx), account.getText().toString());

        // entering logs the new account in; its result page alone answers, with a new user's home
        click(resultActivity, R.id.btn_enter);
        // The result page's enter button starts home with "new_user" set, while the login activity
        // from the start started nothing more.
        Intent home = shadowOf(resultActivity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("new_user", false));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The saved login uses the numeric idx as its login name, with the password typed during
        // registration.
        User saved = ChatRoomDao.getInstance(login).loadLoginUser();
        assertEquals(String.valueOf(created.idx), saved.getLoginName());
        assertEquals("abc123", saved.getPassword());
        openNewUserHome(home);
    }

    @Test
    public void aNumberInAWrongFormOrBoundToAnotherAccountIsRefused() {
        // A number beginning with 2 is refused on the device with the format toast; ApiServer
        // received no request at all.
        PhoneActivity activity = open("register");
        enterPhone(activity, "23912345678");
        assertEquals(activity.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.requests().isEmpty());

        // A number already bound to another account passes the local check but the server refuses
        // it: the first step stays, and no code is recorded for it.
        account("Dan", "dan123", "13900000004");
        enterPhone(activity, "13900000004");
        assertEquals("This phone number is already in use", ShadowToast.getTextOfLatestToast());
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionInitFragment);
        assertNull(state.lastCode("13900000004"));
    }

    @Test
    public void aLoggedInUserBindsAPhoneWithItsCode() {
        // Binding needs a logged-in user; Eve has no phone, so eve.phone is null until a right
        // code arrives.
        ServerState.Account eve = state.addAccount("Eve", "eve123");
        logIn(eve, "eve123");
        PhoneActivity activity = open("bind");
        enterPhone(activity, "13500000005");

        ((EditText) activity.findViewById(R.id.captcha)).setText("000000");
        // The wrong code "000000" is refused by the server with its toast and leaves eve.phone
        // unset.
        click(activity, R.id.next);
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertNull(eve.phone);

        ((EditText) activity.findViewById(R.id.captcha)).setText(state.lastCode("13500000005"));
        // With the recorded code the number is bound to Eve and the activity finishes.
        click(activity, R.id.next);
        assertEquals("13500000005", eve.phone);
        assertTrue(activity.isFinishing());
    }
}
