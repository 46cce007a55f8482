package com.tg.live.entity;

/**
 * Reply carrying the name of a room looked up by its id.
 */
public class RoomName {

    /**
     * Null unless the reply sets it.
     */
    private String roomName;

    public String getRoomName() {
        return roomName;
    }
}
