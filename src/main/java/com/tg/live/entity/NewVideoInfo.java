/*
 * Parses a fixed-layout little-endian byte record about a video stream. It holds five ints at
 * offsets 0, 4, 8, 12 and 16, then 256-byte strings for the FLV and RTMP addresses, two switch
 * ints, and a final 256-byte string. All fields are read once in the constructor, and only the
 * from idx can be changed afterwards.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class NewVideoInfo {

    private int nFromidx;

    private int nToUseridx;

    private int nType;

    private int nIndex;

    private int nRet;

    private String flvAddress;

    private String rtmpAddress;

    private int bVoiceSwitch;

    private int bVideoSwitch;

    private String szMajorFlv;

    /**
     * The offsets follow from the sizes: 20 + 256 = 276, 276 + 256 = 532, and 532 + 4 = 536. The
     * last string starts at 792, so bytes 540 to 791 are not read, and the array must reach byte
     * 1048.
     */
    public NewVideoInfo(byte[] bytes) {

        nFromidx = ByteUtils.readIntLE(bytes, 0);
        nToUseridx = ByteUtils.readIntLE(bytes, 4);
        nType = ByteUtils.readIntLE(bytes, 8);
        nIndex = ByteUtils.readIntLE(bytes, 12);
        nRet = ByteUtils.readIntLE(bytes, 16);
        flvAddress = ByteUtils.decodeString(bytes, 20, 256);

        rtmpAddress = ByteUtils.decodeString(bytes, 276, 256);
        bVoiceSwitch = ByteUtils.readIntLE(bytes, 532);
        bVideoSwitch = ByteUtils.readIntLE(bytes, 536);
        szMajorFlv = ByteUtils.decodeString(bytes, 792, 256);

    }

    public int getnFromidx() {
        return nFromidx;
    }

    public int getnToUseridx() {
        return nToUseridx;
    }

    public int getnType() {
        return nType;
    }

    public int getnIndex() {
        return nIndex;
    }

    public int getnRet() {
        return nRet;
    }

    public String getFlvAddress() {
        return flvAddress;
    }

    public void setnFromidx(int nFromidx) {
        this.nFromidx = nFromidx;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public int getbVoiceSwitch() {
        return bVoiceSwitch;
    }

    public int getbVideoSwitch() {
        return bVideoSwitch;
    }

    public String getSzMajorFlv() {
        return szMajorFlv;
    }
}
