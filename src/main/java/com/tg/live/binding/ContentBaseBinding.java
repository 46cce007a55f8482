/*
 * Abstract binding base that exposes a single content TextView as a public field, which subclasses
 * fill from their mapped views.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBaseBinding
        extends ViewDataBinding {
    public final TextView contentView;


    protected ContentBaseBinding(Object bindingComponent, View root_, int localFieldCount, TextView contentView) {
        super(bindingComponent, root_, localFieldCount);
        this.contentView = contentView;
    }
}
