package com.tg.live.entity;

import java.io.Serializable;

/**
 * Reply to a phone registration. Status 0 is success; the object is then passed on as an intent
 * extra.
 */
public class RegisterResult implements Serializable {

    /**
     * 0 is success. pwd stays inside the object when the object is passed on as an intent extra.
     */
    private int status;
    private String msg;
    /** The new account's user idx, its login name; and the password it was registered with. */
    private int useridx;
    private String pwd;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getUseridx() {
        return useridx;
    }

    public String getPwd() {
        return pwd;
    }
}
