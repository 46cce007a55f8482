package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, which it does not copy: changes to the list show after a
 * notify call. A tap on an item's row goes to the item click listener, if one is set.
 */
public abstract class BaseVideoAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The items, under the two names the subclasses use: both are the list given to the
   * constructor.
   */
  protected List<T> dataList;
  protected List<T> items;

  private ItemClickListener<T> itemClickListener;

  public BaseVideoAdapter(List<T> data) {
    // A null list becomes a new empty list, one the caller does not hold.
    dataList = data == null ? new ArrayList<>() : data;
    // Both fields hold the same list object, but setting either field later does not change the
    // other.
    items = dataList;
  }

  @Override
  public int getItemCount() {
    return dataList == null ? 0 : dataList.size();
  }

  public void setOnItemClickListener(ItemClickListener<T> listener) {
    itemClickListener = listener;
  }

  public void setItemClickListener(ItemClickListener<T> listener) {
    setOnItemClickListener(listener);
  }

  /**
   * Sends taps on the holder's row to the item click listener, with the item at the holder's
   * position when tapped.
   */
  protected void setupItemClick(ViewGroup parent, RecyclerView.ViewHolder holder) {
    holder.itemView.setOnClickListener(view -> onItemClick(parent, holder, view));
  }

  private void onItemClick(ViewGroup parent, RecyclerView.ViewHolder holder, View view) {
    int position = holder.getAdapterPosition();
    // A row being removed has no position any more.
    if (itemClickListener == null || position == RecyclerView.NO_POSITION
        || position >= getItemCount()) {
      return;
    }
    // The item is read at the moment of the tap, not when the row was bound.
    itemClickListener.onItemClick(parent, view, dataList.get(position), position);
  }
}
