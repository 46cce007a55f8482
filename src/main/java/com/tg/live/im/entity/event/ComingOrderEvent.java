/*
 * Carries two public int values, starIdx and cash, which callers can read or write directly or
 * through the accessors.
 */
package com.tg.live.im.entity.event;

public class ComingOrderEvent {

    public int starIdx;

    public int cash;

    public ComingOrderEvent(int starIdx,int cash) {
        this.starIdx = starIdx;
    }

    public int getStarIdx() {
        return starIdx;
    }

    public void setStarIdx(int starIdx) {
        this.starIdx = starIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
