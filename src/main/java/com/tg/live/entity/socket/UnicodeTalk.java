/*
 * Decodes a 92-byte chat header: little-endian ints, two 20-byte GB2312 names, three flag bytes, a
 * raw 32-byte font field and a colour int at offset 88.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class UnicodeTalk {
    public int fromIdx;  //发送的人id
    public int toIdx;
    public String fromName;
    public String toName;
    public byte bold;
    public byte italic;
    public byte chatType;

    public int fontSize;
    public byte[] fontType = new byte[32];
    public int color;

    public void fillBuffer(byte[] buffer) {
        fromIdx = ByteUtils.readIntLE(buffer, 0);
        toIdx = ByteUtils.readIntLE(buffer, 4);
        fromName = ByteUtils.decodeString(buffer, 8, 20, "GB2312");
        toName = ByteUtils.decodeString(buffer, 28, 20, "GB2312");
        // The wire order here is chatType, bold, italic, which differs from the order in which the
        // fields are declared.
        chatType = buffer[48];
        bold = buffer[49];
        italic = buffer[50];
        // gap of 1
        fontSize = ByteUtils.readIntLE(buffer, 52);
        ByteUtils.copyBytesRange(buffer, 56, fontType, 0, fontType.length);
        color = ByteUtils.readIntLE(buffer, 88);
    }
}
