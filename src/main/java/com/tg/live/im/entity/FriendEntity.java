/*
 * Holds one friend record as a plain data object whose fields Gson fills from JSON, with
 * SerializedName mapping lowercase wire keys such as "useridx", "headimg" and "livesta" onto
 * camel-case fields. Implementing Serializable lets the object go through Java serialization, and
 * every field is an int or a String, so all of its state can be written. The getters and setters
 * only read and write fields, with no validation or defaults, so an int missing from the JSON
 * reads as 0 and a missing String reads as null.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FriendEntity implements Serializable {
    /**
     * Without SerializedName, Gson looks for a key spelled like the field itself under its default
     * naming policy; if no such key is sent, the value stays null until setPinyin is called.
     */
    private String pinyin;
    /**
     * Decoded as an int, so Gson rejects a JSON number here that has a fraction or lies outside
     * the 32-bit range rather than truncating it.
     */
    @SerializedName("useridx")
    private int userIdx;
    /**
     * A separate number from userIdx, read from the key "showidx"; both default to 0 when their
     * key is missing, so 0 cannot be told apart from absent.
     */
    @SerializedName("showidx")
    private int showIdx;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("mytitle")
    private String myTitle;
    @SerializedName("roomid")
    private int roomId;
    @SerializedName("headimg")
    private String headImg;
    /**
     * 地址
     */
    private String address;
    /**
     * The values of "imtype", "serverid" and "parentid" are stored as plain ints, and this class
     * gives none of them a meaning.
     */
    @SerializedName("imtype")
    private int imType;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("parentid")
    private int parentId;
    /**
     * 房间人数
     */
    @SerializedName("onlinenum")
    private int onlineNum;
    /**
     * 是否正在直播
     */
    @SerializedName("livesta")
    private int liveSta;
    /**
     * 性别
     */
    @SerializedName("sex")
    private int sex;
    /**
     * VIP等级
     */
    @SerializedName("levelvip")
    private int levelVip;
    /**
     * 聊天类型
     */
    @SerializedName("videotype")
    private int videoType;
    /**
     * 星级
     */
    @SerializedName("starlevel")
    private int starLevel;
    /**
     * 秀人气
     */
    @SerializedName("weekcash1")
    private int weekCash1;
    /**
     * 秀星梦
     */
    @SerializedName("weekcash2")
    private int weekCash2;
    /**
     * 对方的视频ip
     */
    @SerializedName("videoip")
    private String videoIp;
    /**
     * cnc的ip
     */
    @SerializedName("cncip")
    private String cncIp;
    /**
     * TMTip
     */
    @SerializedName("tmtip")
    private String tmtIp;
    /**
     * Like pinyin and address, port has no annotation, so Gson matches it by the key "port" under
     * its default naming.
     */
    private int port;
    /**
     * Read from "roomname"; nothing in this class keeps it consistent with roomId, because each
     * field is set on its own.
     */
    @SerializedName("roomname")
    private String roomName;
    /**
     * 王者荣耀等级
     */
    @SerializedName("walevel")
    private int waLevel;
    /**
     * 是否是声优
     */
    @SerializedName("isvoiceactor")
    private int isVoiceActor;

    /**
     * May return null; unlike the title and content getters of the notice classes, no getter in
     * this class substitutes an empty string.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getShowIdx() {
        return showIdx;
    }

    public void setShowIdx(int showIdx) {
        this.showIdx = showIdx;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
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

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    /**
     * Returns the raw int from "livesta"; the class does not check it against any set of allowed
     * values.
     */
    public int getLiveSta() {
        return liveSta;
    }

    public void setLiveSta(int liveSta) {
        this.liveSta = liveSta;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevelVip() {
        return levelVip;
    }

    public void setLevelVip(int levelVip) {
        this.levelVip = levelVip;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getWeekCash1() {
        return weekCash1;
    }

    public void setWeekCash1(int weekCash1) {
        this.weekCash1 = weekCash1;
    }

    public int getWeekCash2() {
        return weekCash2;
    }

    public void setWeekCash2(int weekCash2) {
        this.weekCash2 = weekCash2;
    }

    public String getVideoIp() {
        return videoIp;
    }

    public void setVideoIp(String videoIp) {
        this.videoIp = videoIp;
    }

    public String getCncIp() {
        return cncIp;
    }

    public void setCncIp(String cncIp) {
        this.cncIp = cncIp;
    }

    public String getTmtIp() {
        return tmtIp;
    }

    public void setTmtIp(String tmtIp) {
        this.tmtIp = tmtIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getWaLevel() {
        return waLevel;
    }

    public void setWaLevel(int waLevel) {
        this.waLevel = waLevel;
    }

    /**
     * Returns an int rather than a boolean, exactly as decoded from "isvoiceactor"; any comparison
     * with a flag value is left to the caller.
     */
    public int getIsVoiceActor() {
        return isVoiceActor;
    }

    public void setIsVoiceActor(int isVoiceActor) {
        this.isVoiceActor = isVoiceActor;
    }
}
