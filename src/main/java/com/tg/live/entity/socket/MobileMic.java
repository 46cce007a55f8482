/*
 * Decodes a mic update: three ints, a 100-byte address string at offset 12, then cash as a long at
 * 112, right after the address.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class MobileMic {
    public int userIdx;
    public int videoType;
    public int showType;
    public String szAddress;
    public long cash;

    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtils.readIntLE(buffer, 0);
        videoType = ByteUtils.readIntLE(buffer, 4);
        showType = ByteUtils.readIntLE(buffer, 8);
        szAddress = ByteUtils.decodeString(buffer, 12, 100);
        cash = ByteUtils.readLongLE(buffer, 112);
    }
}
