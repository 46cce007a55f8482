package com.tg.live.entity;

/**
 * Reply to a phone verify or bind request. Only Code.OK_CODE counts as success; msg is shown to
 * the user either way.
 */
public class PhoneBindResponse {

    private String code;
    private String msg;

    public boolean isSuccess() {
        // Calling equals on the constant makes a missing code count as failure instead of
        // throwing.
        return Code.OK_CODE.equals(code);
    }

    public String getMsg() {
        return msg;
    }
}
