/*
 * Runs WeChat sign-in: login() makes sure WeChat is installed, registers the app and sends a
 * SendAuth request. The resulting code arrives later through loginWithCode, not through
 * onActivityResult. When LoginHelper.autoLogin is set the code is bound to the signed-in user;
 * otherwise it is exchanged for a user login. Results are delivered on the main thread as
 * EventLogin, EventUserLogin and EventGuest posts plus toasts.
 */
package com.tg.live.third.login;

import android.content.Intent;

import com.charm.live.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import com.tg.live.util.AppChannel;
import com.tg.live.util.ToastUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WeixinLogin extends AbstractThirdLogin {

    /**
     * Created lazily by checkWxInstalled, so login() must call that first.
     */
    private IWXAPI wxApi;

    /**
     * Auth code from WeChat, set by loginWithCode before either request reads it.
     */
    private String code;

    public void loginWithCode(String code) {
        this.code = code;
        if (LoginHelper.autoLogin) {
            bindWeixin();
        } else {
            LoginHelper.loggedIn = true;
            loginWeixin();
        }
    }

    @Override
    public void login() {
        // true means WeChat is missing and a toast has been shown, so no request is sent.
        if (checkWxInstalled()) return;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is sent with the request and comes back with the response.
        req.state = "carjob_wx_login";
        wxApi.sendReq(req);
    }

    /**
     * WeChat does not answer through onActivityResult here, so this is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean checkWxInstalled() {
        if (wxApi == null) {
            initWxApi();
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showResToast(R.string.register_weixin_fail);
            return true;
        }
        return false;
    }

    private void initWxApi() {
        AppHolder context = AppHolder.getInstance();
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }

    public void loginWeixin() {
        EventLogin event = new EventLogin();
        // Posted as a form, where String.valueOf turns a null code into the text "null".
        // checkSuccess runs before observeOn, so a failed reply reaches onLoginError as an
        // IOException and is posted as THIRD_FAIL.
        RxHttp.postFormBody("Api/ThirdLogin-17/WeiXinCallback.aspx")
                .setDomainToMobileIfAbsent()
                .add("code", String.valueOf(code))
                .add("pType", AppChannel.getChannelCode())
                .add("rs", "33")
                .asObject(ThirdUser.class)
                .doOnNext(WeixinLogin::checkSuccess)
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
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        userInfo.setIdx((int) model.getIdx());
        userInfo.setUserName(model.getLoginName());
        // Only this provider copies the user level into UserInfo.
        userInfo.setLevel(model.getLevel());
        // The decrypted password is stored in UserInfo and carried in the event.
        String password = AesCipher.decrypt(model.getPassword());
        userInfo.setPassword(password);
        userInfo.setNick(model.getScreenName());
        userInfo.setHeadUrl(model.getPhoto());
        event.setType(LoginResult.REAL_LOGIN);
        event.setThird(true);
        // 2 matches the WeChat type in ThirdLoginFactory and in the saved login record.
        event.setLoginType(2);
        event.setUsername(model.getLoginName());
        event.setPassword(password);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new EventUserLogin(user.isNewUser()));
    }

    private void bindWeixin() {
        // Cleared first, so the next code received logs in instead of binding.
        LoginHelper.autoLogin = false;
        long currentTime = System.currentTimeMillis();
        // chk hashes the salt with the timestamp sent beside it; the code and channel are passed
        // as in loginWeixin.
        RxHttp.get("v3_7_3/AndroidThirdBind/WeiXinBind.aspx")
                .setDomainToMobileIfAbsent()
                .add("chk", HashUtil.hash("YOUR_CHECKSUM_SALT" + currentTime))
                .add("timestamp", currentTime)
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("code", code)
                .add("pType", AppChannel.getChannelCode())
                .add("rs", 33)
                .asObject(ThirdBind.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult,
                        WeixinLogin::onBindError);
    }

    private void handleBindResult(ThirdBind bind) throws Exception {
        // This local code shadows the field. A40005 posts the guest event and A00006 saves the
        // login as type 2; any other value is thrown and shown by onBindError.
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
                            user.getIdx(), 2, System.currentTimeMillis());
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
        // Prefix of WeChat keys in DataCache.
        return "wxAccount";
    }
}
