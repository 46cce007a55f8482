/*
 * Single-method callback handing one String to the listener through onText.
 */
package com.tg.live.callback;

public interface TextCallback {
  void onText(String text);
}
