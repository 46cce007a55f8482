/*
 * Decodes the reply to opening a private chat: sender and receiver indices, a star value for each
 * side, a one-byte call flag, the receiver's levels, nickname and photo. The public fields and the
 * getters and setters reach the same values.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class OpenIm {
    public int fromIdx;
    public int toUserIdx;
    public int fromIsStar;
    public int toIsStart;
    public byte canCall;
    public int toLevel;
    public int toGradeLevel;
    public String toNickname;
    public String toPhoto;

    public void fillBuffer(byte[] data) {
        fromIdx = ByteUtils.readIntLE(data, 0);
        toUserIdx = ByteUtils.readIntLE(data, 4);
        fromIsStar = ByteUtils.readIntLE(data, 8);
        toIsStart = ByteUtils.readIntLE(data, 12);
        // canCall is one raw byte at 16; bytes 17 to 19 are skipped so that toLevel lands on 20.
        // Indexing data[16] directly throws ArrayIndexOutOfBoundsException on a buffer of 16 bytes
        // or fewer.
        canCall = data[16];
        toLevel = ByteUtils.readIntLE(data, 20);
        toGradeLevel = ByteUtils.readIntLE(data, 24);
        // The nickname takes 65 bytes from 28 and the photo 201 bytes from 93 (28 + 65), so the
        // block ends at 294.
        toNickname = ByteUtils.decodeString(data, 28, 65);
        toPhoto = ByteUtils.decodeString(data, 93, 201);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getFromIsStar() {
        return fromIsStar;
    }

    public void setFromIsStar(int fromIsStar) {
        this.fromIsStar = fromIsStar;
    }

    public int getToIsStart() {
        return toIsStart;
    }

    public void setToIsStart(int toIsStart) {
        this.toIsStart = toIsStart;
    }

    public byte getCanCall() {
        return canCall;
    }

    public void setCanCall(byte canCall) {
        this.canCall = canCall;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToGradeLevel() {
        return toGradeLevel;
    }

    public void setToGradeLevel(int toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }
}
