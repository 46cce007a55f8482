/*
 * Holds one red packet's state: a started flag, the sender index, an index and a cash amount. All
 * fields are plain Serializable values that default to false or 0.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class RedPacket implements Serializable {

    private boolean isStart;
    private int fromIdx;
    private int index;
    private int cash;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
