/*
 * Abstract binding base exposing one TextView as a public final field, which subclasses supply
 * from their mapped views.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding
        extends ViewDataBinding {
    public final TextView textView;


    protected SingleTextBaseBinding(Object bindingComponent, View root_, int localFieldCount, TextView textView) {
        super(bindingComponent, root_, localFieldCount);
        this.textView = textView;
    }
}
