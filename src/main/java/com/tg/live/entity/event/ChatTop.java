package com.tg.live.entity.event;

/**
 * Sticky event giving the height, in pixels, at which the voice room chat list starts.
 */
public class ChatTop {

    /**
     * In pixels. The event is sticky, so late subscribers still get the last height.
     */
    private int height;

    public ChatTop(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
