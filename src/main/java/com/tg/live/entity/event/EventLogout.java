package com.tg.live.entity.event;

/**
 * The server logged user idx out.
 */
public class EventLogout {

    /**
     * An int here, while User holds idx as a long; convert before comparing.
     */
    private int idx;

    public EventLogout(int idx) {
        this.idx = idx;
    }

    public int getIdx() {
        return idx;
    }
}
