package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import b.a.d.r;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.crypto.AesCipher;
import com.tg.live.crypto.CommandParser;
import com.tg.live.crypto.HashUtil;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.OtherUserAccount;
import com.tg.live.entity.ThirdBind;
import com.tg.live.entity.ThirdUser;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.util.ToastUtil;

import io.a.a.b.a_2;

import java.io.IOException;

import org.greenrobot.eventbus.c_2;

public class WeiboLogin extends AbstractThirdLogin {

    class WeiboAuthListener implements com.sina.weibo.sdk.a.c_2 {

        @Override
        public void a(Bundle values) {
            token = com.sina.weibo.sdk.a.b_2.a(values);
            if (token.a()) {
                if (LoginHelper.autoLogin) {
                    bindWeibo();
                } else {
                    LoginHelper.loggedIn = true;
                    loginWithWeibo();
                }
            } else {
                String code = values.getString("code");
                String message = activity.getString(R.string.auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                ToastUtil.showMessage(message);

                EventLogin event = new EventLogin();
                event.setType(LoginResult.FAIL);
                c_2.a().d(event);
            }
        }

        @Override
        public void a() {
            ToastUtil.showResToast(R.string.auth_canceled);
        }

        @Override
        public void a(com.sina.weibo.sdk.b.c_2 e) {
            ToastUtil.showMessage("Auth exception : " + e.getMessage());

            EventLogin event = new EventLogin();
            event.setType(LoginResult.FAIL);
            c_2.a().d(event);
        }
    }

    private com.sina.weibo.sdk.a.b_2 token;
    private com.sina.weibo.sdk.a.a.a_2 ssoHandler;
    private Activity activity;

    public WeiboLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login() {
		com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(activity,
				"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"all");
        ssoHandler = new com.sina.weibo.sdk.a.a.a_2(activity, authInfo);
        ssoHandler.a(new WeiboAuthListener());
        if (token == null) {
            token = new com.sina.weibo.sdk.a.b_2();
            OtherUserAccount account = new WeiboLogin(activity).getAccount();
            if (account != null) {
                token.a(account.openid);
                token.a(account.expires);
                token.b(account.token);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    public void loginWithWeibo() {
        EventLogin event = new EventLogin();
        OtherUserAccount account = new OtherUserAccount(OtherUserAccount.AccountType.SINA,
                accountId, token.b(), token.c(), token.d());
        new WeiboLogin(activity).saveAccount(account);
        ToastUtil.showResToast(R.string.auth_success);

        event.setType(LoginResult.START_LOGIN);
        r.a("Api/ThirdLogin-17/SinaWeiboCallback.aspx")
                .a()
                .a("weibouid", token.b())
                .a("access_token", token.c())
                .a("rs", "33")
                .a(ThirdUser.class)
                .a(WeiboLogin::checkSuccess)
                .a(a_2.a())
                .a(user -> onUserFetched(event, user),
                        throwable -> onLoginError(event, throwable));
    }

    private static void checkSuccess(ThirdUser user) throws Exception {
        if (!user.isSuccess())
            throw new IOException("login fail");
    }

    private void onUserFetched(EventLogin event, ThirdUser user) throws Exception {
        applyUserInfo(event, user);
    }

    private static void onLoginError(EventLogin event, Throwable throwable) throws Exception {
        event.setType(LoginResult.THIRD_FAIL);
        c_2.a().d(event);
    }

    private void applyUserInfo(EventLogin event, ThirdUser user) {
        User model = user.getData();
        UserInfo userInfo = ((AppHolder) activity.getApplication()).getUserInfo();
        userInfo.setIdx((int) model.getIdx());
        userInfo.setUserName(model.getLoginName());
        String password = model.getPassword();
        // The server pads the password with one character at index 3 and one at index 12
        String decode = password.substring(0, 3) + password.substring(4, 12) + password.substring(13);
        decode = CommandParser.decode(decode);
        userInfo.setPassword(decode);
        userInfo.setNick(model.getScreenName());
        userInfo.setHeadUrl(model.getPhoto());
        event.setType(LoginResult.REAL_LOGIN);
        event.setThird(true);
        event.setLoginType(3);
        event.setUsername(model.getLoginName());
        event.setPassword(decode);
        c_2.a().d(event);
        c_2.a().d(new EventUserLogin(user.isNewUser()));
    }

    private void bindWeibo() {
        LoginHelper.autoLogin = false;
        ToastUtil.showResToast(R.string.auth_success);
        long currentTime = System.currentTimeMillis();
        r.a("v3_7_3/AndroidThirdBind/WeiBoBind.aspx")
                .a()
                .a("chk", HashUtil.hash("YOUR_CHECKSUM_SALT" + currentTime))
                .a("timestamp", currentTime)
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .a("weibouid", token.b())
                .a("access_token", token.c())
                .a("rs", 33)
                .a(ThirdBind.class)
                .a(a_2.a())
                .a(this::handleBindResult,
                        WeiboLogin::onBindError);
    }

    private void handleBindResult(ThirdBind bind) throws Exception {
        String code = bind.getCode();
        if ("A40005".equals(code)) {
            postGuestEvent();
        } else if ("A00006".equals(code)) {
            AppHolder context = AppHolder.getInstance();
            String succStr = context.getString(R.string.bind_success);
            UserInfo user = context.userInfo;
            user.setPassword(AesCipher.decrypt(bind.getPwd()));
            ChatRoomDao
                    .getInstance(context)
                    .saveLogin(user.getUserName(),
                            user.getPassword(),
                            user.getIdx(), 3, System.currentTimeMillis());
            c_2.a().d(new EventGuest(6));
            ToastUtil.showMessage(succStr);
        } else {
            throw new IOException(bind.getMsg());
        }
    }

    private static void onBindError(Throwable throwable) throws Exception {
        ToastUtil.showMessage(throwable.getMessage());
    }

    @Override
    public String getAccountType() {
        return "WeiboAccount";
    }
}
