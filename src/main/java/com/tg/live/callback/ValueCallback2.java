/*
 * Callback for a single float, an indexed float, or a pair of strings.
 */
package com.tg.live.callback;

public interface ValueCallback2 {
  void onValue(float value);

  void onIndexedValue(int index, float value);

  void onPairValue(String first, String second);

}
