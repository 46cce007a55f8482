package com.tg.live.im.entity.event;

/**
 * Asks the home screen to jump to another tab after a chat card was tapped; type 1 is the hot tab.
 */
public class CardJumpEvent {

    /**
     * Set only at construction and there is no setter, so a posted event never changes.
     */
    private int type;

    public CardJumpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
