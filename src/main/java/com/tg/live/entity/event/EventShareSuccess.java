package com.tg.live.entity.event;

/**
 * Result of a share; code 1 is a completed share.
 */
public class EventShareSuccess {

    /**
     * 1 is a completed share; any other value is not.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
