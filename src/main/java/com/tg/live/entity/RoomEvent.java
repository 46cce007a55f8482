package com.tg.live.entity;

/**
 * A room activity shown in the room banner; clicking it opens address in a web page titled name.
 */
public class RoomEvent {

    private String name;
    /**
     * The page link opened on click, in a page titled name.
     */
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
