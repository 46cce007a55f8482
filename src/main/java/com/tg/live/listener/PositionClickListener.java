/*
 * Adapts View.OnClickListener to ItemClickListener by capturing a position at construction and
 * forwarding it with the clicked view on every click.
 */
package com.tg.live.listener;

import android.view.View;

/**
 * 点击监听
 */
public final class PositionClickListener implements View.OnClickListener {
  final int position;
  final ItemClickListener listener;

  public PositionClickListener(ItemClickListener listener, int position) {
    this.listener = listener;
    this.position = position;
  }

  public interface ItemClickListener {
    /**
     * 点击监听
     *
     * @param position 位置
     * @param v        视图
     */
    void onItemClick(int position, View v);
  }

  @Override
  public void onClick(View v) {
    // The position is fixed when the listener is built, so a view that is reused for another item
    // needs a new listener.
    this.listener.onItemClick(this.position, v);
  }
}
