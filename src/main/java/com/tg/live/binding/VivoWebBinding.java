/*
 * Exposes the layout's single VivoWebView as a final field, supplied by a subclass constructor
 * with the base binding state.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VivoWebView;

public abstract class VivoWebBinding extends ViewDataBinding {
    public final VivoWebView vivoWebView;

    protected VivoWebBinding(Object _bindingComponent, View _root, int _localFieldCount, VivoWebView vivoWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vivoWebView = vivoWebView;
    }
}
