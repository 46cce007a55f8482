/*
 * Decodes a kick-from-room notice in which both user indices arrive as 20-byte decimal text rather
 * than as binary ints.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class KickRoomUser {

    public int toUserIdx;
    public int res;
    public int fromUserIdx;

    public String toUserName;
    public String fromUserName;
    public String reason;
    public int time;

    public void fillBuffer(byte[] data) {
        // A single byte; Java bytes are signed, so values above 127 come out negative.
        res = data[0];
        // Integer.valueOf throws NumberFormatException if the decoded text is not a plain decimal
        // integer.
        toUserIdx = Integer.valueOf(ByteUtils.decodeString(data, 1, 20));
        toUserName = ByteUtils.decodeString(data, 21, 20, "GBK");
        fromUserIdx = Integer.valueOf(ByteUtils.decodeString(data, 41, 20));
        fromUserName = ByteUtils.decodeString(data, 61, 20, "GBK");
        reason = ByteUtils.decodeString(data, 81, 23, "GBK");
        time = ByteUtils.readIntLE(data, 104);
    }
}
