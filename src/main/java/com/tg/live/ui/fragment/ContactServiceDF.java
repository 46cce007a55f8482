/*
 * Full-screen, transparent, undimmed dialog hosting an X5 web view that loads a page built from
 * the pay domain. A JsInjection is registered under the name android and its callbacks come back
 * here: onBack closes the dialog and onAspectRatio has no effect. The web view is released in
 * onDestroyView before the base class tears down the view.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.binding.AbstractTencentWebViewBinding;
import com.tg.live.util.DomainConfig;

public class ContactServiceDF extends BaseDialogFragment implements JsInjectionCallback {
    private AbstractTencentWebViewBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_contact_service, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Colour 0 is fully transparent, so the transparent dialog background shows until the page
        // draws.
        binding.webView.setBackgroundColor(0);
        WebSettings webSettings = binding.webView.getSettings();
        // The bridge is exposed to page scripts as window.android; JavaScript is enabled below,
        // before loadUrl, so the first page can already call it.
        binding.webView.addJavascriptInterface(new JsInjection(getActivity(),this), "android");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAppCacheEnabled(false);
        binding.webView.loadUrl(DomainConfig.buildPayUrl("/V/9158H5Pay/kefu/v1/index.html"));

    }
    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, after the dialog's window exists; the dim amount of 0 keeps whatever
        // is behind the dialog undarkened.
        setWindowLayout(Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Window window = getDialog().getWindow();
        if (window != null) {
            setWindowBackground(R.color.transparent);
            window.setDimAmount(0.0f);
        }

    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void onAspectRatio(float aspectRatio) {
        // Returns in every case, so the ratio reported by the page is ignored.
        if (getActivity() == null || isDialogShowing()) return;
    }

    @Override
    public void onDestroyView() {
        // Released while binding still holds the web view, before the base class destroys the
        // view.
        releaseWebView(binding.webView);
        super.onDestroyView();
    }
}
