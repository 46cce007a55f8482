/*
 * Gives callers the views of a list layout: a LoadMoreRecyclerView, a LinearLayout container, a
 * TextView named emptyText and a SwipeRefreshLayout. All four are final and passed in by a
 * subclass constructor together with the base ViewDataBinding state.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final LoadMoreRecyclerView recyclerView;
    public final LinearLayout container;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadMoreRecyclerView recyclerView, LinearLayout container, TextView emptyText, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }
}
