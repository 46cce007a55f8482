/*
 * Followed-user entry decoded by Gson. @SerializedName maps lower-case JSON keys onto camel-case
 * fields, while fields without it, such as nickname, sex, address, status, voiceserverid and
 * voiceroomid, use their own names as keys. toRoom turns the entry into a Room: it parses roomId
 * from text, passes the title through CommandParser.parseTitle, and copies the stream data from
 * BaseRoomData.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.crypto.CommandParser;

public class MeFollow extends BaseRoomData {

    @SerializedName("useridx")
    private int userIdx;
    private String nickname;
    /**
     * The room id arrives as text and is converted to a number only in toRoom.
     */
    @SerializedName("roomid")
    private String roomId;
    @SerializedName("headimg")
    private String headImg;
    @SerializedName("mytitle")
    private String myTitle;
    @SerializedName("level")
    private int level;
    private String address;
    @SerializedName("imtype")
    private String imType;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("parentid")
    private String parentId;
    @SerializedName("videotype")
    private String videoType;
    /**
     * The JSON key here is camel-case onlineState, unlike the all-lower-case keys on the other
     * annotated fields.
     */
    @SerializedName("onlineState")
    private int onlineState;
    @SerializedName("onlinenum")
    private String onlineNum;
    @SerializedName("livesta")
    private String liveStatus;
    private String sex;
    @SerializedName("levelvip")
    private String levelVip;
    @SerializedName("shortlevel")
    private int shortLevel;
    /**
     * Starts at 1. The class only has the implicit no-arg constructor, so Gson runs this
     * initializer and keeps 1 when the JSON has no status key.
     */
    private int status = 1;
    @SerializedName("starlevel")
    private int starLevel;
    private String voiceserverid;
    private String voiceroomid;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImType() {
        return imType;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevelVip() {
        return levelVip;
    }

    public void setLevelVip(String levelVip) {
        this.levelVip = levelVip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(String voiceserverid) {
        this.voiceserverid = voiceserverid;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(String voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    /**
     * Integer.valueOf throws NumberFormatException when roomId is null, empty or not numeric, such
     * as "abc"; "1024" gives room id 1024. Unlike LookRecord, the mobile flag tests the raw
     * videoType for exactly "1", with no mapping from other codes.
     */
    public Room toRoom() {
        Room room = new Room();
        room.setRoomId(Integer.valueOf(roomId));
        room.setTitle(CommandParser.parseTitle(myTitle));
        room.setIcon(headImg);
        room.setAnchorIdx(userIdx);
        room.setMobileRoom("1".equals(videoType));
        room.setRtmpstate(getRtmpstate());
        room.setRtmpaddress(getRtmpaddress());
        return room;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }
}
