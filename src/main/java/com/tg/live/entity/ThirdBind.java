/*
 * Holds code, msg and pwd strings with getters only; no setters exist.
 */
package com.tg.live.entity;

public class ThirdBind {
    private String code;
    private String msg;
    private String pwd;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPwd() {
        return pwd;
    }
}
