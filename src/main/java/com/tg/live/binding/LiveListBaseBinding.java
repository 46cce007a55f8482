/*
 * Holds the views of a live list screen: an indicator, an avatar, a pull-to-refresh load-more
 * list, a paged recycler, a sticky layout, a bottom view and a ConstraintLayout root. All of them
 * are passed in by a subclass constructor, and nothing here binds values.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.IndicatorLayout;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.ui.view.PageRecycleView;
import com.tg.live.ui.view.StickyLayout;

public abstract class LiveListBaseBinding extends ViewDataBinding {

    public final IndicatorLayout indicator;
    public final CircleImageView avatar;

    public final LoadMoreRecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;
    public final PageRecycleView pageRecycleView;

    public final StickyLayout stickyLayout;
    public final ConstraintLayout root;
    public final View bottomView;

    /**
     * The root parameter goes to ViewDataBinding as the binding root, while root1 is the
     * ConstraintLayout kept in the root field. The remaining arguments map one to one onto fields
     * of the same names.
     */
    protected LiveListBaseBinding(Object bindingComponent, View root, int localFieldCount
            , IndicatorLayout indicator
            , CircleImageView avatar
            , LoadMoreRecyclerView recyclerView
            , SwipeRefreshLayout refreshLayout
            , PageRecycleView pageRecycleView
            , StickyLayout stickyLayout
            , ConstraintLayout root1
            , View bottomView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.avatar = avatar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.pageRecycleView = pageRecycleView;
        this.stickyLayout = stickyLayout;
        this.root = root1;
        this.bottomView = bottomView;
    }

}
