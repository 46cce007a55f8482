package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Row of a choice list: one text.
 */
public abstract class ItemSuperBoxBinding extends ViewDataBinding {
    public final TextView textView;

    protected ItemSuperBoxBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
