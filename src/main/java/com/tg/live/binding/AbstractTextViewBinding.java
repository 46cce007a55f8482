/*
 * Holds a typed reference to a layout's single TextView, which the subclass passes in after
 * binding finds it, so callers can set its text directly.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextViewBinding extends ViewDataBinding {
    public final TextView textView;

    protected AbstractTextViewBinding(Object bindingComponent, View view, int localFieldCount
            , TextView textView
    ) {
        super(bindingComponent, view, localFieldCount);
        this.textView = textView;
    }
}
