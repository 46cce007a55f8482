/*
 * Holds one entry of a live-anchor listing as read from JSON by Gson. A field with @SerializedName
 * is filled from the lower-case key named there, for example the JSON key roomid into roomId; the
 * others use their own field names as keys under Gson's default naming. Values are only stored and
 * returned by accessors, with no checks or conversions, so keys that look numeric but are typed
 * String here, such as onlineNum and level, stay text.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class FollowHotLive {

    /**
     * This class offers only a setter for the nested hot1v1 bean, with no getter.
     */
    private ListBean hot1v1;
    private int enterType;
    private int sex;
    private String address;
    @SerializedName("imtype")
    private String imType;
    /**
     * The three address fields, read from videoip, tmtip and cncip, are kept as raw strings;
     * nothing here splits them into separate addresses.
     */
    @SerializedName("videoip")
    private String cmccIps;
    @SerializedName("videotype")
    private int videoType;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("tmtip")
    private String commonIps;
    @SerializedName("gifttype")
    private int giftType;
    @SerializedName("roomname")
    private String roomName;
    private String level;
    /**
     * Both weekly cash values are longs, so amounts beyond the int range still decode.
     */
    @SerializedName("weekcash2")
    private long weekCash2;
    @SerializedName("parentid")
    private String parentId;
    @SerializedName("videodns")
    private String videoDns;
    /**
     * voiceserverid and voiceroomid are Strings, while serverId and roomId are ints; the two pairs
     * are separate fields and are never copied into each other.
     */
    private String voiceserverid;
    private String voiceroomid;
    private boolean isAd;
    @SerializedName("headimg")
    private String headImg;
    /**
     * 1 vip弹窗版本  2用户等级弹窗版本
     **/
    private int adPosition;
    private int contractStatus;
    @SerializedName("cncip")
    private String cncIps;
    /**
     * The online count is text, so it must be parsed before counts are compared or summed.
     */
    @SerializedName("onlinenum")
    private String onlineNum;
    @SerializedName("starlevel")
    private int starLevel;
    private String nickname;
    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("weekcash1")
    private long weekCash1;
    @SerializedName("roomid")
    private int roomId;
    private int port;
    /**
     * isranktopone comes in as an int flag, unlike isAd and isHide, which are booleans.
     */
    @SerializedName("isranktopone")
    private int isRankTopOne;

    /**
     * onlineState and signatures carry no annotation, so they bind to JSON keys spelled exactly
     * like the field names.
     */
    private int onlineState;
    private boolean isHide;
    private String signatures;
    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }
    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setHot1v1(ListBean hot1v1) {
        this.hot1v1 = hot1v1;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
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

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getWeekCash1() {
        return weekCash1;
    }

    public void setWeekCash1(long weekCash1) {
        this.weekCash1 = weekCash1;
    }

    public long getWeekCash2() {
        return weekCash2;
    }

    public void setWeekCash2(long weekCash2) {
        this.weekCash2 = weekCash2;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getCmccIps() {
        return cmccIps;
    }

    public void setCmccIps(String cmccIps) {
        this.cmccIps = cmccIps;
    }

    public String getCncIps() {
        return cncIps;
    }

    public void setCncIps(String cncIps) {
        this.cncIps = cncIps;
    }

    public String getCommonIps() {
        return commonIps;
    }

    public void setCommonIps(String commonIps) {
        this.commonIps = commonIps;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getVideoDns() {
        return videoDns;
    }

    public void setVideoDns(String videoDns) {
        this.videoDns = videoDns;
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

    public int getIsRankTopOne() {
        return isRankTopOne;
    }

    public void setIsRankTopOne(int isRankTopOne) {
        this.isRankTopOne = isRankTopOne;
    }
}
