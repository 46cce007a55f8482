/*
 * Stand-in for the Weibo SDK 3.x AuthInfo (the Weibo SDK is not served by the registry): what an
 * authorization is asked with (app key, redirect url, scope); the stand-in reads none of it.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
