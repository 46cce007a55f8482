/*
 * Process-wide holder for stream settings parsed from a binary message. setParameter decodes a
 * little-endian buffer into the fields, and callers read them through the getters of the shared
 * instance that getInstance returns. setLiveParameter can replace the whole instance.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class LiveParameter {

    /**
     * Public and writable, so code can read or replace the shared instance without going through
     * getInstance.
     */
    public static LiveParameter liveParameter;
    private int nID;
    private String szRtmp;        //直播地址
    private int nMaxRate;        //最大码率
    private int nMinRate;        //最小码率
    private int nFrame;        //视频帧数
    private int nCaptureWidth;     //采集宽度
    private int nCaptureHeight;    //采集高度

    private LiveParameter() {

    }

    /**
     * Lazy creation: the null check is repeated inside a synchronized block so that concurrent
     * first calls create only one instance.
     */
    public static LiveParameter getInstance() {
        if (liveParameter == null) {
            synchronized (LiveParameter.class) {
                if (liveParameter == null) {
                    liveParameter = new LiveParameter();
                }
            }
        }
        return liveParameter;
    }

    /**
     * Expected layout is an int at 0, a 256-byte string at offsets 4 to 259, then five ints at
     * 260, 264, 268, 272 and 276, so the buffer must hold at least 280 bytes for every read to be
     * in range. Ints are little-endian: bytes 01 00 00 00 at offset 260 give nMaxRate 1.
     */
    public void setParameter(byte[] bytes) {
        nID = ByteUtils.readIntLE(bytes, 0);
        szRtmp = ByteUtils.decodeString(bytes, 4, 256);
        nMaxRate = ByteUtils.readIntLE(bytes, 260);
        nMinRate = ByteUtils.readIntLE(bytes, 264);
        nFrame = ByteUtils.readIntLE(bytes, 268);
        nCaptureWidth = ByteUtils.readIntLE(bytes, 272);
        nCaptureHeight = ByteUtils.readIntLE(bytes, 276);
    }

    public int getnID() {
        return nID;
    }

    public String getSzRtmp() {
        return szRtmp;
    }

    public int getnMaxRate() {
        return nMaxRate;
    }

    public int getnMinRate() {
        return nMinRate;
    }

    public int getnFrame() {
        return nFrame;
    }

    public int getnCaptureWidth() {
        return nCaptureWidth;
    }

    public int getnCaptureHeight() {
        return nCaptureHeight;
    }

    /**
     * Passing null makes the next getInstance call create a fresh instance with empty fields.
     */
    public static void setLiveParameter(LiveParameter liveParameter) {
        LiveParameter.liveParameter = liveParameter;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public void setSzRtmp(String szRtmp) {
        this.szRtmp = szRtmp;
    }

    public void setnMaxRate(int nMaxRate) {
        this.nMaxRate = nMaxRate;
    }

    public void setnMinRate(int nMinRate) {
        this.nMinRate = nMinRate;
    }

    public void setnFrame(int nFrame) {
        this.nFrame = nFrame;
    }

    public void setnCaptureWidth(int nCaptureWidth) {
        this.nCaptureWidth = nCaptureWidth;
    }

    public void setnCaptureHeight(int nCaptureHeight) {
        this.nCaptureHeight = nCaptureHeight;
    }

    @Override
    public String toString() {
        return "LiveParameter{" +
                "nID=" + nID +
                ", szRtmp='" + szRtmp + '\'' +
                ", nMaxRate=" + nMaxRate +
                ", nMinRate=" + nMinRate +
                ", nFrame=" + nFrame +
                ", nCaptureWidth=" + nCaptureWidth +
                ", nCaptureHeight=" + nCaptureHeight +
                '}';
    }
}
