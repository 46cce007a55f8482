/*
 * Carries one isPreview flag, which is false until setPreview is called.
 */
package com.tg.live.entity.event;

public class EventPreview {

    private boolean isPreview;

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }
}
