/*
 * A bottom dialog hosting a WebView that loads a pay page whose URL depends on the ALInfo need-pop
 * type. The page reaches this fragment through a JavaScript bridge. onConfirmRecharge opens a full
 * web screen and closes the dialog, and onAspectRatio resizes the WebView's height. Non-http links
 * go to external apps, SSL errors cancel the load, and the WebView is released in onDestroyView.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.charm.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.entity.ALInfo;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.SystemUtils;

public class SaleDF extends BaseDialogFragment implements JsInjectionCallback {
    private WebView webView;
    private ALInfo alInfo;
    private String showIdx;

    public static SaleDF newInstance(ALInfo info, String showidx) {
        SaleDF fragment = new SaleDF();
        Bundle args = new Bundle();
        args.putSerializable("alInfo", info);
        args.putString("showidx", showidx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        // Arguments are read here rather than in onCreate, and alInfo must be non-null before
        // buildPayUrl runs in onViewCreated.
        Bundle arguments = getArguments();
        if (arguments != null) {
            alInfo = (ALInfo) arguments.getSerializable("alInfo");
            showIdx = arguments.getString("showidx");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only for debuggable builds on KitKat or newer.
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        // Exposes JsInjection to page scripts under the name android; its callbacks come back
        // through this fragment's JsInjectionCallback methods.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        settings.setDomStorageEnabled(true);//设置支持DomStorage
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setUserAgentString("");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer, http resources inside an https page are blocked.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非http链接交给能处理它的外部应用
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        webView.loadUrl(buildPayUrl());
    }

    private String buildPayUrl() {
        // Types 1 and 2 send ALInfo's next level and needed money with isyindao 0. Type 3 sends
        // tolevel 30 and needmoney 500, and type 5 sends tolevel 32, needmoney 1200 and showIdx as
        // buynumber, both with isyindao 1. Any other type returns the empty initial value.
        int type = alInfo.getnNeedPop();
        String url = "";
        if (type == 1 || type == 2) {
            url = DomainConfig.buildPayUrl("/V/9158H5PayRoom/roomPay.aspx") + "?useridx=" +
                    AppHolder.getInstance().getUserIdx() + "&userid=" + AppHolder.getInstance().userInfo.getUserName() + "&buddleid=com.charm.live&ver=520" +
                    "&level=" + AppHolder.getInstance().userInfo.getLevel() + "&tolevel=" + alInfo.getNextLevel() + "&buynumber=" +
                    0 + "&isyindao=" + 0 + "&needmoney=" + alInfo.getNeedMoney();
        } else if (type == 3) {
            url = DomainConfig.buildPayUrl("/V/9158H5PayRoom/roomPay.aspx") + "?useridx=" +
                    AppHolder.getInstance().getUserIdx() + "&userid=" + AppHolder.getInstance().userInfo.getUserName() + "&buddleid=com.charm.live&ver=520" +
                    "&level=" + AppHolder.getInstance().userInfo.getLevel() + "&tolevel=" + 30 + "&buynumber=" +
                    0 + "&isyindao=" + 1 + "&needmoney=" + 500;
        } else if (type == 5) {
            url = DomainConfig.buildPayUrl("/V/9158H5PayRoom/roomPay.aspx") + "?useridx=" +
                    AppHolder.getInstance().getUserIdx() + "&userid=" + AppHolder.getInstance().userInfo.getUserName() + "&buddleid=com.charm.live&ver=520" +
                    "&level=" + AppHolder.getInstance().userInfo.getLevel() + "&tolevel=" + 32 + "&buynumber=" +
                    showIdx + "&isyindao=" + 1 + "&needmoney=" + 1200;
        }
        return url;
    }

    @Override
    public void onConfirmRecharge(String url) {
        // Runs only while the fragment is attached and the dialog is showing, so a page callback
        // after dismissal is ignored.
        if (getActivity() != null && isDialogShowing()) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", getString(R.string.ac_recharge));
            intent.putExtra("web_type", "web_quick_recharge");
            startActivity(intent);
            dismiss2();
        }
    }

    @Override
    public void onAspectRatio(float aspectRatio) {
        if (getActivity() != null && isDialogShowing()) {
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            // The height follows the page's ratio at full screen width; for example, 1080 / 1.5
            // gives 720 px. A ratio of 0 yields Infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            lp.height = (int) (SystemUtils.getScreenWidth(getActivity()) / aspectRatio);
            webView.setLayoutParams(lp);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width matches the screen at the bottom, and the height wraps the content, so the WebView
        // height set in onAspectRatio determines the dialog size.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        // The WebView goes to the base class's release helper before the superclass tears down the
        // view.
        releaseWebView(webView);
        super.onDestroyView();
    }


}
