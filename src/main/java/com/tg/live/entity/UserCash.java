/*
 * Holds a result code, a user index and a cash amount, all as Strings, so any numeric use needs
 * parsing by the caller.
 */
package com.tg.live.entity;

public class UserCash {

    private String code;
    private String userIdx;
    private String cash;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(String userIdx) {
        this.userIdx = userIdx;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
