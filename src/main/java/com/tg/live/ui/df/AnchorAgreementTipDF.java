/*
 * Shows the anchor specification page in a fixed-size, centred dialog with an agree button, which
 * calls the listener and then dismisses the dialog. The page is loaded once the view exists, and
 * the WebView is released when the view is destroyed.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.AbstractWebViewTextBinding;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.SystemUtils;

/**
 * 主播协议提示：认证前未勾选协议时弹出，展示主播规范页面，点击同意后回调 listener 勾选协议。
 */
public class AnchorAgreementTipDF extends BaseDialogFragment {

    private AbstractWebViewTextBinding binding;
    /**
     * Optional: without a listener, agree only dismisses the dialog. It is kept in a field and not
     * in the arguments, so it has to be set again if the fragment is recreated.
     */
    private AgreeListener listener;

    public static AnchorAgreementTipDF newInstance() {
        return new AnchorAgreementTipDF();
    }

    public void setListener(AgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_agreement_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        binding.webView.loadUrl(DomainConfig.buildWebUrl("/Agreement/nightAnchorSpecifications"));
        binding.btAgree.setOnClickListener(this::onAgreeClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, once the dialog window exists: 300 by 420 dp, converted to pixels for
        // the screen's density.
        setWindowLayout(Gravity.CENTER, SystemUtils.dpToPx(300), SystemUtils.dpToPx(420));
    }

    private void onAgreeClick(View v) {
        if (listener != null) {
            listener.onAgree();
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView, while the binding still holds the WebView.
        releaseWebView(binding.webView);
        super.onDestroyView();
    }

    /**
     * 同意协议
     */
    public interface AgreeListener {
        void onAgree();
    }
}
