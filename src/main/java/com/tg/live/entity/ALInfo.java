/*
 * Holds a level record with two 20-length strings followed by seven ints, each tagged with a
 * @Struct order from 0 to 8 that fixes its position. Plain accessors store and return each value
 * as given. getProgress derives a whole-number percentage of curMoney against the sum of curMoney
 * and needMoney.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

import java.io.Serializable;

public class ALInfo implements Serializable {
    @Struct(order = 0, length = 20)
    private String beginTime;

    @Struct(order = 1, length = 20)
    private String endTime;

    @Struct(order = 2)
    private int keep;

    @Struct(order = 3)
    private int curLevel;

    @Struct(order = 4)
    private int nextLevel;

    @Struct(order = 5)
    private int curMoney;

    @Struct(order = 6)
    private int needMoney;
    @Struct( order = 7)
    int nDay;
    @Struct( order = 8)
    int nNeedPop;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getCurMoney() {
        return curMoney;
    }

    public void setCurMoney(int curMoney) {
        this.curMoney = curMoney;
    }

    public int getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(int needMoney) {
        this.needMoney = needMoney;
    }

    public int getnDay() {
        return nDay;
    }

    public void setnDay(int nDay) {
        this.nDay = nDay;
    }

    public int getnNeedPop() {
        return nNeedPop;
    }

    public void setnNeedPop(int nNeedPop) {
        this.nNeedPop = nNeedPop;
    }

    /**
     * Multiplies by 100L so the product is a long and cannot overflow int before the division; for
     * example curMoney 30 and needMoney 70 give 3000 / 100 = 30. A sum of zero makes the long
     * division throw ArithmeticException, which is caught and turned into 0.
     */
    public int getProgress() {
        int progress;
        try {
            progress = (int) (curMoney * 100L / (curMoney + needMoney));
        } catch (ArithmeticException e) {
            return 0;
        }
        return progress;
    }
}
