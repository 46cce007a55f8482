/*
 * Result record of a money-box operation for the Struct binary mapper. The order values fix the
 * field sequence: result and setKey as ints, cash and boxCash as longs, then bankPassMd5 in a
 * fixed-length string slot of 34.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

public class MoneyBoxResult {

    /**
     * The order attribute, not the position of the declaration, decides where each field sits in
     * the record. Changing it changes the layout that is read and written.
     */
    @Struct(order = 0)
    private int result;

    @Struct(order = 1)
    private int setKey;

    @Struct(order = 2)
    private long cash;

    @Struct(order = 3)
    private long boxCash;

    @Struct(order = 4, length = 32 + 2)
    private String bankPassMd5;


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSetKey() {
        return setKey;
    }

    public void setSetKey(int setKey) {
        this.setKey = setKey;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public long getBoxCash() {
        return boxCash;
    }

    public void setBoxCash(long boxCash) {
        this.boxCash = boxCash;
    }

    public String getBankPassMd5() {
        return bankPassMd5;
    }

    public void setBankPassMd5(String bankPassMd5) {
        this.bankPassMd5 = bankPassMd5;
    }

    @Override
    public String toString() {
        return "MoneyBoxResult{" +
                "result=" + result +
                ", setKey=" + setKey +
                ", cash=" + cash +
                ", boxCash=" + boxCash +
                ", bankPassMd5='" + bankPassMd5 + '\'' +
                '}';
    }
}
