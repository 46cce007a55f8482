/*
 * Read-only holder that reads three little-endian ints from bytes 0, 4 and 8 in its constructor
 * and exposes them through getters.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class VoiceRoomAdmin {

    private int fromIdx;

    private int toIdx;

    private int lead;

    public VoiceRoomAdmin(byte[] buffer) {
        fromIdx = ByteUtils.readIntLE(buffer, 0);
        toIdx = ByteUtils.readIntLE(buffer, 4);
        lead = ByteUtils.readIntLE(buffer, 8);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getLead() {
        return lead;
    }
}
