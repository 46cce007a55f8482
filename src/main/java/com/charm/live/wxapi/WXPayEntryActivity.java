package com.charm.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.charm.live.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.event.EventPay;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a payment (WxPay's PayReq) to this activity, which WeChat finds by
 * the app's package: {@code <package>.wxapi.WXPayEntryActivity}. A paid order is told to the open
 * pages (EventPay), which then show the new balance; the activity has no screen of its own.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without an app id; here it only reads the answer WeChat sends in the intent.
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers other than payment are ignored, but the page still closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showResToast(R.string.pay_success);
                // Posted empty, with no details taken from the response.
                EventBus.getDefault().post(new EventPay());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showResToast(R.string.pay_cancel);
            } else {
                ToastUtil.showResToast(R.string.pay_fail);
            }
        }
        finish();
    }
}
