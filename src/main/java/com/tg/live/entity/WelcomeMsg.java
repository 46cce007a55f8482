/*
 * Holds a welcome message between two numbered users. The sender index, anchor index and text
 * carry @Struct orders 0 to 2, while fromName and toName carry no such tag and are filled only
 * through their setters.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

public class WelcomeMsg {
    @Struct(order = 0)
    private int useridx;
    @Struct(order = 1)
    private int anchoridx;
    @Struct(order = 2, length = 0)
    private String msg;

    private String fromName;
    private String toName;

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    /**
     * Returns the same msg field as getMsg.
     */
    public String getwMsg() {
        return msg;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
