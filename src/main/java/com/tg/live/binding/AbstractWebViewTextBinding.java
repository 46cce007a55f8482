/*
 * Holds typed references to a VivoWebView and a TextView named btAgree, both found by the subclass
 * during binding. The constructor takes the TextView first and the web view second.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VivoWebView;

public abstract class AbstractWebViewTextBinding extends ViewDataBinding {
    public final TextView btAgree;
    public final VivoWebView webView;

    protected AbstractWebViewTextBinding(Object bindingComponent, View view, int localFieldCount
            , TextView btAgree
            , VivoWebView webView
    ) {
        super(bindingComponent, view, localFieldCount);
        this.btAgree = btAgree;
        this.webView = webView;
    }
}
