/*
 * Decodes the reply to a stop-live operation: indices and operation, a 60-byte GBK reason at 12,
 * time at 72, result at 76 and a 30-byte GBK failure text at 80.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class OffLiveResponse {
    public int fromIdx;
    public int toIdx;
    public int operation;
    public String reason;
    public int time;
    public int result;
    public String failReason;

    public void fillBuffer(byte[] data) {
        fromIdx = ByteUtils.readIntLE(data, 0);
        toIdx = ByteUtils.readIntLE(data, 4);
        operation = ByteUtils.readIntLE(data, 8);
        reason = ByteUtils.decodeString(data, 12, 60, "GBK");
        time = ByteUtils.readIntLE(data, 72);
        result = ByteUtils.readIntLE(data, 76);
        failReason = ByteUtils.decodeString(data, 80, 30, "GBK");
    }
}
