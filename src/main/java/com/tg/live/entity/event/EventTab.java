/*
 * Holds a tab index and an isLive flag, chosen through three constructors.
 */
package com.tg.live.entity.event;

public class EventTab {
    private int index;

    /**
     * Stays true when the index-only constructor is used; for example, EventTab(false) gives index
     * 0 and isLive false.
     */
    private boolean isLive = true;

    public EventTab(int index) {
        this.index = index;
    }

    public EventTab(int index, boolean isLive) {
        this.index = index;
        this.isLive = isLive;
    }

    public EventTab(boolean isLive) {
        this(0,isLive);
    }

    public int getIndex() {
        return index;
    }

    public boolean isLive() {
        return isLive;
    }
}
