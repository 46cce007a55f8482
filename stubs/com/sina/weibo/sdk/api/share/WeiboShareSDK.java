/*
 * Stand-in for the Weibo SDK 3.x WeiboShareSDK (the Weibo SDK is not served by the registry).
 * Sharing is not rebuilt: there is no Weibo client to hand a share to. The stand-in plays an
 * installed client of the multi-message level: a request is recorded ({@link #getRequests}) and,
 * as the client does once the user sends it, the sending activity is started again (single top)
 * with the outcome in its intent, which {@link IWeiboShareAPI#handleWeiboResponse} hands to the
 * activity's handler. The outcome is "sent" unless {@link #setOutcome} says otherwise.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {

    /** The API level of the client the stand-in plays (multi-message shares need 10351). */
    public static final int SUPPORT_API = 10772;

    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private static final List<BaseRequest> requests = new ArrayList<>();
    private static int outcome;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context.getPackageName());
    }

    /** The errCode the next shares end with: 0 sent, 1 cancelled, 2 failed. */
    public static synchronized void setOutcome(int errCode) {
        outcome = errCode;
    }

    /** The requests sent since the last {@link #clearRequests()}, oldest first. */
    public static synchronized List<BaseRequest> getRequests() {
        return new ArrayList<>(requests);
    }

    public static synchronized void clearRequests() {
        requests.clear();
    }

    private static final class ShareApi implements IWeiboShareAPI {

        private final String packageName;
        private boolean registered;

        ShareApi(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public boolean isWeiboAppInstalled() {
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
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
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
            final int errCode;
            synchronized (WeiboShareSDK.class) {
                requests.add(request);
                errCode = outcome;
            }
            Intent back = new Intent(activity, activity.getClass());
            back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            back.putExtra(EXTRA_ERR_CODE, errCode);
            back.putExtra(EXTRA_ERR_MSG, errCode == 0 ? null : (errCode == 1 ? "cancel" : "fail"));
            back.putExtra(EXTRA_TRANSACTION, request.transaction);
            new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(back));
            return true;
        }
    }
}
