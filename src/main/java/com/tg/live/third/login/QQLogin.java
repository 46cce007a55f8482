/*
 * Runs QQ sign-in through the Tencent SDK: login() opens the authorization, onActivityResult()
 * hands the result back to the SDK, and QQAuthListener stores the openid, access token and expiry.
 * The listener then either binds the QQ account to the signed-in user, when LoginHelper.autoLogin
 * is set, or logs in with the openid. Both requests go through RxHttp and report on the main
 * thread. Login results arrive as EventLogin and EventUserLogin posts, and bind results as
 * EventGuest posts and toasts.
 */
package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;

import com.charm.live.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.crypto.AesCipher;
import com.tg.live.crypto.HashUtil;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.ThirdBind;
import com.tg.live.entity.ThirdUser;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.util.ToastUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class QQLogin extends AbstractThirdLogin {

    /**
     * Filled by QQAuthListener.onComplete and sent with both the login and the bind request.
     */
    private String accessToken = null, openId = null;

    /**
     * Absolute expiry in epoch milliseconds; 0 means no authorization has completed yet.
     */
    private long expireTime = 0;

    private IUiListener listener;

    private Activity activity;

    QQLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login() {
        listener = new QQAuthListener();
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        // Clears any earlier QQ session before asking for a new authorization.
        mTencent.logout(activity);
        mTencent.login(activity, "get_simple_userinfo, add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t", listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before login() has run there is no listener to deliver the result to.
        if (listener == null) return;
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    public void loginWithOpenId() {
        EventLogin event = new EventLogin();
        // Proceeds only once a token has been received; otherwise FAIL is posted at once.
        if (expireTime > 0) {
            event.setType(LoginResult.START_LOGIN);
            EventBus.getDefault().post(event);
            // The same event is posted first as START_LOGIN and later reposted as REAL_LOGIN or
            // THIRD_FAIL. checkSuccess runs before observeOn, so an unsuccessful reply becomes an
            // IOException that reaches onLoginError.
            RxHttp.get("Api/ThirdLogin-17/QQCallback.aspx")
                    .setDomainToMobileIfAbsent()
                    .add("openid", openId)
                    .add("token", accessToken)
                    .add("rs", "33")
                    .asObject(ThirdUser.class)
                    .doOnNext(QQLogin::checkSuccess)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> onUserFetched(event, user),
                            throwable -> onLoginError(event, throwable));
        } else {
            event.setType(LoginResult.FAIL);
            EventBus.getDefault().post(event);
        }
    }

    private static void checkSuccess(ThirdUser user) throws Exception {
        if (!user.isSuccess())
            throw new IOException("login fail");
    }

    private void onUserFetched(EventLogin event, ThirdUser user) throws Exception {
        applyUserInfo(event, user);
    }

    private static void onLoginError(EventLogin event, Throwable throwable) throws Exception {
        // Every failure, whether from the network or from an unsuccessful reply, is reported as
        // THIRD_FAIL.
        event.setType(LoginResult.THIRD_FAIL);
        EventBus.getDefault().post(event);
    }

    private void applyUserInfo(EventLogin event, ThirdUser user) {
        User model = user.getData();
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        userInfo.setIdx((int) model.getIdx());
        userInfo.setUserName(model.getLoginName());
        // The server returns the password encrypted; the clear text goes both into the shared
        // UserInfo and into the event.
        String password = AesCipher.decrypt(model.getPassword());
        userInfo.setPassword(password);
        userInfo.setNick(model.getScreenName());
        userInfo.setHeadUrl(model.getPhoto());
        event.setType(LoginResult.REAL_LOGIN);
        event.setThird(true);
        // 1 matches the QQ type used by ThirdLoginFactory and by the saved login record in
        // handleBindResult.
        event.setLoginType(1);
        event.setUsername(model.getLoginName());
        event.setPassword(password);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new EventUserLogin(user.isNewUser()));
    }

    private void bindAccount() {
        // Cleared before anything else, so the next completed authorization logs in instead of
        // binding again.
        LoginHelper.autoLogin = false;
        if (expireTime <= 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // chk is a hash over the salt and the same timestamp that is sent alongside it.
        RxHttp.get("v3_7_3/AndroidThirdBind/QQBind.aspx")
                .setDomainToMobileIfAbsent()
                .add("chk", HashUtil.hash("YOUR_CHECKSUM_SALT" + currentTime))
                .add("timestamp", currentTime)
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("openid", openId)
                .add("token", accessToken)
                .add("rs", 33)
                .asObject(ThirdBind.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult,
                        QQLogin::onBindError);
    }

    private void handleBindResult(ThirdBind bind) throws Exception {
        String code = bind.getCode();
        // A40005 posts the guest event and A00006 is success. Any other code is thrown, and RxJava
        // passes the exception from this consumer to onBindError, which shows its message.
        if ("A40005".equals(code)) {
            postGuestEvent();
        } else if ("A00006".equals(code)) {
            AppHolder context = AppHolder.getInstance();
            String succStr = context.getString(R.string.bind_success);
            UserInfo user = context.userInfo;
            user.setPassword(AesCipher.decrypt(bind.getPwd()));
            // Records the login under type 1 with the current time, using the user name already in
            // UserInfo and the newly decrypted password.
            ChatRoomDao
                    .getInstance(context)
                    .saveLogin(user.getUserName(),
                            user.getPassword(),
                            user.getIdx(), 1, System.currentTimeMillis());
            EventBus.getDefault().post(new EventGuest(6));
            ToastUtil.showMessage(succStr);
        } else {
            throw new IOException(bind.getMsg());
        }
    }

    private static void onBindError(Throwable throwable) throws Exception {
        ToastUtil.showMessage(throwable.getMessage());
    }

    private class QQAuthListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null response is ignored, leaving the earlier token fields unchanged.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            openId = jsonResponse.optString("openid");
            accessToken = jsonResponse.optString("access_token");
            String expires = jsonResponse.optString("expires_in");
            // expires_in is in seconds, so "7200" gives now + 7,200,000 ms; a missing or
            // non-numeric value makes parseLong throw.
            expireTime = System.currentTimeMillis() + Long.parseLong(expires) * 1000;
            if (LoginHelper.autoLogin) {
                bindAccount();
            } else {
                loginWithOpenId();
                // Set right after the request starts, before its result arrives.
                LoginHelper.loggedIn = true;
            }

        }

        /**
         * Errors and cancellation are not reported, and no EventLogin is posted for them.
         */
        @Override
        public void onError(UiError arg0) {
        }

        @Override
        public void onCancel() {
        }

    }

    @Override
    public String getAccountType() {
        // Prefix of this provider's DataCache keys.
        return "QQAccount";
    }
}
