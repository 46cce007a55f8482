/*
 * Holds one gift-use record as a fixed-layout struct. The @Struct order values set the position of
 * each of the ten fields when the struct library packs or unpacks the record. The length
 * attributes set the width of the name and count fields. Every field has a plain getter and setter
 * with no checks.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

public class PackageGiftUse {

    /**
     * Order numbers run 0 to 9 without gaps, so inserting or renumbering a field shifts every
     * later field in the layout.
     */
    @Struct(order = 0)
    private int fromidx;//赠送人索引
    /**
     * The sender name is declared with length 20, unlike the other string-free int fields.
     */
    @Struct(order = 1, length = 20)
    private String szFromname;//昵称
    @Struct(order = 2)
    private int toidx;//被赠人索引
    @Struct(order = 3)
    private int useType; // 礼物的使用类型
    @Struct(order = 4)
    private int funType;// 功能类型
    @Struct(order = 5)
    private int index;//-- 礼物Index
    /**
     * num is the only int given a length (2); the other ints carry no length attribute, so their
     * width comes from the library default.
     */
    @Struct(order = 6, length = 2)
    private int num; //剩余数量
    @Struct(order = 7)
    private int lastNum; //赠送人的总余额
    @Struct(order = 8)
    private int ret;
    @Struct(order = 9)
    private int externLength;

    public int getFromidx() {
        return fromidx;
    }

    public String getSzFromname() {
        return szFromname;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public void setSzFromname(String szFromname) {
        this.szFromname = szFromname;
    }

    public void setToidx(int toidx) {
        this.toidx = toidx;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setExternLength(int externLength) {
        this.externLength = externLength;
    }

    public int getToidx() {
        return toidx;
    }

    public int getUseType() {
        return useType;
    }

    public int getFunType() {
        return funType;
    }

    public int getIndex() {
        return index;
    }

    public int getNum() {
        return num;
    }

    public int getLastNum() {
        return lastNum;
    }

    public int getRet() {
        return ret;
    }

    public int getExternLength() {
        return externLength;
    }
}
