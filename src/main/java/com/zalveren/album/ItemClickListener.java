package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

/**
 * Receives a tap on a list item: the list it belongs to (may be null), the tapped view, the item
 * and its position.
 */
public interface ItemClickListener<T> {

  /**
   * The parent may be null, so check it before using it.
   */
  void onItemClick(ViewGroup parent, View view, T item, int position);
}
