/*
 * Holds the views of a pull-to-refresh list: a SwipeRefreshLayout, a LoadMoreRecyclerView, and an
 * empty-state LinearLayout with its tip TextView. All four are set once by the constructor, and no
 * variables are declared, so callers fill these views directly.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class RefreshListBinding3 extends ViewDataBinding {
  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView noDataTip;

  @NonNull
  public final LoadMoreRecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected RefreshListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noData, TextView noDataTip, LoadMoreRecyclerView recyclerList,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.noDataTip = noDataTip;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }
}
