/*
 * Stand-in for the Weibo SDK 3.x WeiboAuthListener (the Weibo SDK is not served by the registry):
 * the callback an authorization hands its outcome to.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
