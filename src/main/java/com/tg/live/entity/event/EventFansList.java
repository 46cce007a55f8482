package com.tg.live.entity.event;

/**
 * Tells the fans and follow lists that the follow state of user idx changed.
 */
public class EventFansList {

    /**
     * Set only; the event says that idx changed, not what the new follow state is.
     */
    private int idx;

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
