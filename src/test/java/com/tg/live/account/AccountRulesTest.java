/*
 * Checks login and account rules against the API server that AccountTestBase starts. The tests
 * cover WeChat login with nothing to open, QQ and Weibo sign-ins through static signed-in
 * accounts, the saved-login list kept in preferences, and the Chinese-name check. Tests that set a
 * static signed-in account clear it in finally, so the next test starts signed out.
 */
package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.charm.live.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.tg.live.AppHolder;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.manager.LoginHelper;
import com.tg.live.server.ServerState;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.ui.fragment.AuthIdentityFragment;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the account jobs.
 */
public class AccountRulesTest extends AccountTestBase {

    private Activity anyActivity() {
        // Each call launches a new activity, used only as a context for helpers and strings.
        return launch(RegisterClauseActivity.class, null);
    }

    @Test
    public void weChatLoginGoesToWeChatWhichIsNotInstalledHere() {
        new LoginHelper(anyActivity()).loginWechat();
        // anyActivity launches a second activity here only to read the string.
        assertEquals(anyActivity().getString(R.string.register_weixin_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQqSignInMakesAnAccountAndLogsInWithItAndACancelDoesNothing() {
        LoginActivity activity = launch(LoginActivity.class, null);
        LoginHelper.autoLogin = false;
        try {
            // With no signed-in QQ account, the tap makes no account.
            Tencent.setSignedInAccount(null, null, 0);
            click(activity, R.id.login_qq);
            assertTrue(state.accounts().isEmpty());

            Tencent.setSignedInAccount("qq-open-id", "qq-token", 3600);
            click(activity, R.id.login_qq);
            // the API makes an account for the QQ id, whose name and password then log in
            ServerState.Account made = state.accountByThirdId("qq", "qq-open-id");
            assertNotNull(made);
            // The login then starts HomeActivity flagged new_user, and the app's user idx becomes
            // the new account's idx.
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(home.getBooleanExtra("new_user", false));
            assertEquals(made.idx, AppHolder.getInstance().getUserIdx());
            // Also checks the recommended-room dialog that a new user's home shows.
            openNewUserHome(home);
        } finally {
            Tencent.setSignedInAccount(null, null, 0);
        }
    }

    @Test
    public void aWeiboSignInOfAKnownUidLogsIntoItsAccount() {
        ServerState.Account known = state.addAccount("Wei", "wei123");
        // Binding the Weibo uid makes this account the match for the sign-in.
        known.thirdIds.put("weibo", "weibo-uid");
        LoginActivity activity = launch(LoginActivity.class, null);
        LoginHelper.autoLogin = false;
        SsoHandler.setSignedInAccount("weibo-uid", "weibo-token", 3600);
        try {
            click(activity, R.id.login_weibo);
            assertEquals(known.idx, AppHolder.getInstance().getUserIdx());
            // The default of true makes a missing extra fail, so the extra must be present and
            // false.
            assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("new_user", true));
            // Still one account, because the known uid created no new one.
            assertEquals(1, state.accounts().size());
        } finally {
            SsoHandler.setSignedInAccount(null, null, 0);
        }
    }

    @Test
    public void savedLoginsUpdateTheirPasswordAndAddNewAccountsLast() {
        LoginHelper helper = new LoginHelper(anyActivity());
        helper.saveLoginUser("30001", "first1");
        helper.saveLoginUser("30002", "second");
        // Saving 30001 again replaces its password in place and keeps it first in the list.
        helper.saveLoginUser("30001", "changed");
        // An empty user name is not saved.
        helper.saveLoginUser("", "ignored");
        // The list is read back from the JSON stored under the login_user preference key.
        List<AddUserInfo> users = JsonUtil.fromJsonList(PrefUtils.get("login_user", ""), AddUserInfo[].class);
        assertEquals(2, users.size());
        assertEquals("30001", users.get(0).getUser());
        assertEquals("changed", users.get(0).getPwd());
        assertEquals("30002", users.get(1).getUser());
    }

    @Test
    public void namesMustBeChineseCharacters() {
        AuthIdentityFragment fragment = new AuthIdentityFragment();
        assertTrue(fragment.isChineseName("张三"));
        assertFalse(fragment.isChineseName("Zhang San"));
        // A digit mixed in fails the check, just as Latin text does.
        assertFalse(fragment.isChineseName("张3"));
    }
}
