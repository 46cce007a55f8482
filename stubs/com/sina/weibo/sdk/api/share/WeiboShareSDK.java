/*
 * Stand-in for the Weibo SDK 3.x WeiboShareSDK (the Weibo SDK is not served by the registry).
 * Sharing is not rebuilt: there is no Weibo client to hand a share to. The stand-in plays an
 * installed client of the multi-message level: as the client does once the user sends a request,
 * the sending activity is started again (single top) with the outcome "sent" in its intent, which
 * {@link IWeiboShareAPI#handleWeiboResponse} hands to the activity's handler.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeiboShareSDK {

    /** The API level of the client the stand-in plays (multi-message shares need 10351). */
    public static final int SUPPORT_API = 10772;

    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context.getPackageName());
    }

    private static final class ShareApi implements IWeiboShareAPI {

        private final String packageName;
        private boolean registered;

        ShareApi(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            // This always returns true in this stub, unlike the Weibo SDK, which reports whether a
            // Weibo client is installed.
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return SUPPORT_API;
        }

        @Override
        public boolean registerApp() {
            registered = true;
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            response.reqPackageName = packageName;
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!registered || activity == null || request == null) {
                return false;
            }
            Intent back = new Intent(activity, activity.getClass());
            back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            back.putExtra(EXTRA_ERR_CODE, 0);
            back.putExtra(EXTRA_TRANSACTION, request.transaction);
            new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(back));
            return true;
        }
    }
}
