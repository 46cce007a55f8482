/*
 * Decodes a mic-down summary: a user index, received cash as a long at offset 4, five ints from 12
 * to 28, and 30 raw text bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class MobileMicDown {
    public int userIdx;
    public long recvCash;
    public int userOnline;
    public int time;
    public int songTickets;
    public int danceTickets;
    public int result;
    public byte[] szText = new byte[30];

    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtils.readIntLE(buffer, 0);
        recvCash = ByteUtils.readLongLE(buffer, 4);
        userOnline = ByteUtils.readIntLE(buffer, 12);
        time = ByteUtils.readIntLE(buffer, 16);
        songTickets = ByteUtils.readIntLE(buffer, 20);
        danceTickets = ByteUtils.readIntLE(buffer, 24);
        result = ByteUtils.readIntLE(buffer, 28);
        // The text stays undecoded; the same 30-byte array is overwritten on each call, so
        // anything holding it sees the new content.
        ByteUtils.copyBytesRange(buffer, 32, szText, 0, 30);
    }
}
