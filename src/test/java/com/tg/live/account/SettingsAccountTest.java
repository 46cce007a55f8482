package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.UserInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.fragment.LogoutDialogFragment;
import com.tg.live.ui.fragment.accountLogout.AccountLogoutFragment;
import com.tg.live.ui.fragment.accountLogout.LogoutCheckingFragment;
import com.tg.live.ui.fragment.accountLogout.LogoutSendCodeFragment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/**
 * The settings screen: log out, and account deletion (request, code, review).
 */
public class SettingsAccountTest extends AccountTestBase {

    private static void loggedInAs(AccountServer.Account account) {
        UserInfo user = AppHolder.getInstance().getUserInfo();
        user.setIdx(account.idx);
        user.setUserName(String.valueOf(account.idx));
        user.setNick(account.nickname);
        user.setAllPhoneNum(account.phone);
        user.setPhoneVerification(true);
        // as the login does once the room server accepts it
        ChatRoomDao.getInstance(AppHolder.getInstance())
                .saveLogin(user.getUserName(), account.password, account.idx, 0, System.currentTimeMillis());
    }

    @Test
    public void logOutReturnsToLogin() {
        AccountServer.Account bob = server.addAccount("bob123", "13700000002", "Bob");
        loggedInAs(bob);
        SettingActivity activity = launch(SettingActivity.class, null);

        click(activity, R.id.set_logout);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LogoutDialogFragment.class.getSimpleName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(ShadowBaseSocket.lastCall("loginOut1V1"));

        // the room server logs the user out (message 10013 with the user idx)
        byte[] idx = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(bob.idx).array();
        BaseSocket.getInstance().onDefaultMessage(10013, idx, idx.length);
        idle();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertEquals(0, AppHolder.getInstance().getUserIdx());
        assertNotNull(ShadowBaseSocket.lastCall("exitLogin"));
    }

    @Test
    public void accountDeletionWalksRequestCodeAndReview() {
        AccountServer.Account cat = server.addAccount("cat123", "13600000003", "Cat");
        loggedInAs(cat);
        SettingActivity activity = launch(SettingActivity.class, null);

        click(activity, R.id.set_account_logout);
        assertTrue(shownIn(activity, R.id.frame) instanceof AccountLogoutFragment);
        // the request is taken; the code page that follows asks for a code as it opens
        click(activity, R.id.btn_next);
        assertTrue(shownIn(activity, R.id.frame) instanceof LogoutSendCodeFragment);
        assertEquals(2, cat.deletion);
        ((EditText) activity.findViewById(R.id.captcha)).setText(cat.deletionCode);
        click(activity, R.id.btn_next);

        assertTrue(shownIn(activity, R.id.frame) instanceof LogoutCheckingFragment);
        assertEquals(3, cat.deletion);
    }
}
