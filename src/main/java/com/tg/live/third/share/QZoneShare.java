/*
 * Builds Tencent share parameter bundles and passes them to the static tencentApi from
 * ShareHelper, so createApi("qq", ...) must have run first. Webpage shares go to shareToQzone with
 * no listener; image shares go through shareToQQ with a listener whose callbacks all do nothing.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享到qq空间的helper类
 *
 */

public class QZoneShare extends ShareHelper {

    @Override
    public void shareWebpage(Activity activity, String title, String description, String targetUrl, String imageUrl) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", description);// 描述
        params.putString("targetUrl", targetUrl);// 点击后的跳转页面的连接
        // The "imageUrl" key takes a string list, so the single URL is wrapped in a one-entry
        // list; a null imageUrl still gives a list holding one null.
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(imageUrl);
        params.putStringArrayList("imageUrl", imgUrlList);// 图片连接ArrayList
        tencentApi.shareToQzone(activity, params, null);
    }

    @Override
    public void shareImage(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        params.putInt("req_type", 5);// 分享的类型：图片分享
        // The image path is sent through shareToQQ rather than shareToQzone, and success, error
        // and cancel are all ignored.
        tencentApi.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onComplete(Object arg0) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
