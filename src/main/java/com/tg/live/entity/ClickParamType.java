package com.tg.live.entity;

/**
 * A click event id with a type value, e.g. which share channel was picked.
 */
public class ClickParamType extends ClickParam {
    private String type;

    public ClickParamType(String eventId, String type) {
        super(eventId);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
