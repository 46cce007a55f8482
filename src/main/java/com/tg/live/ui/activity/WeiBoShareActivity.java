/*
 * Runs one share to Weibo and reports how it ended. onCreate reads the share extras, builds the
 * SDK API object and starts either an image share or a webpage share. The SDK later returns
 * through onNewIntent, which hands the intent to the API so that it calls onResponse. onResponse
 * shows a toast, resets the share counter and finishes. resumeCount is shared by onCreate and
 * onResume as a fallback that closes the activity when the user comes back without a result.
 */
package com.tg.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.charm.live.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.manager.ShareManager;
import com.tg.live.third.share.ShareHelper;
import com.tg.live.third.share.WeiboShareHelper;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives share results from the Weibo SDK through the callback onResponse; it finishes itself once a
 * result arrives or after the resume count reaches three.
 */
public class WeiBoShareActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Set in onCreate. It stays null when the launching intent was null, and then onNewIntent
     * ignores responses.
     */
    private IWeiboShareAPI weiboApi;

    /**
     * Counts onCreate plus every onResume. onCreate makes it 1, the first onResume makes it 2, and
     * the next resume makes it 3, which finishes the activity.
     */
    private int resumeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount++;
        Intent intent = getIntent();
        if (intent != null) {
            weiboApi = (IWeiboShareAPI) ShareHelper.createApi("weibo", this);
            // Without an API object no response could be dispatched, so the activity closes at
            // once.
            if (weiboApi == null) {
                finish();
                return;
            }
            String type = intent.getStringExtra("share_type");
            // A screenshot share sends only the local image path; every other share type falls
            // through to the webpage share below.
            if ("wb_screenshot".equals(type)) {
                String screenshotPath = intent.getStringExtra("share_image");
                WeiboShareHelper shareHelper = new WeiboShareHelper();
                shareHelper.shareImage(this, screenshotPath);
                return;
            }
            String text = intent.getStringExtra("share_content");
            String urlText = intent.getStringExtra("share_url");
            String iconUrl = intent.getStringExtra("share_Image_url");
            WeiboShareHelper shareHelper = new WeiboShareHelper();
            // The title is a fixed string. The text, link and icon URL come from the extras and
            // are null when the caller leaves them out.
            shareHelper.shareWebpage(this, "\u9b45\u8bed\u4ea4\u53cb", text, urlText, iconUrl);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboApi != null) {
            // The SDK delivers its response through a new intent; dispatching it here ends up
            // calling onResponse on this activity.
            weiboApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 map to the success, cancel and failure toasts. Any other code shows
        // nothing and leaves the share count as it is, but still reaches finish().
        switch (baseResponse.errCode) {

            case 0:
                ToastUtil.showResToast(R.string.share_success);
                EventShareSuccess shareSuccess = new EventShareSuccess();
                // Listeners on the default EventBus receive code 1 for a successful share.
                shareSuccess.setCode(1);
                EventBus.getDefault().post(shareSuccess);
                ShareManager.getInstance().setShareCount(0);
                break;
            case 1: {
                ToastUtil.showResToast(R.string.share_cancel);
                ShareManager.getInstance().setShareCount(0);
            }
            break;
            case 2:
                ToastUtil.showMessage((CharSequence) (getString(R.string.share_fail) + "Error Message: " + baseResponse.errMsg));
                ShareManager.getInstance().setShareCount(0);
                break;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount == 3) {
            finish();
        }
    }
}
