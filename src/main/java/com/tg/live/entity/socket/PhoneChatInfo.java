/*
 * Decodes a one-to-one chat message: three ints, a 512-byte message at 12, result at 524 and a
 * 30-byte GBK text at 528.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class PhoneChatInfo {
    public int type;
    public int fromUserIdx;
    public int toUserIdx;
    public String message;
    public int result;
    public String text;

    public void fillBuffer(byte[] data) {
        type = ByteUtils.readIntLE(data, 0);
        fromUserIdx = ByteUtils.readIntLE(data, 4);
        toUserIdx = ByteUtils.readIntLE(data, 8);
        message = ByteUtils.decodeString(data, 12, 512);
        result = ByteUtils.readIntLE(data, 524);
        text = ByteUtils.decodeString(data, 528, 30, "GBK");
    }
}
