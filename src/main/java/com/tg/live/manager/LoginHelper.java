/*
 * Drives login for one activity. login2 stores the credentials and sends the socket login. The
 * third-party methods start an authorisation whose result comes back through onActivityResult.
 * onLoginSuccess runs the follow-up work and saves the account, password and type kept by the last
 * login2 call, so login2 must run first for those to be set. saveLoginUser separately keeps a JSON
 * list of saved accounts in preferences.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.AbstractThirdLogin;
import com.tg.live.third.login.LoginParams;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.third.login.WeixinLogin;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.util.AppUtils;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 处理登录细节
 */
public class LoginHelper {
    private int loginType;
    private String account;
    private String password;
    private AbstractThirdLogin thirdPartyLogin;
    private Activity activity;
    /**
     * True from the start of a third-party login until the next onActivityResult.
     */
    private boolean loginPending = false;
    public static boolean loggedIn;
    public static boolean autoLogin;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login2(LoginParams params) {
        // The first-install flag is set before validation, so it is set even when the parameters
        // are then rejected.
        if (!PrefUtils.get("is_install_first", false)) {
            PrefUtils.put("is_install_first", true);
        }
        if (params == null || TextUtils.isEmpty(params.account) || TextUtils.isEmpty(params.password)) {
            return;
        }
        account = params.account;
        password = params.password;
        loginType = params.getType();
        AppHolder.getInstance().userInfo.setPassword(params.password);
        // Credentials and, when debug_socket is on, the custom address are handed to the socket
        // before startServer is called.
        BaseSocket.getInstance().login(params.account, params.password, loginType);
        boolean debugSocket = PrefUtils.get("debug_socket", false);
        if (debugSocket) {
            applyCustomSocket();
        }
        BaseSocket.getInstance().startServer();
    }

    private void applyCustomSocket() {
        BaseSocket.getInstance().switchIP(true);

        // Only non-empty values replace the defaults. The port string goes through
        // Integer.parseInt, so it must be a decimal number.
        String ip = PrefUtils.get("custom_ip", null);
        String port = PrefUtils.get("custom_port", null);
        if (!TextUtils.isEmpty(ip)) {
            BaseSocket.getInstance().customIP(ip);
        }
        if (!TextUtils.isEmpty(port)) {
            BaseSocket.getInstance().customPort(Integer.parseInt(port));
        }
    }

    // 请求给新用户发送聊天卡
    private void sendChatCard() {
        RxHttp.postJsonBody("/ChatCard/ChatCard_NewUserSendChatCard").setDomainToWebIfAbsent()
                .add("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void scheduleChatCard() {
        // Emits 0 to 9 one second apart. The card request is sent on tick 9, about nine seconds
        // after scheduling, and the stream ends after that tick.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(10L).doOnNext((Consumer<Long>) l -> onChatCardTick(l)).subscribe();
    }

    private void onChatCardTick(Long l) throws Exception {
        if (l == 9) {
            sendChatCard();
        }
    }

    /**
     * 授权登录回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive when no third-party login was started are ignored, and every call
        // clears the pending flag.
        if (loginPending && thirdPartyLogin != null) {
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        }
        loginPending = false;
    }

    /**
     * 授权登录
     */
    public void loginQq() {
        // The factory's type 1 here and type 2 in loginWechat pick the third-party login; the
        // pending flag makes onActivityResult forward the later result.
        thirdPartyLogin = ThirdLoginFactory.create(activity, 1);
        thirdPartyLogin.login();
        loginPending = true;
        MobclickAgent.onEvent(this.activity, "login", "qq");
    }

    public void loginWechat() {
        thirdPartyLogin = ThirdLoginFactory.create(activity, 2);
        thirdPartyLogin.login();
        loginPending = true;
    }

    public boolean loginSaved() {
        // Returns false without starting anything when checkWxInstalled reports true; otherwise it
        // starts the type-2 login and returns true. The cast requires the factory's type 2 to
        // produce that class.
        thirdPartyLogin = ThirdLoginFactory.create(activity, 2);
        WeixinLogin weixinLogin = (WeixinLogin) thirdPartyLogin;
        if (weixinLogin.checkWxInstalled()) {
            return false;
        } else {
            weixinLogin.login();
            return true;
        }
    }

    public void onLoginSuccess(boolean region) {
        UserInfo odinary = AppHolder.getInstance().userInfo;
        // Uses the account, password and type kept by login2, with the current time.
        ChatRoomDao.getInstance(activity).saveLogin(account, password, odinary.getIdx(), loginType, System.currentTimeMillis());
        PushHelper.initPush(odinary.getIdx());
        FollowManager.getInstance().loadFollows(odinary.getIdx());

        // Asks the socket for the task list, passing two fixed strings as bytes.
        BaseSocket.getInstance().requestTaskList("com.charm.live".getBytes(), "5.2.0".getBytes());
        StatisticsReporter.reportExtension(activity, odinary.getIdx(), 7, 0, 0);
        AppUtils.onUserLogin();
        EventBus.getDefault().post(new EventUpdateMeUI());
        ShareManager.getInstance().refreshShare(odinary.getIdx());
        ConfigManager.getInstance().reloadConfig();
        LoginEventReporter.getInstance().reportDevice();
        // The chat card is scheduled and event kind 1 is reported only when region is true and
        // chat cards are not switched off; every other case reports kind 2.
        if (region && !AppHolder.getInstance().isChatCardOff()) {
            scheduleChatCard();
            LoginEventReporter.getInstance().reportLoginEvent(odinary, 1);
        } else {
            LoginEventReporter.getInstance().reportLoginEvent(odinary, 2);
        }
    }


    public void saveLoginUser(String user, String pwd) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // Saved accounts live as one JSON array under "login_user"; an empty string means none is
        // saved.
        String addsUser = PrefUtils.get("login_user", "");
        try {
            if (!"".equals(addsUser)) {
                List<AddUserInfo> addUserInfoList = JsonUtil.fromJsonList(addsUser, AddUserInfo[].class);
                boolean isExit = false;
                for (int i = 0; i < addUserInfoList.size(); i++) {
                    // A known user gets the new password and time written back, and the method
                    // returns. User names are compared case-sensitively.
                    if (addUserInfoList.get(i).getUser().equals(user)) {
                        isExit = true;
                        addUserInfoList.get(i).setPwd(pwd);//更新密码
                        addUserInfoList.get(i).setCreateTime(System.currentTimeMillis());//更新创建时间
                        String json1 = new Gson().toJson(addUserInfoList);
                        PrefUtils.put("login_user", json1);
                        break;
                    }
                }
                if (isExit) {
                    return;
                }
                List<AddUserInfo> addUserInfos = new ArrayList<>();
                addUserInfos.addAll(addUserInfoList);
                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(user);
                addUserInfo.setPwd(pwd);
                addUserInfo.setCreateTime(System.currentTimeMillis());
                // A new user is appended after every existing entry.
                addUserInfos.add(addUserInfoList.size(), addUserInfo);
                String json2 = new Gson().toJson(addUserInfos);
                PrefUtils.put("login_user", json2);
            } else {
                List<AddUserInfo> addUserInfos = new ArrayList<>();
                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(user);
                addUserInfo.setPwd(pwd);
                addUserInfo.setCreateTime(System.currentTimeMillis());
                addUserInfos.add(0, addUserInfo);
                String json3 = new Gson().toJson(addUserInfos);
                PrefUtils.put("login_user", json3);
            }
        } catch (Exception e) {
            // Any parse or save failure is printed and swallowed, so the list stays as it was last
            // saved.
            e.printStackTrace();
        }

    }
}
