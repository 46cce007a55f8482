/*
 * Base for layouts with no named views; it only hands its arguments to ViewDataBinding.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBaseBinding extends ViewDataBinding {
    
    protected PlainBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
