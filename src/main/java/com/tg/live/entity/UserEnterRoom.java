package com.tg.live.entity;

/**
 * A user's entry into the room: who entered (fromUserIdx), whom the entry is aimed at
 * (toUserIdx) and the user seen before (lastUserIdx, 0 for a plain entry).
 */
public class UserEnterRoom {

    private int fromUserIdx;
    private int toUserIdx;
    /**
     * All three are user idx values held as ints. 0 marks a plain entry, so here it never stands
     * for a real previous user.
     */
    private int lastUserIdx;

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getLastUserIdx() {
        return lastUserIdx;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }
}
