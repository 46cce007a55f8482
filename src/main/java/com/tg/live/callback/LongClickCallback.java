/*
 * Generic long-click callback passing parent, clicked view, typed item and its position.
 */
package com.tg.live.callback;

import android.view.View;
import android.view.ViewGroup;

public interface LongClickCallback<T> {
  void onLongClick(ViewGroup parent,View view, T item, int position);
}
