/*
 * Starts an in-app payment through the WeChat SDK from a prepared order. It registers the order's
 * app id and sends a PayReq filled with the order's fields.
 */
package com.tg.live.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.WxOrderH;

public class WxPay {

    public static void pay(final Context context, WxOrderH orderInfo) {
        PayReq request = new PayReq();
        String app_id = orderInfo.getAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, app_id);
        // The order's app id is used for the API object, the registration and request.appId alike.
        wxapi.registerApp(app_id);

        request.appId = app_id;
        request.partnerId = orderInfo.getPartnerId();
        request.prepayId = orderInfo.getPrepayId();
        request.nonceStr = orderInfo.getNonceStr();
        request.timeStamp = orderInfo.getTimeStamp();
        request.packageValue = orderInfo.getPackageX();
        // The sign is passed through as received; nothing here computes or checks it.
        request.sign = orderInfo.getPaySign();
        // extData is a fixed string, the same for every order.
        request.extData = "app data";
        wxapi.sendReq(request);
    }

}
