package com.tg.live.entity;

/**
 * Main mic moves from one user to another; fromIdx 0 means no previous holder.
 */
public class ChangeMainMic {
    private int fromIdx;
    private int toIdx;

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }
}
