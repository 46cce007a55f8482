/*
 * Stand-in for the Weibo SDK 3.x SsoHandler (the Weibo SDK is not served by the registry). Sign-in
 * is not rebuilt: there is no Weibo app or web page to hand the user to. The stand-in is set to
 * one Weibo account ({@link #setSignedInAccount}, or the system properties
 * {@code standin.weibo.uid}, {@code standin.weibo.token} and {@code standin.weibo.expires}), and
 * an authorization hands the app's listener what the SDK would for it: the bundle with
 * {@code uid}, {@code access_token} and {@code expires_in} (seconds). With no account set the user
 * "cancels" and the listener gets onCancel(). The outcome arrives on the main thread after the
 * call returns, as it would on the app's return from Weibo.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static String uid = System.getProperty("standin.weibo.uid");
    private static String accessToken = System.getProperty("standin.weibo.token");
    private static long expiresIn = Long.getLong("standin.weibo.expires", 2592000L);

    /**
     * Neither argument is kept, unlike the Weibo SDK, which uses them to start sign-in in the
     * Weibo client or a web page.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * The Weibo account the stand-in authorizes as; a null uid makes every authorization a cancel.
     */
    public static synchronized void setSignedInAccount(String uid, String accessToken, long expiresInSeconds) {
        SsoHandler.uid = uid;
        SsoHandler.accessToken = accessToken;
        SsoHandler.expiresIn = expiresInSeconds;
    }

    public void authorize(WeiboAuthListener listener) {
        final Bundle values;
        synchronized (SsoHandler.class) {
            if (uid == null) {
                values = null;
            } else {
                values = new Bundle();
                values.putString("uid", uid);
                values.putString("access_token", accessToken);
                values.putString("expires_in", String.valueOf(expiresIn));
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (values == null) {
            main.post(listener::onCancel);
        } else {
            main.post(() -> listener.onComplete(values));
        }
    }

    /**
     * The outcome goes straight to the listener of {@link #authorize}, so no activity result is
     * left for this to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
