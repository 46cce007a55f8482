/*
 * Wraps one RoomUser, which stays null until setRoomUser is called because no constructor takes
 * it.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

public class EventPrivateDel {
    private RoomUser mRoomUser;

    public RoomUser getRoomUser() {
        return mRoomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        mRoomUser = roomUser;
    }
}
