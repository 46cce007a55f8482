/*
 * Decodes a 28-byte chat header: a type byte, two fixed-width strings at offsets 1 and 21, and a
 * little-endian int at offset 24.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class TextTalk {
    public byte type;
    public String toUserIdx;
    public String free;
    public int messageLength;

    public void fillBuffer(byte[] buffer) {
        type = buffer[0];
        toUserIdx = ByteUtils.decodeString(buffer, 1, 20);
        free = ByteUtils.decodeString(buffer, 21, 3);
        messageLength = ByteUtils.readIntLE(buffer, 24);
    }
}
