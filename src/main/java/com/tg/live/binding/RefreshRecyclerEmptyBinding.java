/*
 * Holds the views of a refreshable list as final fields: a load-more recycler view, a LinearLayout
 * and a TextView named for the empty case, and a SwipeRefreshLayout. A subclass sets each one once
 * through the constructor after finding it in the layout.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshRecyclerEmptyBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.LoadMoreRecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;

    protected RefreshRecyclerEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tg.live.ui.view.LoadMoreRecyclerView recyclerView
        , LinearLayout emptyLayout
        , TextView emptyText
        , SwipeRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

}
