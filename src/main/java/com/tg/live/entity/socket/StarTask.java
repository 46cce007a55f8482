/*
 * Decodes a 252-byte record of ints and fixed-width strings and derives a discounted price from
 * it.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class StarTask {
    public int id;
    public String name;
    public int cash; //价值牛币数量
    public int disCount; //折扣
    public int grade;
    public String photo;
    public int type;

    public void fillBuffer(byte[] buffer) {
        id = ByteUtils.readIntLE(buffer, 0);
        // The name takes 30 bytes from offset 4, but cash is read at 36, so bytes 34 and 35 are
        // stepped over.
        name = ByteUtils.decodeString(buffer, 4, 30);
        cash = ByteUtils.readIntLE(buffer, 36);
        disCount = ByteUtils.readIntLE(buffer, 40);
        grade = ByteUtils.readIntLE(buffer, 44);
        photo = ByteUtils.decodeString(buffer, 48, 200);
        type = ByteUtils.readIntLE(buffer, 248);
    }

    public int getCash() {
        // disCount is a percentage, so cash 500 with disCount 80 gives 400; the float product is
        // truncated toward zero.
        return (int) (((float) disCount / 100f) * (float) cash);
    }
}
