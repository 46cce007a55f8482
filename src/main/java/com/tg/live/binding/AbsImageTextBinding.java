/*
 * Keeps the image view and text view of a two-view row layout for a data binding subclass.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Row of a text and an image button beside it.
 */
public abstract class AbsImageTextBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView textView;

    /**
     * The image view comes first and the text view second; callers must pass them in that order.
     */
    protected AbsImageTextBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
