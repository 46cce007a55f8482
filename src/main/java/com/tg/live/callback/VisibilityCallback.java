/*
 * Paired no-argument callbacks announcing that something was shown or hidden.
 */
package com.tg.live.callback;

public interface VisibilityCallback {
  void onShow();

  void onHide();
}
