/*
 * Collects per-session figures for an anchor, built either from a MobileMicDown socket message or
 * from an anchor id alone with zero counts. Neither constructor fills giftCount or fromIdx, so
 * both stay 0 until their setters are called.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.MobileMicDown;

import java.io.Serializable;

public class LeaveInfo implements Serializable {

    private int anchorId, fromIdx;
    private int crashCount, giftCount, liveTime, userCount;

    public int getAnchorId() {
        return anchorId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public void setCrashCount(int crashCount) {
        this.crashCount = crashCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public LeaveInfo(MobileMicDown mobileMicDown) {
        this.anchorId = mobileMicDown.userIdx;
        // The int cast narrows recvCash, dropping any fractional part or high bits that do not fit
        // in an int.
        this.crashCount = (int) mobileMicDown.recvCash;
        // Integer division by 60 rounds down: a time of 125 gives liveTime 2, and 59 gives 0.
        this.liveTime = mobileMicDown.time / 60;
        this.userCount = mobileMicDown.userOnline;
    }

    /**
     * These assignments repeat Java's defaults, so an instance made this way reports zero for
     * every count.
     */
    public LeaveInfo(int anchorId) {
        this.anchorId = anchorId;
        this.crashCount = 0;
        this.liveTime = 0;
        this.userCount = 0;
    }
}
