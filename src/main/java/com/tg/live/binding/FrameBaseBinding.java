/*
 * Holds the single FrameLayout field for frame-layout bindings. The subclass maps it from the
 * inflated tree and passes it to this constructor.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    protected FrameBaseBinding(Object obj, View view, int i, FrameLayout frameLayout) {
        super(obj, view, i);
        this.frameLayout = frameLayout;
    }
}
