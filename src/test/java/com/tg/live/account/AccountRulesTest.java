package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.charm.live.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.tg.live.crypto.RsaCipher;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.QQLogin;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.third.login.WeiboLogin;
import com.tg.live.third.login.WeixinLogin;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.ui.fragment.AuthIdentityFragment;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the account jobs.
 */
public class AccountRulesTest extends AccountTestBase {

    private static final String APP_KEY = "<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

    /** Collects the login events as the login screen gets them. */
    public static class LoginEvents {
        final List<LoginResult> types = new ArrayList<>();

        @Subscribe
        public void onEvent(EventLogin event) {
            types.add(event.getType());
        }
    }

    private Activity anyActivity() {
        return launch(RegisterClauseActivity.class, null);
    }

    @Test
    public void theFactoryMapsLoginTypesToTheirSdks() {
        Activity activity = anyActivity();
        assertTrue(ThirdLoginFactory.create(activity, 1) instanceof QQLogin);
        assertTrue(ThirdLoginFactory.create(activity, 2) instanceof WeixinLogin);
        assertTrue(ThirdLoginFactory.create(activity, 3) instanceof WeiboLogin);
        assertNull(ThirdLoginFactory.create(activity, 4));
    }

    @Test
    public void weChatLoginGoesToWeChatWhichIsNotInstalledHere() {
        new LoginHelper(anyActivity()).loginWechat();
        assertEquals(anyActivity().getString(R.string.register_weixin_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQqSignInLogsInThroughTheApiAndACancelDoesNothing() {
        Activity activity = anyActivity();
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            LoginHelper.autoLogin = false;
            Tencent.setSignedInAccount(null, null, 0);
            new LoginHelper(activity).loginQq();
            idle();
            assertTrue(events.types.isEmpty());

            Tencent.setSignedInAccount("qq-open-id", "qq-token", 3600);
            new LoginHelper(activity).loginQq();
            idle();
            // the QQ account is exchanged at the API (which has no such account here)
            assertTrue(server.paths().contains("/Api/ThirdLogin-17/QQCallback.aspx"));
            assertEquals(LoginResult.START_LOGIN, events.types.get(0));
            assertEquals(LoginResult.THIRD_FAIL, events.types.get(events.types.size() - 1));
        } finally {
            Tencent.setSignedInAccount(null, null, 0);
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aWeiboSignInAsksTheApiWithTheWeiboUid() {
        Activity activity = anyActivity();
        LoginHelper.autoLogin = false;
        SsoHandler.setSignedInAccount("weibo-uid", "weibo-token", 3600);
        try {
            ThirdLoginFactory.create(activity, 3).login();
            idle();
            assertTrue(server.paths().contains("/Api/ThirdLogin-17/SinaWeiboCallback.aspx"));
        } finally {
            SsoHandler.setSignedInAccount(null, null, 0);
        }
    }

    @Test
    public void savedLoginsUpdateTheirPasswordAndAddNewAccountsLast() {
        LoginHelper helper = new LoginHelper(anyActivity());
        helper.saveLoginUser("30001", "first1");
        helper.saveLoginUser("30002", "second");
        helper.saveLoginUser("30001", "changed");
        helper.saveLoginUser("", "ignored");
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
        assertFalse(fragment.isChineseName("张3"));
    }

    @Test
    public void theAppsBase64KeyEncryptsPhoneRequests() {
        String hex = RsaCipher.encryptToHex("number=13912345678&pType=1", RsaCipher.parsePublicKey(APP_KEY));
        assertTrue(hex.matches("[0-9A-F]{256}"));
    }
}
