/*
 * Room lifecycle callback: indexed boolean state changes, plus prepared and release notifications.
 */
package com.tg.live.callback;

public interface RoomStateCallback {
  void onStateChanged(int index, boolean state);

  void onPrepared();

  void onRelease();
}
