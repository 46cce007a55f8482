/*
 * Serializable record of a red-packet event: sender index, cash amount, an index, an item, a
 * redPacket flag and the current room id, each with a getter and a setter.
 */
package com.tg.live.entity.event;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field therefore changes it, and copies serialized earlier will no longer deserialize.
 */
public class EventRedPacket implements Serializable {
    private int fromIdx;
    private int cash;
    private int index;
    private int item;
    private boolean redPacket;
    private int curRoomId;

    public int getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(int curRoomId) {
        this.curRoomId = curRoomId;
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

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }
}
