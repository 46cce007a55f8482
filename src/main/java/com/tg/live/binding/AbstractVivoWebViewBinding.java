package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VivoWebView;

/**
 * Base binding whose layout root is the custom web view.
 */
public abstract class AbstractVivoWebViewBinding extends ViewDataBinding {
    public final VivoWebView webView;

    protected AbstractVivoWebViewBinding(Object bindingComponent, View view, int localFieldCount
            , VivoWebView webView
    ) {
        super(bindingComponent, view, localFieldCount);
        // Slot 0: the root view.
        this.webView = webView;
    }
}
