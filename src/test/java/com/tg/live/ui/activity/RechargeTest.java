package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.charm.live.R;
import com.charm.live.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.AppHolder;
import com.tg.live.base.JsInjection;
import com.tg.live.entity.WxOrderH;
import com.tg.live.entity.event.EventPay;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.WxPay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharging: the recharge page hands its order to the payment page, and a WeChat payment request
 * gets no answer here (no WeChat app pays it), so the order stays unpaid. Only WeChat's answer,
 * which the test gives itself, marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class RechargeTest {

    private final List<EventPay> payments = new ArrayList<>();

    @Before
    public void setUp() {
        // Set before any screen builds a URL, so pay URLs point at this machine.
        System.setProperty(DomainConfig.HOST_PROPERTY, "http://127.0.0.1:8");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ProfileTestApp.tearDown();
    }

    @Subscribe
    public void onEvent(EventPay pay) {
        payments.add(pay);
    }

    @Test
    public void rechargeThroughThePayStandInStaysUnpaid() {
        Bundle extras = new Bundle();
        extras.putBoolean("from_room", true);
        extras.putBoolean("recharge_count", true);
        Intent intent = new Intent(AppHolder.getInstance(), RechargeActivity.class).putExtras(extras);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // The page's WebView class wraps the platform one; the platform view's shadow records the
        // loaded URL.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.web_view)).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        // The user index is ME, set in ProfileTestApp.onCreate.
        assertTrue(url, url.startsWith(DomainConfig.buildPayUrl("/V/9158H5Pay/recharge/index.aspx") + "?useridx=1001"));
        // from_room and recharge_count each give their flag as 1.
        assertTrue(url, url.endsWith("&fromroom=1&bigpack=1"));

        // the page orders 600 and hands the order to the app: the payment page opens for it
        JsInjection bridge = (JsInjection) shadowOf(page).getJavascriptInterface("android");
        // The page's script reaches the app through the interface registered as "android".
        bridge.onPay(600, "order-1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent payPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), payPage.getComponent().getClassName());
        // The amount and order id are carried into the payment page's address.
        assertTrue(payPage.getStringExtra("web_url").contains("needmoney=600&orderid=order-1"));

        // WeChat pay of the order: nothing answers, nothing is paid
        long coins = AppHolder.getInstance().getCoin();
        WxOrderH order = new Gson().fromJson("{\"appid\":\"wx-app\",\"partnerid\":\"p1\",\"prepayid\":\"order-1\","
                + "\"package\":\"Sign=WXPay\",\"timestamp\":\"1700000000\",\"noncestr\":\"n1\",\"sign\":\"s1\"}", WxOrderH.class);
        // Nothing on this machine answers the payment request.
        WxPay.pay(activity, order);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payments.isEmpty());
        // No EventPay arrived, and the balance read before the payment is unchanged.
        assertEquals(coins, AppHolder.getInstance().getCoin());

        // WeChat's answer "paid", given by the test: the open pages are told
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        // create() is enough here: only onResp is called on the entry screen.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        // One EventPay, and the success toast.
        assertEquals(1, payments.size());
        assertEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }
}
