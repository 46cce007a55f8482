package com.tg.live.entity;

import java.io.Serializable;

/**
 * Reply to a phone registration. Status 0 is success; the object is then passed on as an intent
 * extra.
 */
public class RegisterResult implements Serializable {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
