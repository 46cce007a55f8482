/*
 * Decodes a fixed 32-byte record of eight little-endian ints, one per field at offsets 0 to 28;
 * fillBuffer needs at least 32 bytes and overwrites every field on each call.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class RoomItemMulti {
    public int itemIndex; //道具的ID
    public int num; //道具数量
    public int retVal;
    public int fromUserIdx;
    public int toUserIdx;
    public int userCash;
    public int sendNum;
    public int serialNum;

    public void fillBuffer(byte[] buffer) {
        itemIndex = ByteUtils.readIntLE(buffer, 0);
        num = ByteUtils.readIntLE(buffer, 4);
        retVal = ByteUtils.readIntLE(buffer, 8);

        fromUserIdx = ByteUtils.readIntLE(buffer, 12);
        toUserIdx = ByteUtils.readIntLE(buffer, 16);
        userCash = ByteUtils.readIntLE(buffer, 20);
        sendNum = ByteUtils.readIntLE(buffer, 24);
        serialNum = ByteUtils.readIntLE(buffer, 28);
    }
}
