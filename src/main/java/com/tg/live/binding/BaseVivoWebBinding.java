/*
 * Abstract binding holder for a layout whose only exposed child is a VivoWebView, set once by the
 * subclass constructor.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VivoWebView;

public abstract class BaseVivoWebBinding extends ViewDataBinding {

    public final VivoWebView vivoWebView;

    protected BaseVivoWebBinding(Object bindingComponent, View root, int localFieldCount, VivoWebView vivoWebView) {
        super(bindingComponent, root, localFieldCount);
        this.vivoWebView = vivoWebView;
    }

}
