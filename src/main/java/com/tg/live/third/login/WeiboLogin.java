/*
 * Runs Weibo sign-in through the Weibo SDK: login() starts SSO authorization, and
 * onActivityResult() forwards the result to the SsoHandler, whose AuthListener parses the access
 * token. When LoginHelper.autoLogin is set, a valid token binds the Weibo account to the signed-in
 * user; otherwise the token is saved in DataCache and used to log in. An invalid token or an SDK
 * exception posts a FAIL EventLogin. Server replies are handled on the main thread and end in
 * EventLogin, EventUserLogin or EventGuest posts and toasts.
 */
package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WeiboLogin extends AbstractThirdLogin {

    /**
     * Receives the outcome of ssoHandler.authorize.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            token = Oauth2AccessToken.parseAccessToken(values);
            // token is replaced by the parsed value here, whatever login() placed in it.
            if (token.isSessionValid()) {
                if (LoginHelper.autoLogin) {
                    bindWeibo();
                } else {
                    LoginHelper.loggedIn = true;
                    loginWithWeibo();
                }
            } else {
                // With no valid session, the SDK's code value, if any, is shown and FAIL is
                // posted.
                String code = values.getString("code");
                String message = activity.getString(R.string.auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                ToastUtil.showMessage(message);

                EventLogin event = new EventLogin();
                event.setType(LoginResult.FAIL);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only shows a toast; no EventLogin is posted.
            ToastUtil.showResToast(R.string.auth_canceled);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.showMessage("Auth exception : " + e.getMessage());

            EventLogin event = new EventLogin();
            event.setType(LoginResult.FAIL);
            EventBus.getDefault().post(event);
        }
    }

    private Oauth2AccessToken token;
    private SsoHandler ssoHandler;
    private Activity activity;

    public WeiboLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login() {
		// Requests the "all" scope for this app key and redirect URL.
		AuthInfo authInfo = new AuthInfo(activity,
				"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"all");
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(new AuthListener());
        // When no token exists yet, one is seeded from the uid, expiry and token of a cached
        // account, if getAccount returns one.
        if (token == null) {
            token = new Oauth2AccessToken();
            OtherUserAccount account = new WeiboLogin(activity).getAccount();
            if (account != null) {
                token.setUid(account.openid);
                token.setExpiresTime(account.expires);
                token.setToken(account.token);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before login() has created the handler are dropped.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void loginWithWeibo() {
        EventLogin event = new EventLogin();
        // Saved through DataCache under the key "WeiboAccount" followed by the account's idx.
        OtherUserAccount account = new OtherUserAccount(OtherUserAccount.AccountType.SINA,
                accountId, token.getUid(), token.getToken(), token.getExpiresTime());
        new WeiboLogin(activity).saveAccount(account);
        ToastUtil.showResToast(R.string.auth_success);

        // START_LOGIN is only set here. The event is first posted by onUserFetched or
        // onLoginError, each of which replaces the type.
        event.setType(LoginResult.START_LOGIN);
        // checkSuccess runs before observeOn, so an unsuccessful reply turns into an IOException
        // that onLoginError reports as THIRD_FAIL.
        RxHttp.get("Api/ThirdLogin-17/SinaWeiboCallback.aspx")
                .setDomainToMobileIfAbsent()
                .add("weibouid", token.getUid())
                .add("access_token", token.getToken())
                .add("rs", "33")
                .asObject(ThirdUser.class)
                .doOnNext(WeiboLogin::checkSuccess)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onUserFetched(event, user),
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
        EventBus.getDefault().post(event);
    }

    private void applyUserInfo(EventLogin event, ThirdUser user) {
        User model = user.getData();
        // Casts the Activity's Application to AppHolder, so the cast throws if activity does not
        // belong to this app.
        UserInfo userInfo = ((AppHolder) activity.getApplication()).getUserInfo();
        userInfo.setIdx((int) model.getIdx());
        userInfo.setUserName(model.getLoginName());
        // The reply must have at least 13 characters or the substrings below throw. A 15-character
        // reply keeps indices 0-2, 4-11 and 13-14, 13 characters in all, which CommandParser then
        // decodes.
        String password = model.getPassword();
        // The server pads the password with one character at index 3 and one at index 12
        String decode = password.substring(0, 3) + password.substring(4, 12) + password.substring(13);
        decode = CommandParser.decode(decode);
        userInfo.setPassword(decode);
        userInfo.setNick(model.getScreenName());
        userInfo.setHeadUrl(model.getPhoto());
        event.setType(LoginResult.REAL_LOGIN);
        event.setThird(true);
        // 3 matches the Weibo type in ThirdLoginFactory and in the saved login record.
        event.setLoginType(3);
        event.setUsername(model.getLoginName());
        event.setPassword(decode);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new EventUserLogin(user.isNewUser()));
    }

    private void bindWeibo() {
        // Cleared first, so a later authorization logs in rather than binding.
        LoginHelper.autoLogin = false;
        // Unlike loginWithWeibo, this path does not store the token in DataCache.
        ToastUtil.showResToast(R.string.auth_success);
        long currentTime = System.currentTimeMillis();
        // chk hashes the salt with the same timestamp that is sent alongside it.
        RxHttp.get("v3_7_3/AndroidThirdBind/WeiBoBind.aspx")
                .setDomainToMobileIfAbsent()
                .add("chk", HashUtil.hash("YOUR_CHECKSUM_SALT" + currentTime))
                .add("timestamp", currentTime)
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("weibouid", token.getUid())
                .add("access_token", token.getToken())
                .add("rs", 33)
                .asObject(ThirdBind.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult,
                        WeiboLogin::onBindError);
    }

    private void handleBindResult(ThirdBind bind) throws Exception {
        String code = bind.getCode();
        // A40005 posts the guest event and A00006 saves the login as type 3. Any other code is
        // thrown, and RxJava routes it to onBindError's toast.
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
            EventBus.getDefault().post(new EventGuest(6));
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
        // Prefix of Weibo keys in DataCache.
        return "WeiboAccount";
    }
}
