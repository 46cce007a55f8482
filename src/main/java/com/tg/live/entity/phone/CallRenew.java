/*
 * Holds a renewal of a one-to-one call: user and star indices, item id, minutes, count and a coin
 * total. One constructor sets only minutes and leaves every other field at 0; the other decodes a
 * reply buffer, reading five ints at offsets 0 to 16 and then coin as a long from offset 20.
 */
package com.tg.live.entity.phone;

import com.tg.live.util.ByteUtils;

/**
 * Description:1对1续费
 */
public class CallRenew {
    private int userIdx;
    private int starIdx;
    private int itemId;
    private int minutes;
    private int count;
    private long coin;

    public CallRenew(int minutes) {
        this.minutes = minutes;
    }

    public CallRenew(byte[] data) {
        userIdx = ByteUtils.readIntLE(data, 0);
        starIdx = ByteUtils.readIntLE(data, 4);
        itemId = ByteUtils.readIntLE(data, 8);
        minutes = ByteUtils.readIntLE(data, 12);
        count = ByteUtils.readIntLE(data, 16);
        // The long coin comes after the five 4-byte ints, which is why it starts at 20.
        coin = ByteUtils.readLongLE(data, 20);
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getStarIdx() {
        return starIdx;
    }

    public void setStarIdx(int starIdx) {
        this.starIdx = starIdx;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
