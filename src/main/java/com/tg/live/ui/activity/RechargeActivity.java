package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.AppHolder;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.ui.view.VivoWebView;
import com.tg.live.util.DomainConfig;

/**
 * 充值: the pay host's recharge page for the user, with {@link JsInjection} as its "android" object.
 * The page creates the order and hands it to the app (JsInjection.onPay opens the payment page);
 * the balance the page shows is read again when the user comes back here.
 * <p>
 * Extras: "from_room" (opened from a room), "recharge_count" (the first-recharge offer showed its
 * larger pack).
 */
public class RechargeActivity extends BaseActivity implements JsInjectionCallback {

    private VivoWebView webView;
    private ProgressBar progressBar;

    @Override
    public String getPageTitle() {
        return getString(R.string.ac_recharge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.web_share).setVisibility(View.GONE);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The page calls this activity back through JsInjection (onConfirmRecharge, onBack,
        // onClose) under the name "android".
        webView.addJavascriptInterface(new JsInjection(this), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar is hidden only once loading reaches 100.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(buildUrl(getIntent()));
    }

    /**
     * Missing extras count as false. With from_room true and no recharge_count, the query ends in
     * "&fromroom=1&bigpack=0". This needs a logged-in user, because getUserInfo() is dereferenced.
     */
    static String buildUrl(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        return DomainConfig.buildPayUrl("/V/9158H5Pay/recharge/index.aspx")
                + "?useridx=" + AppHolder.getInstance().getUserIdx()
                + "&userid=" + AppHolder.getInstance().getUserInfo().getUserName()
                + "&fromroom=" + (extras.getBoolean("from_room", false) ? 1 : 0)
                + "&bigpack=" + (extras.getBoolean("recharge_count", false) ? 1 : 0);
    }

    /** Back from the payment page: the page shows the balance again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after this page was stopped, for example on return from WebActivity.
        // The reload makes the page show the balance again.
        webView.reload();
    }

    /** The page hands over the recharge page to go on with. */
    @Override
    public void onConfirmRecharge(String address) {
        // This page stays under the payment page, so coming back reaches onRestart and reloads it.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_url", address);
        intent.putExtra("web_title", getString(R.string.ac_recharge));
        intent.putExtra("web_type", "web_quick_recharge");
        startActivity(intent);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity itself.
        webView.destroy();
        super.onDestroy();
    }
}
