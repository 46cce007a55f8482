/*
 * Shows the page at KidUtil's video URL in an SDK WebView and keeps every link inside that view.
 * The WebView is configured in onViewCreated and destroyed in onDestroyView, and handleBack lets
 * the host step back through page history before doing its own back handling.
 */
package com.tg.live.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.binding.AbsWebBinding;
import com.tg.live.base.BaseFragment;
import com.zalveren.kid.KidUtil;

public class KidFragment extends BaseFragment {
    private AbsWebBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.kid_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings settings = binding.webView.getSettings();
        // The mixed-content setting is applied only on API level 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        binding.webView.loadUrl(KidUtil.INSTANCE.getVideoUrl());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true stops the default
                // handling.
                binding.webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Child views are removed and the WebView is destroyed together with the fragment's
            // view. The null check covers the case where the view was never created.
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
    }

    /**
     * Returns false when it used the back press to go back one page, and true when there is no
     * history, meaning the caller should handle back itself.
     */
    public boolean handleBack() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }
        return true;
    }
}
