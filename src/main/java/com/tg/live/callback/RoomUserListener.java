/*
 * Listener for actions on a RoomUser and for room-level changes; all thirteen methods are
 * abstract, so an implementer must provide each one, including the seat, mic, time, refresh and
 * Bundle data callbacks.
 */
package com.tg.live.callback;

import android.os.Bundle;

import com.tg.live.entity.RoomUser;

public interface RoomUserListener {

  void onUserClick(RoomUser item);

  void onUserAction(RoomUser item, int actionId);

  void onUserFollow(RoomUser item);

  void onUserMute(RoomUser item );

  void onUserKick(RoomUser item);

    void onUserReport(RoomUser item);

    void onSeatChanged(int seatId);

  void onMicChanged(int statusId);

  void onTimeChanged(int mins);

  void onRefresh();

  void onDismiss2();

  void onDataReceived(Bundle bundle);

  /**
   * 移动坐席
   * @param seatId 坐席号
   */
  void onSeatSelected(int seatId);
}
