/*
 * One lucky-gift win, built from either a PhoneLuckyWin socket message or a VoiceLuck item.
 * Neither constructor sets the names, head image or level, so callers fill those through setters.
 * Cloneable lets clone return a field-by-field copy that can be changed without touching the
 * original.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.PhoneLuckyWin;

import java.io.Serializable;

public class LuckyWin implements Serializable, Cloneable {

    private int fromUserIdx;
    private int toUserIdx;
    private int giftId;
    private int cash;
    private int winCount;
    private String fromUserName;
    private String toUserName;
    private String fromUserHead;
    private int level;
    private int totalCash;
    private String wintime;

    public int getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(int totalCash) {
        this.totalCash = totalCash;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    /**
     * The message's index becomes giftId, multi becomes winCount and ownCash becomes totalCash.
     */
    public LuckyWin(PhoneLuckyWin wins) {
        this.giftId = wins.index;
        this.fromUserIdx = wins.fromUserIdx;
        this.winCount = wins.multi;
        this.toUserIdx = wins.toUserIdx;
        this.cash = wins.cash;
        this.totalCash = wins.ownCash;
        this.wintime = wins.szWinTime;
    }

    /**
     * Unlike the PhoneLuckyWin path, nothing here sets totalCash, so it stays 0.
     */
    public LuckyWin(VoiceLuck win){
        this.giftId=win.getGiftindex();
        this.fromUserIdx=win.getFromidx();
        this.winCount=win.getMulti();
        this.toUserIdx=win.getToidx();
        this.cash=win.getAddcash();
        this.wintime=win.getWintime();
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getWintime() {
        return wintime;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public String getFromUserHead() {
        return fromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * super.clone copies each field as is, so String fields are shared with the original, and
     * implementing Cloneable is what keeps it from throwing. The covariant return type spares
     * callers a cast.
     */
    @Override
    public LuckyWin clone() throws CloneNotSupportedException {
        return (LuckyWin) super.clone();
    }
}
