/*
 * Paired callbacks reporting that an int position was selected or deselected.
 */
package com.tg.live.callback;

public interface IndexCallback {

  void onSelected(int position);

  void onDeselected(int position);
}
