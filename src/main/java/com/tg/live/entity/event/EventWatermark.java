package com.tg.live.entity.event;

/**
 * Show or hide the room loading view around a screen capture.
 */
public class EventWatermark {

    /**
     * False until setShow is called, so a bare event means hide.
     */
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
