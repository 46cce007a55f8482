package com.tg.live.entity.socket;

/**
 * Posted when entering a room fails; code is the server's error code.
 */
public class RoomEnterFail {

    /**
     * Zero until setCode is called, so an unset event reads as code 0.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
