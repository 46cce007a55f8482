/*
 * No-argument completion callback with a single onDone method.
 */
package com.tg.live.callback;

public interface OnDoneCallback {
  void onDone();
}
