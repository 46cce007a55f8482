/*
 * Exposes the layout's single LabelLayout as a final field, supplied by a subclass constructor
 * with the base binding state.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.LabelLayout;

public abstract class LabelBinding extends ViewDataBinding {
    public final LabelLayout labelLayout;

    protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount, LabelLayout labelLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelLayout = labelLayout;
    }
}
