/*
 * Decodes a fixed-layout binary message body into four int fields, read once in the constructor
 * and then exposed only through getters, so the values never change after parsing.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class VideoStatus {

    private int nUseridx;

    private int bPublic;

    private int nIndex;

    private int bSwitch;

    public VideoStatus(byte[] body) {
        // Reads four consecutive ints at offsets 0, 4, 8 and 12; the field order here follows
        // their order in the body.
        nUseridx = ByteUtils.readIntLE(body, 0);
        bPublic = ByteUtils.readIntLE(body, 4);
        nIndex = ByteUtils.readIntLE(body, 8);
        bSwitch = ByteUtils.readIntLE(body, 12);
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public int getbPublic() {
        return bPublic;
    }

    public int getnIndex() {
        return nIndex;
    }

    public int getbSwitch() {
        return bSwitch;
    }
}
