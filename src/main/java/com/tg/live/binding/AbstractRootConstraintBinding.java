/*
 * Holds a typed reference to a layout's root ConstraintLayout, which the subclass supplies from
 * the views it found during binding, so callers reach it without a lookup.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractRootConstraintBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    protected AbstractRootConstraintBinding(Object bindingComponent, View view, int localFieldCount
            , ConstraintLayout rootLayout
    ) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
