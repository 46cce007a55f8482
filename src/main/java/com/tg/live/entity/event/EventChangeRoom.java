/*
 * Carries a RoomHome that stays null until setRoomHome is called, because no constructor sets it.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomHome;

/**
 * description:   切换房间 Event
 */
public class EventChangeRoom {

    private RoomHome roomHome;

    public RoomHome getRoomHome() {
        return roomHome;
    }

    public void setRoomHome(RoomHome roomHome) {
        this.roomHome = roomHome;
    }
}
