/*
 * Holds a typed reference to a layout's single com.tencent.smtt.sdk WebView, which the subclass
 * supplies from the views found during binding, for callers to use directly.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class AbstractTencentWebViewBinding extends ViewDataBinding {
    public final WebView webView;

    protected AbstractTencentWebViewBinding(Object bindingComponent, View view, int localFieldCount
            , WebView webView
    ) {
        super(bindingComponent, view, localFieldCount);
        this.webView = webView;
    }
}
