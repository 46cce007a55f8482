/*
 * Exposes the single RecyclerView of a manager list layout; it declares no variables.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ManagerListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvManager;

    protected ManagerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvManager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvManager = rvManager;
    }

}
