/*
 * Receives WeChat's replies through the SDK's handleIntent and closes itself after each one.
 * onCreate and onNewIntent both route the intent to onResp. An auth reply with ERR_OK and the
 * expected state passes its code to WeixinLogin; any other auth reply shows a cancel or failure
 * toast and posts a failed EventLogin. A successful share posts EventShareSuccess, and requests
 * from WeChat just close the page.
 */
package com.charm.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.charm.live.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.third.login.WeixinLogin;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信授权登录和分享完成后由微信 SDK 启动。授权成功把 code 交给 WeixinLogin
 * 换取账号，分享成功发出 EventShareSuccess，处理完立即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent that carries no WeChat answer is not handled; nothing is left to wait for.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other reply types fall through and only close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            onAuthResp((SendAuth.Resp) resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            onShareResp(resp);
        }
        finish();
    }

    private void onAuthResp(SendAuth.Resp resp) {
        // Both checks must hold; an ERR_OK reply with a different state counts as a failure and
        // gets the auth_failed toast and a FAIL event.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && "carjob_wx_login".equals(resp.state)) {
            new WeixinLogin().loginWithCode(resp.code);
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showResToast(R.string.auth_canceled);
        } else {
            ToastUtil.showResToast(R.string.auth_failed);
        }
        EventLogin event = new EventLogin();
        event.setType(LoginResult.FAIL);
        EventBus.getDefault().post(event);
    }

    private void onShareResp(BaseResp resp) {
        // Failed and cancelled shares show nothing and post nothing.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showResToast(R.string.share_success);
            EventShareSuccess shareSuccess = new EventShareSuccess();
            shareSuccess.setCode(1);
            EventBus.getDefault().post(shareSuccess);
        }
    }
}
