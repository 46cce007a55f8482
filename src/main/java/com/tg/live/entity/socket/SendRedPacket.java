/*
 * Reads three little-endian ints from bytes 0, 4 and 8 into userIdx, cash and index.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class SendRedPacket {
    public int userIdx;  //谁发送的
    public int cash;  //发送的牛币数量
    public int index;  //红包 id

    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtils.readIntLE(buffer, 0);
        cash = ByteUtils.readIntLE(buffer, 4);
        index = ByteUtils.readIntLE(buffer, 8);
    }
}
