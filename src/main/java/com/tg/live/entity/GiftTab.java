package com.tg.live.entity;

/**
 * A tab of the gift panel. Tabs are map keys by identity (equals is not overridden).
 */
public class GiftTab {
    /**
     * Two tabs with the same id are still different map keys, so look a tab up with the same
     * instance.
     */
    private int id;
    private String title;
    private int roomShowType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomShowType(int roomShowType) {
        this.roomShowType = roomShowType;
    }
}
