/*
 * Decodes an extended gift record of 148 bytes. It starts with the same eight little-endian ints
 * as RoomItemMulti at offsets 0 to 28, followed by raw byte fields and a trailing int.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class RoomItemMultiEx {
    public int itemIndex;
    public int num;
    public int retVal;
    public int fromUserIdx;
    public int toUserIdx;
    public int userCash;
    public int sendNum;
    public int serialNum;
    /**
     * The three byte arrays are filled in place from offsets 32, 82 and 132 and are kept as raw
     * bytes, not text; their lengths set how many bytes are copied.
     */
    public byte[] username = new byte[50];

    public byte[] recvUsername = new byte[50];
    public byte[] date = new byte[12];
    public int itemNumber;

    public void fillBuffer(byte[] buffer) {
        itemIndex = ByteUtils.readIntLE(buffer, 0);
        num = ByteUtils.readIntLE(buffer, 4);
        retVal = ByteUtils.readIntLE(buffer, 8);
        fromUserIdx = ByteUtils.readIntLE(buffer, 12);
        toUserIdx = ByteUtils.readIntLE(buffer, 16);
        userCash = ByteUtils.readIntLE(buffer, 20);
        sendNum = ByteUtils.readIntLE(buffer, 24);
        serialNum = ByteUtils.readIntLE(buffer, 28);
        ByteUtils.copyBytesRange(buffer, 32, username, 0, username.length);
        ByteUtils.copyBytesRange(buffer, 82, recvUsername, 0, recvUsername.length);
        ByteUtils.copyBytesRange(buffer, 132, date, 0, date.length);
        // Offset 144 follows the 12-byte date field that starts at 132.
        itemNumber = ByteUtils.readIntLE(buffer, 144);
    }
}
