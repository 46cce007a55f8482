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
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.view.wheelview.LoginEditView;

import org.junit.Test;

/**
 * Account and password login: the socket login goes out, the room server answers from its
 * accounts, and the screen goes home or shows the error.
 */
public class LoginTest extends AccountTestBase {

    private static void typeLogin(LoginActivity activity, String account, String password) {
        ((LoginEditView) activity.findViewById(R.id.login_account)).editText.setText(account);
        ((LoginEditView) activity.findViewById(R.id.login_password)).editText.setText(password);
    }

    @Test
    public void theRightPasswordReachesHomeAndAWrongOneShowsTheError() {
        AccountServer.Account ann = server.addAccount("ann123", "13800000001", "Ann");
        LoginActivity activity = launch(LoginActivity.class, null);

        typeLogin(activity, String.valueOf(ann.idx), "wrong1");
        click(activity, R.id.btn_login);
        assertEquals("wrong1", ShadowBaseSocket.lastCall("login").args.get(1));
        server.answerLogin();
        TextView error = activity.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("wrong account or password", error.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());

        typeLogin(activity, String.valueOf(ann.idx), "ann123");
        click(activity, R.id.btn_login);
        server.answerLogin();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra("new_user", true));
        assertTrue(activity.isFinishing());
        assertEquals(ann.idx, AppHolder.getInstance().getUserIdx());
        assertEquals("Ann", AppHolder.getInstance().getUserInfo().getNick());
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivity activity = launch(LoginActivity.class, null);
        typeLogin(activity, "  ", "secret1");
        click(activity, R.id.btn_login);

        TextView error = activity.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.login_account_empty), error.getText().toString());
        assertNull(ShadowBaseSocket.lastCall("login"));
        assertTrue(server.paths().isEmpty());
    }
}
