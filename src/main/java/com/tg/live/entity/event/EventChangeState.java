/*
 * Carries one isBackground flag, set by the constructor and changeable later through
 * setBackground.
 */
package com.tg.live.entity.event;

public class EventChangeState {
    private boolean isBackground;

    public EventChangeState(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }
}
