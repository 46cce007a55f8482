/*
 * Decodes a 76-byte record: an int, a 64-byte GB2312 nickname from offset 4, and two ints at
 * offsets 68 and 72.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class UserRedPacketCash {
    public int userIdx;  //抢到红包的人 id
    public String nickname;
    public int cash;  //牛币数量
    public int type;

    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtils.readIntLE(buffer, 0);
        nickname = ByteUtils.decodeString(buffer, 4, 64, "GB2312");
        cash = ByteUtils.readIntLE(buffer, 68);
        type = ByteUtils.readIntLE(buffer, 72);
    }

}
