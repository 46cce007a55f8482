/*
 * Carries two separate flags, close and isChatClose. Both are false until set, and setting one
 * never changes the other.
 */
package com.tg.live.entity.event;

public class EventExitRoom {

    private boolean close;
    private boolean isChatClose;

    public boolean isChatClose() {
        return isChatClose;
    }

    public void setChatClose(boolean chatClose) {
        isChatClose = chatClose;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
