/*
 * Exposes the layout's single TextView as a final field, passed in by a subclass constructor with
 * the base binding state.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MarqueeTextBinding extends ViewDataBinding {
    public final TextView textView;

    protected MarqueeTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
