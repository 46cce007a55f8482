/*
 * Shares a webpage or a local image to QQ through the static tencentApi from ShareHelper, which
 * createApi("qq", ...) must have set first. Both methods fill a Bundle and pass their own listener
 * to shareToQQ. Only onComplete acts: it posts a new EventShareSuccess with code 1 on the default
 * EventBus. Errors and cancels post nothing, so subscribers hear only about completed shares and
 * can't tell which method produced the event.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tg.live.entity.event.EventShareSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享到qq好友的helper类
 *
 */
public class QqShare extends ShareHelper {

    @Override
    public void shareWebpage(Activity activity, String title, String description, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);// 标题
        params.putString("targetUrl", targetUrl);// 点击后的跳转页面的连接
        params.putString("summary", description);// 描述信息
        params.putString("imageUrl", imageUrl);
        // The share title is reused as the app name, so both show the same text.
        params.putString("appName", title);// 应用名称
        params.putInt("req_type", 1);// 分享的类型：图文分享
        params.putInt("cflag", 2);
        tencentApi.shareToQQ(activity, params, new IUiListener() {

            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onComplete(Object arg0) {
                // A fresh event object is built for each completion, so subscribers never share
                // one mutable instance.
                EventShareSuccess eventShareSuccess = new EventShareSuccess();
                eventShareSuccess.setCode(1);
                EventBus.getDefault().post(eventShareSuccess);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void shareImage(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        // Unlike shareWebpage, the picture here is a local file path under "imageLocalUrl", not a
        // remote URL.
        params.putString("imageLocalUrl", imagePath);
        params.putInt("req_type", 5);// 分享的类型：图片分享
        tencentApi.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onComplete(Object arg0) {
                EventShareSuccess eventShareSuccess = new EventShareSuccess();
                eventShareSuccess.setCode(1);
                EventBus.getDefault().post(eventShareSuccess);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
