/*
 * Holds the single com.tencent.smtt.sdk WebView of a page layout for a data binding subclass.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

/**
 * Page made of one web view.
 */
public abstract class AbsWebBinding extends ViewDataBinding {
    public final WebView webView;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable fields this binding can
     * watch.
     */
    protected AbsWebBinding(Object bindingComponent, View root, int localFieldCount
        , WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
