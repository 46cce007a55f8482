/*
 * Decodes a lucky-win summary of nine consecutive ints, a 36-byte block read at offsets 0 to 32:
 * index, three nums, cash, three allNums, then type.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class LuckyAllWinInfo {
    public int index;
    public int num1;
    public int num2;
    public int num3;
    public int cash;
    public int allNum1;
    public int allNum2;
    public int allNum3;
    public int type;

    /**
     * Every call overwrites all nine fields, so one instance can be refilled for each message.
     */
    public void fillBuffer(byte[] buffer) {
        index = ByteUtils.readIntLE(buffer, 0);
        num1 = ByteUtils.readIntLE(buffer, 4);
        num2 = ByteUtils.readIntLE(buffer, 8);
        num3 = ByteUtils.readIntLE(buffer, 12);
        cash = ByteUtils.readIntLE(buffer, 16);
        allNum1 = ByteUtils.readIntLE(buffer, 20);
        allNum2 = ByteUtils.readIntLE(buffer, 24);
        allNum3 = ByteUtils.readIntLE(buffer, 28);
        type = ByteUtils.readIntLE(buffer, 32);
    }
}
