/*
 * Wraps one Room, given at construction and replaceable through setRoom.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.Room;

public class EventRoom {
    private Room mRoom;

    public EventRoom(Room room) {
        mRoom = room;
    }

    public Room getRoom() {
        return mRoom;
    }

    public void setRoom(Room room) {
        mRoom = room;
    }
}
