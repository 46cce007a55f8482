/*
 * Holds one event id, fixed at construction since the class has no setter.
 */
package com.tg.live.entity;

public class ClickParam {
    private String eventId;

    public ClickParam(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
