/*
 * Holds one share-task record for an anchor. It is either decoded from a raw byte array by
 * fillBuffer or set field by field through setters, and every value is read back through getters.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class ShareTask {
    private int userIdx;    //  主播idx
    private int cash;       //  主播分到的金币
    private int addCash;    //  实际增加的金币
    private int num;        //  当前分享人数
    private int allNum;     //  登顶人数
    /**
     * Declared long but filled from an int read, so fillBuffer only yields values within int
     * range.
     */
    private long offTime;   //  下播时间
    private long afterTime; //  多后该表数据结束

    /**
     * Reads six ints at byte offsets 0, 4, 8, 12, 16 and 20 in four-byte steps, so value must hold
     * at least 24 bytes. afterTime is left untouched and comes only from setAfterTime.
     */
    public void fillBuffer(byte[] value) {
        this.userIdx = ByteUtils.readIntLE(value, 0);
        this.cash = ByteUtils.readIntLE(value, 4);
        this.addCash = ByteUtils.readIntLE(value, 8);
        this.num = ByteUtils.readIntLE(value, 12);
        this.allNum = ByteUtils.readIntLE(value, 16);
        this.offTime = ByteUtils.readIntLE(value, 20);
    }

    public long getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(long afterTime) {
        this.afterTime = afterTime;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getAddCash() {
        return addCash;
    }

    public void setAddCash(int addCash) {
        this.addCash = addCash;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public long getOffTime() {
        return offTime;
    }

    public void setOffTime(long offTime) {
        this.offTime = offTime;
    }
}
