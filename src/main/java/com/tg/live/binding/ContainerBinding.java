/*
 * Exposes the layout's FrameLayout as a final field, set once by a subclass constructor along with
 * the base binding state.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }
}
