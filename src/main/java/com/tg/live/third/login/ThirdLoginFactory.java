/*
 * Maps a login type number to the matching provider login object and returns null for any unknown
 * number, so callers must check the result.
 */
package com.tg.live.third.login;

import android.app.Activity;

public class ThirdLoginFactory {

    public static AbstractThirdLogin create(Activity activity, int loginType) {
        AbstractThirdLogin loginSdk = null; // 1: QQ; 2: WeChat; 3: Weibo; otherwise null
        switch (loginType) {
            case 1:
                loginSdk = new QQLogin(activity);
                break;
            case 2:
                // The WeChat flow needs no Activity.
                loginSdk = new WeixinLogin();
                break;
            case 3:
                loginSdk = new WeiboLogin(activity);
                break;
        }
        return loginSdk;
    }
}
