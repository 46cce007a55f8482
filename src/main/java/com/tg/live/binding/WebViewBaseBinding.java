/*
 * Exposes the layout's single web view as a public final field that subclasses fill; the other
 * arguments go to ViewDataBinding's constructor.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VivoWebView;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final VivoWebView webView;
    
    protected WebViewBaseBinding(Object bindingComponent, View root, int localFieldCount
        , VivoWebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

}
