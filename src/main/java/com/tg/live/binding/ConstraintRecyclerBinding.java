/*
 * Exposes a constraint-layout root and its recycler view as final fields. It also holds a click
 * listener that a subclass stores through its variable setter, and nothing in this class reads
 * that listener.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConstraintRecyclerBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    protected View.OnClickListener clickListener;

    protected ConstraintRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

}
