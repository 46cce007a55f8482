/*
 * Holds the three views of a swipe-to-refresh list layout (a LinearLayout container, a
 * LoadMoreRecyclerView and a SwipeRefreshLayout), with no listener or variable of its own.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class RefreshListBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LoadMoreRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Subclasses must pass the views in this order; localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected RefreshListBinding2(Object bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , LoadMoreRecyclerView recyclerView
            , SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
