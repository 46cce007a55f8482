/*
 * Keeps one shared object that holds an auto flag and an int type.
 */
package com.tg.live.entity.event;

public class EventChatNoCoin {
    private static EventChatNoCoin mEventChatNoCoin;

    /**
     * Creates the object on the first call and returns that same one afterwards. Values set by one
     * caller therefore stay in place for the next caller.
     */
    public static EventChatNoCoin getInstance(){
        if (mEventChatNoCoin == null) {
            mEventChatNoCoin = new EventChatNoCoin();
        }
        return mEventChatNoCoin;
    }

    private boolean isAuto;
    private int type;

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
