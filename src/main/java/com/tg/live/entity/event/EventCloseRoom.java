/*
 * Carries one isClose flag, given at construction and changeable through setClose.
 */
package com.tg.live.entity.event;

/**
 * 关闭房间事件
 */
public class EventCloseRoom {

    private boolean isClose;

    public EventCloseRoom(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
