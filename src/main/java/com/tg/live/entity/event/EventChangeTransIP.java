/*
 * Holds an int type that is fixed at construction, since there is no setter.
 */
package com.tg.live.entity.event;

public class EventChangeTransIP {

    public EventChangeTransIP(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }

}
