/*
 * Pairs an action code with one boolean value. SWITCH_MUTE through SWITCH_BEAUTY name the codes 1
 * to 7, and a single boolean goes with whichever code is set.
 */
package com.tg.live.entity.event;

public class EventLiveAction {
    public static final int SWITCH_MUTE = 1;
    public static final int SWITCH_CAMERA = 2;
    public static final int SWITCH_LIGHT = 3;
    public static final int SWITCH_FILTER = 4;
    public static final int SWITCH_FONTSIZE = 5;
    public static final int SWITCH_GIFT = 6;
    public static final int SWITCH_BEAUTY = 7;

    /**
     * Defaults to 0, which names none of the constants.
     */
    private int action;

    private boolean value;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
