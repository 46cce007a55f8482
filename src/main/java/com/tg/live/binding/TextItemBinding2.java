/*
 * Holds the single TextView of a layout whose root is that view itself, as TextItemBindingImpl
 * maps it from index 0.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding2 extends ViewDataBinding {

    public final TextView textView;

    protected TextItemBinding2(Object bindingComponent, View root, int localFieldCount,
                               TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;

    }

}
