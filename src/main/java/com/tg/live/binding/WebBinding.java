/*
 * Exposes the layout's single com.tencent.smtt.sdk WebView as a final field, set by a subclass
 * constructor along with the base binding state.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class WebBinding extends ViewDataBinding {
    public final WebView webView;

    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
