/*
 * Callback through which the seat list asks its host to show the info card for a tapped seat.
 */
package com.tg.live.ui.module.voice.fragment;

import com.tg.live.entity.RoomUser;

/**
 * 显示用户信息卡
 */

public interface UserInfoCallback {
    void callUserInfo(RoomUser seat, int index);
}
