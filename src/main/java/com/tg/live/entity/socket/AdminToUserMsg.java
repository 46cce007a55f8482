/*
 * Decodes a message aimed at one user in a room: three ints at offsets 0, 4 and 8, then text.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class AdminToUserMsg {
    public int toUserIdx;
    public int roomId;
    public int type;
    public String text;

    public void fillBuffer(byte[] buffer, int size) {
        toUserIdx = ByteUtils.readIntLE(buffer, 0);
        roomId = ByteUtils.readIntLE(buffer, 4);
        type = ByteUtils.readIntLE(buffer, 8);
        // The text length comes from the caller's size and is counted from offset 12.
        text = ByteUtils.decodeString(buffer, 12, size);
    }
}
