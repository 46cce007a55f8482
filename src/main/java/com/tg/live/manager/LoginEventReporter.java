/*
 * Sends two MobclickAgent events through one lazily created shared instance. login_device carries
 * the device's brand, model, SDK level, app version and channel. login_event carries the login
 * type and the user's level, grade and sex. Every value goes out as an entry in a string map.
 */
package com.tg.live.manager;

import android.content.Context;
import android.os.Build;

import com.tg.live.AppHolder;
import com.tg.live.entity.UserInfo;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.AppChannel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录统计：登录成功后把设备和登录信息交给统计SDK。
 */
public class LoginEventReporter {
    private static volatile LoginEventReporter instance;

    private LoginEventReporter() {
    }

    /**
     * 单例模式
     */
    public static LoginEventReporter getInstance() {
        // This is the same double-checked locking as the other managers: the volatile field and
        // the second check inside the lock yield a single instance even when first calls race.
        if (instance == null) {
            synchronized (LoginEventReporter.class) {
                if (instance == null) {
                    instance = new LoginEventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报设备信息：model, system version, app version and channel of this install.
     */
    public void reportDevice() {
        Context context = AppHolder.getInstance();
        Map<String, String> device = new HashMap<>();
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        device.put("version", ApkInstaller.getVersionName(context));
        device.put("channel", AppChannel.getChannel());
        MobclickAgent.onEvent(context, "login_device", device);
    }

    /**
     * 上报登录事件
     *
     * @param user the user who logged in
     * @param type 1 when the login goes on to the chat card, 2 otherwise
     */
    public void reportLoginEvent(UserInfo user, int type) {
        // Each attribute is turned into a string because this onEvent overload takes a Map<String,
        // String>; for example, type 1 is sent as "1".
        Map<String, String> event = new HashMap<>();
        event.put("type", String.valueOf(type));
        event.put("level", String.valueOf(user.getLevel()));
        event.put("grade", String.valueOf(user.getGradeLevel()));
        event.put("sex", String.valueOf(user.getSex()));
        MobclickAgent.onEvent(AppHolder.getInstance(), "login_event", event);
    }
}
