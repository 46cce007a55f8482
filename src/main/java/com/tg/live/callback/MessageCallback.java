/*
 * Callback delivering a message with room, code, tips and price, plus a bare id.
 */
package com.tg.live.callback;

public interface MessageCallback {
  void onMessage(String message, int roomId, int code, String tips, int danmuPrice);

  void onCode(int id);
}
