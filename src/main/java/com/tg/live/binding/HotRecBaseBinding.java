/*
 * Holds the binding of an included layout and registers it with setContainedBinding, so
 * ViewDataBinding treats it as a child of this binding.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HotRecBaseBinding extends ViewDataBinding {

    public final VideoOverlayBaseBinding includedBinding;

    protected HotRecBaseBinding(Object bindingComponent, View root, int localFieldCount
            , VideoOverlayBaseBinding includedBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includedBinding = includedBinding;
        setContainedBinding(this.includedBinding);
    }

}
