/*
 * Holds an RTMP state code and an address string for a room, both read and written only through
 * plain accessors.
 */
package com.tg.live.entity;

public class BaseRoomData {
    private int rtmpstate;
    private String rtmpaddress;

    public int getRtmpstate() {
        return rtmpstate;
    }

    public void setRtmpstate(int rtmpstate) {
        this.rtmpstate = rtmpstate;
    }

    public String getRtmpaddress() {
        return rtmpaddress;
    }

    public void setRtmpaddress(String rtmpaddress) {
        this.rtmpaddress = rtmpaddress;
    }
}
