/*
 * Decodes a one-to-one call response: sender and receiver indices, a status, minutes, cash, count,
 * a long order id and a state, each read from a fixed offset in the buffer. action is not in the
 * buffer; it starts at -1 and changes only through setAction.
 */
package com.tg.live.entity.phone;

import com.tg.live.AppHolder;
import com.tg.live.util.ByteUtils;

/**
 * Description:1对1回应
 */
public class PhoneResponse {
    private int fromIdx;
    private int toIdx;
    private int status;
    private int action = -1;
    private int nMinutes;
    private int nCash;
    private int nCount;
    private long orderId;
    private int state;
    public final static int ANSWER = 1;
    public final static int REFUSED = 2;
    public final static int HAND_UP = 3;

    public PhoneResponse(byte[] data) {
        fromIdx = ByteUtils.readIntLE(data, 0);
        toIdx = ByteUtils.readIntLE(data, 4);
        status = ByteUtils.readIntLE(data, 8);

        nMinutes = ByteUtils.readIntLE(data, 12);
        nCash = ByteUtils.readIntLE(data, 16);
        nCount = ByteUtils.readIntLE(data, 20);
        // orderId spans offsets 24 to 31, which puts state at 32 rather than 28.
        orderId = ByteUtils.readLongLE(data, 24);
        state = ByteUtils.readIntLE(data, 32);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getStatus() {
        return status;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public boolean isFromMe() {
        // Compares against the logged-in user index from AppHolder at call time, telling whether
        // the local user sent this response.
        return fromIdx == AppHolder.getInstance().getUserIdx();
    }

    public int getnMinutes() {
        return nMinutes;
    }

    public void setnMinutes(int nMinutes) {
        this.nMinutes = nMinutes;
    }

    public int getnCash() {
        return nCash;
    }

    public void setnCash(int nCash) {
        this.nCash = nCash;
    }

    public int getnCount() {
        return nCount;
    }

    public void setnCount(int nCount) {
        this.nCount = nCount;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
