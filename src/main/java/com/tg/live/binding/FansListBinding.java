/*
 * Holds the views of a refreshable list screen: a SwipeRefreshLayout, two LoadMoreRecyclerViews,
 * and an empty-state LinearLayout with its tip text. No variables are declared, so the class only
 * exposes these views for other code to fill.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class FansListBinding extends ViewDataBinding {
  /**
   * A separate view from recyclerList, although both have the same type.
   */
  @NonNull
  public final LoadMoreRecyclerView fansRecyclerView;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView noDataTip;

  @NonNull
  public final LoadMoreRecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected FansListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreRecyclerView fansRecyclerView, LinearLayout noData, TextView noDataTip,
      LoadMoreRecyclerView recyclerList, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansRecyclerView = fansRecyclerView;
    this.noData = noData;
    this.noDataTip = noDataTip;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }
}
