/*
 * Decodes a red packet result of three ints: index at 0, cash at 4 and num at 8, 12 bytes in all.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class RedPacketResult {
    public int index;
    public int cash;
    public int num;

    public void fillBuffer(byte[] buffer) {
        index = ByteUtils.readIntLE(buffer, 0);
        cash = ByteUtils.readIntLE(buffer, 4);
        num = ByteUtils.readIntLE(buffer, 8);
    }
}
