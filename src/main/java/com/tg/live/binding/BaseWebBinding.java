/*
 * Abstract binding holder exposing a RelativeLayout container and a com.tencent.smtt.sdk WebView
 * as final fields. A subclass constructor passes both in once.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class BaseWebBinding extends ViewDataBinding {

    public final RelativeLayout webContainer;

    public final WebView webView;

    protected BaseWebBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout webContainer, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webContainer = webContainer;
        this.webView = webView;
    }

}
