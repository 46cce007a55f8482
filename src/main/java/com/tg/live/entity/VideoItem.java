/*
 * Describes one video slot: the user in it, its position, stream id and addresses, and its video
 * and voice status codes. The constructor marks the slot as unset, and every other field is filled
 * in later through its setter.
 */
package com.tg.live.entity;

public class VideoItem {

    private int userIdx;

    private String headURL;

    private int pos;

    private int rtmpid;

    private String pcFlv;

    private int videoStatus;

    private int voiceStatus;

    private String phoneFlv;


    /**
     * The -1 values differ from Java's default 0, so a new item can be told apart from one given
     * user 0 or position 0. rtmpid and the status codes start at 0 and both FLV addresses at null.
     */
    public VideoItem() {
        userIdx = -1;
        headURL = "";
        pos = -1;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getHeadURL() {
        return headURL;
    }

    public void setHeadURL(String headURL) {
        this.headURL = headURL;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getRtmpid() {
        return rtmpid;
    }

    public void setRtmpid(int rtmpid) {
        this.rtmpid = rtmpid;
    }

    public String getPcFlv() {
        return pcFlv;
    }

    public void setPcFlv(String pcFlv) {
        this.pcFlv = pcFlv;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public String getPhoneFlv() {
        return phoneFlv;
    }

    public void setPhoneFlv(String phoneFlv) {
        this.phoneFlv = phoneFlv;
    }

    @Override
    public String toString() {
        // headURL and both FLV addresses are wrapped in single quotes; a null address prints as
        // the word null.
        return "VideoItem{" +
                "userIdx=" + userIdx +
                ", headURL='" + headURL + '\'' +
                ", pos=" + pos +
                ", rtmpid=" + rtmpid +
                ", pcFlv='" + pcFlv + '\'' +
                ", videoStatus=" + videoStatus +
                ", voiceStatus=" + voiceStatus +
                ", phoneFlv='" + phoneFlv + '\'' +
                '}';
    }
}
