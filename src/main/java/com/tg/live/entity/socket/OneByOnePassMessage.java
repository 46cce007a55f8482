/*
 * Decodes a one-to-one pass message: a user int, a state int and up to 256 bytes of UTF-8 text
 * from offset 8.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class OneByOnePassMessage {
    public int userId;
    public int state;
    public String context;

    public OneByOnePassMessage(byte[] data) {
        userId = ByteUtils.readIntLE(data, 0);
        state = ByteUtils.readIntLE(data, 4);
        context = ByteUtils.decodeString(data, 8, 256, "UTF-8");
    }
}
