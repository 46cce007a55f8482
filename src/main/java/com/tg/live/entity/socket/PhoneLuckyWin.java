/*
 * Decodes a lucky-win event in a call: six ints at offsets 0 to 20 (fromUserIdx, multi, index,
 * cash, ownCash, toUserIdx), then a 20-byte time string at 24.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class PhoneLuckyWin {
    public int fromUserIdx;
    public int multi;
    public int index;
    public int cash;
    public int ownCash;
    public int toUserIdx;
    public String szWinTime;

    /**
     * Reuses the instance: every field, the time text included, is replaced on each call.
     */
    public void fillBuffer(byte[] data) {
        fromUserIdx = ByteUtils.readIntLE(data, 0);
        multi = ByteUtils.readIntLE(data, 4);
        index = ByteUtils.readIntLE(data, 8);
        cash = ByteUtils.readIntLE(data, 12);
        ownCash = ByteUtils.readIntLE(data, 16);
        toUserIdx = ByteUtils.readIntLE(data, 20);
        szWinTime = ByteUtils.decodeString(data, 24, 20);
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public int getMulti() {
        return multi;
    }

    public int getIndex() {
        return index;
    }

    public int getCash() {
        return cash;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }
}
