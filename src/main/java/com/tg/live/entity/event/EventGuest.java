/*
 * Holds an int type that is fixed at construction, since there is no setter.
 */
package com.tg.live.entity.event;

public class EventGuest {

    private int type;

    public EventGuest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
