/*
 * Reports a signing status as a code, along with a real name and a star level. SIGN_SUCCESS,
 * SIGN_FAIL, SIGN_START and SIGN_NONE name the codes 100 to 103.
 */
package com.tg.live.entity.event;

public class EventElectronic {

    public static final int SIGN_SUCCESS = 100;
    public static final int SIGN_FAIL = 101;
    public static final int SIGN_START = 102;
    public static final int SIGN_NONE = 103;

    /**
     * Defaults to 0, which falls outside the named range 100 to 103.
     */
    private int code;
    private String realName;
    private int starLevel;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

}
