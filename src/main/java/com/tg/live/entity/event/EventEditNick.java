package com.tg.live.entity.event;

/**
 * Carries the nickname entered in the edit dialog.
 */
public class EventEditNick {

    /**
     * The text as entered; nothing here trims it or checks its length.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
