/*
 * Stand-in for the QQ Connect SDK's Tencent (the QQ SDK is not served by the registry). Sign-in is
 * not rebuilt: there is no QQ app to hand the user to. Instead the stand-in is set to one QQ
 * account ({@link #setSignedInAccount}, or the system properties {@code standin.qq.openid},
 * {@code standin.qq.token} and {@code standin.qq.expires}), and a login hands the app's listener
 * what the SDK would for that account: the JSON object with {@code openid}, {@code access_token}
 * and {@code expires_in}. With no account set the user "cancels" and the listener gets
 * onCancel(). Shares are recorded ({@link #getShares}) and reported complete to their listener,
 * as QQ does once the user sends them. Outcomes arrive on the main thread after the call returns,
 * as they would on the app's return from QQ.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    /** One share handed to QQ (or Qzone): where it went and its parameters. */
    public static final class Share {
        public final boolean qzone;
        public final Bundle params;

        Share(boolean qzone, Bundle params) {
            this.qzone = qzone;
            this.params = params;
        }
    }

    private static String openId = System.getProperty("standin.qq.openid");
    private static String accessToken = System.getProperty("standin.qq.token");
    private static long expiresIn = Long.getLong("standin.qq.expires", 7776000L);

    private static final List<Share> shares = new ArrayList<>();

    private Tencent() {
    }

    /**
     * The appId and context are ignored here, while the SDK ties the instance to that QQ Connect
     * app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The QQ account the stand-in signs in as; a null openId makes every login a cancel.
     */
    public static synchronized void setSignedInAccount(String openId, String accessToken, long expiresInSeconds) {
        Tencent.openId = openId;
        Tencent.accessToken = accessToken;
        Tencent.expiresIn = expiresInSeconds;
    }

    /** The shares sent since the last {@link #clearShares()}, oldest first. */
    public static synchronized List<Share> getShares() {
        return new ArrayList<>(shares);
    }

    public static synchronized void clearShares() {
        shares.clear();
    }

    /**
     * The scope is ignored here, while the SDK asks the user to grant those permissions during
     * sign-in.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        final String id;
        final String token;
        final long expires;
        synchronized (Tencent.class) {
            id = openId;
            token = accessToken;
            expires = expiresIn;
        }
        if (id == null) {
            deliver(listener::onCancel);
            return 0;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", id);
            response.put("access_token", token);
            response.put("expires_in", String.valueOf(expires));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        deliver(() -> listener.onComplete(response));
        return 0;
    }

    /** The stand-in keeps no session. */
    public void logout(Context context) {
    }

    /**
     * Outcomes are delivered straight to the listener of the call, so no activity result is ever
     * left for this method to hand on: it reports that it handled nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(false, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(true, params, listener);
    }

    private void share(boolean qzone, Bundle params, IUiListener listener) {
        synchronized (Tencent.class) {
            shares.add(new Share(qzone, new Bundle(params)));
        }
        if (listener != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            deliver(() -> listener.onComplete(response));
        }
    }

    public void releaseResource() {
    }

    private static void deliver(Runnable outcome) {
        new Handler(Looper.getMainLooper()).post(outcome);
    }
}
