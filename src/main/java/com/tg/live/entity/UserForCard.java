/*
 * Holds a user's profile card as parsed by Gson, whose snake_case or lower-case keys map to fields
 * through SerializedName, with further room fields inherited from BaseRoomData. Besides plain
 * getters and setters, toRoomUser and toRoom copy a subset of fields into new RoomUser and Room
 * objects. The screen name and the lower-case roomname are passed through CommandParser.decodeText
 * on every read, while setters store their argument unchanged.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tg.live.crypto.CommandParser;

import java.io.Serializable;

/**
 * Fields inherited from BaseRoomData take part in Java serialization only if BaseRoomData itself
 * is Serializable.
 */
public class UserForCard extends BaseRoomData implements Serializable {

    /**
     * contractStatus and roomName carry no SerializedName, so Gson fills them only from keys
     * spelled exactly like the field names.
     */
    private String contractStatus;
    private String roomName;
    @SerializedName("id")
    private int idx;//id
    @SerializedName("login_name")
    private String loginName;//登录名称
    @SerializedName("screen_name")
    private String screenName;//昵称

    @SerializedName("follownum")
    private int followNum;//	关注量
    @SerializedName("fansnum")

    private int fansNum;//粉丝量
    @SerializedName("birthday")

    private String birthday;//生日
    @SerializedName("gender")
    private int sex;//	性别
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;//所在城市
    @SerializedName("level")
    private int level;//	等级
    /**
     * Separate from level despite the same note; toRoomUser passes it to RoomUser as the grand
     * level.
     */
    @SerializedName("frog_level")
    private int frogLevel;//	等级
    /**
     * Has no SerializedName, so it is read from the key shortidx; toRoomUser passes it to RoomUser
     * as the good id.
     */
    private int shortidx;

    @SerializedName("experience_value")
    private int experienceValue;//升级需要值

    @SerializedName("upgrade_requirements_value")
    private String upgradeRequirementsValue;//升级要求
    @SerializedName("myphoto")
    private String myPhoto;//头像
    @SerializedName("roomid")
    private String roomId;//视频表ID
    @SerializedName("videotype")
    private String videoType;
    @SerializedName("status")
    private String status;
    @SerializedName("expiration_date")
    private String expirationDate;//	过期时间
    @SerializedName("key")
    private String key;// 视频密钥
    @SerializedName("phoneNum")
    private String phoneNum;// 手机号
    /**
     * point and consume are Strings, so callers must parse them before any arithmetic.
     */
    @SerializedName("point")
    private String point;//	用户钻石数
    @SerializedName("consume")
    private String consume;//	用户消费
    @SerializedName("starlevel")
    private String starLevel;//	星级
    @SerializedName("activeState")
    private String activeState;

    /**
     * The week values use the keys weekcash1 and weekcash2, so these field names do not match the
     * JSON.
     */
    @SerializedName("weekcash1")
    private String weekCashOnce;//	周榜单次消费
    @SerializedName("weekcash2")
    private String weekCashAll;//周榜总消费

    /**
     * The three guard slots map cashuser1 to 3 and cashphoto1 to 3 onto guardIdx and guardPhoto
     * pairs, and the ids are kept as Strings.
     */
    @SerializedName("cashuser1")
    private String guardIdx1;//一级守护者
    @SerializedName("cashphoto1")
    private String guardPhoto1;


    @SerializedName("cashuser2")
    private String guardIdx2;//二级守护者
    @SerializedName("cashphoto2")
    private String guardPhoto2;

    @SerializedName("cashuser3")
    private String guardIdx3;//三级守护者
    @SerializedName("cashphoto3")
    private String guardPhoto3;

    @SerializedName("mytitle")
    private String mytitle;
    /**
     * Differs from roomName only in case and fills from its own key, roomname. getRoomname decodes
     * this field, while toRoom copies roomName.
     */
    private String roomname;

    @SerializedName("ishavepaymedal")
    private int isHavePayMedal;
    @SerializedName("paymedalimg")
    private String payMedalImg;
    /**
     * Any value above 0 makes toRoomUser set isStart to 1.
     */
    @SerializedName("anchorlevel")
    private int anchorLevel;
    @SerializedName("shortlevel")
    private int shortLevel;
    /**
     * These trailing fields have no SerializedName, so each is read from a key spelled like its
     * name. isonetvoiceanchor is a String, while isonetooneanchor is an int.
     */
    private int isforbid;
    private String voiceserverid;
    private String voiceroomid;
    private String isonetvoiceanchor;
    private int isonetooneanchor;

    public int getShortidx() {
        return shortidx;
    }

    public void setShortidx(int shortidx) {
        this.shortidx = shortidx;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    /**
     * Copies the id, decoded nickname, levels, counts, photo, sex, short id and short level into a
     * new RoomUser. isStart becomes 1 when anchorLevel is above 0 or isonetvoiceanchor equals 1.
     * For example, anchorLevel 0 with isonetvoiceanchor 1 gives 1, and anchorLevel 0 with a null
     * isonetvoiceanchor gives 0, since TextUtils.equals accepts null.
     */
    public RoomUser toRoomUser() {
        RoomUser user = new RoomUser();
        user.setIdx(this.idx);
        user.setNickname(CommandParser.decodeText(this.screenName));
        user.setLevel(this.level);
        user.setGrandLevel(this.frogLevel);
        user.setFansNum(this.fansNum);
        user.setFollowNum(this.followNum);
        user.setPhoto(this.myPhoto);
        user.setSex(this.sex);
        user.setGoodId(this.shortidx);
        user.setnShortLevel(this.shortLevel);
        if (this.anchorLevel > 0 || TextUtils.equals(this.isonetvoiceanchor, "1")) {
            user.setIsStart(1);
        } else {
            user.setIsStart(0);
        }
        return user;
    }

    /**
     * Builds a Room from the card, parsing roomId to an int first, so a missing or non-numeric
     * roomId ends the call with NumberFormatException before any other field is set. The title is
     * the decoded screen name, roomName is copied undecoded, and the rtmp state and address come
     * from the inherited BaseRoomData getters.
     */
    public Room toRoom() {
        Room room = new Room();
        room.setRoomId(Integer.valueOf(this.roomId));
        room.setTitle(CommandParser.decodeText(this.screenName));
        room.setIcon(this.myPhoto);
        room.setAnchorIdx(this.idx);
        room.setRoomName(this.roomName);
        room.setMobileRoom("1".equals(this.videoType));
        room.setRtmpstate(this.getRtmpstate());
        room.setRtmpaddress(this.getRtmpaddress());
        return room;
    }

    public int getIsforbid() {
        return isforbid;
    }

    public void setIsforbid(int isforbid) {
        this.isforbid = isforbid;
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

    public String getIsonetvoiceanchor() {
        return isonetvoiceanchor;
    }

    public void setIsonetvoiceanchor(String isonetvoiceanchor) {
        this.isonetvoiceanchor = isonetvoiceanchor;
    }

    public int getIdx() {
        return idx;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    /**
     * Raises the local fansNum by one, for example from 10 to 11; no other field changes.
     */
    public void addFans() {
        this.fansNum++;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns the decoded form rather than the raw field, so passing getScreenName's result to
     * setScreenName stores the decoded text.
     */
    public String getScreenName() {
        return CommandParser.decodeText(this.screenName);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public void setFrogLevel(int frogLevel) {
        this.frogLevel = frogLevel;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public void setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
    }

    public String getUpgradeRequirementsValue() {
        return upgradeRequirementsValue;
    }

    public void setUpgradeRequirementsValue(String upgradeRequirementsValue) {
        this.upgradeRequirementsValue = upgradeRequirementsValue;
    }

    public String getMyPhoto() {
        return myPhoto;
    }

    public void setMyPhoto(String myPhoto) {
        this.myPhoto = myPhoto;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getWeekCashOnce() {
        return weekCashOnce;
    }

    public void setWeekCashOnce(String weekCashOnce) {
        this.weekCashOnce = weekCashOnce;
    }

    public String getWeekCashAll() {
        return weekCashAll;
    }

    public void setWeekCashAll(String weekCashAll) {
        this.weekCashAll = weekCashAll;
    }

    public String getGuardIdx1() {
        return guardIdx1;
    }

    public void setGuardIdx1(String guardIdx1) {
        this.guardIdx1 = guardIdx1;
    }

    public String getGuardPhoto1() {
        return guardPhoto1;
    }

    public void setGuardPhoto1(String guardPhoto1) {
        this.guardPhoto1 = guardPhoto1;
    }

    public String getGuardIdx2() {
        return guardIdx2;
    }

    public void setGuardIdx2(String guardIdx2) {
        this.guardIdx2 = guardIdx2;
    }

    public String getGuardPhoto2() {
        return guardPhoto2;
    }

    public void setGuardPhoto2(String guardPhoto2) {
        this.guardPhoto2 = guardPhoto2;
    }

    public String getGuardIdx3() {
        return guardIdx3;
    }

    public void setGuardIdx3(String guardIdx3) {
        this.guardIdx3 = guardIdx3;
    }

    public String getGuardPhoto3() {
        return guardPhoto3;
    }

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    public void setGuardPhoto3(String guardPhoto3) {
        this.guardPhoto3 = guardPhoto3;
    }

    public int getIsonetooneanchor() {
        return isonetooneanchor;
    }

    public void setIsonetooneanchor(int isonetooneanchor) {
        this.isonetooneanchor = isonetooneanchor;
    }

    /**
     * A null or empty roomname gives an empty string, so this never returns null; any other value
     * is returned decoded.
     */
    public String getRoomname() {
        if (TextUtils.isEmpty(this.roomname)) {
            return "";
        }
        return CommandParser.decodeText(this.roomname);
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public int getIsHavePayMedal() {
        return isHavePayMedal;
    }

    public void setIsHavePayMedal(int isHavePayMedal) {
        this.isHavePayMedal = isHavePayMedal;
    }

    public String getPayMedalImg() {
        return payMedalImg;
    }

    public void setPayMedalImg(String payMedalImg) {
        this.payMedalImg = payMedalImg;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    /**
     * Declared among the methods, but like the other unannotated fields it is read from the key
     * mycarid.
     */
    private int mycarid;

    public int getMycarid() {
        return mycarid;
    }

    public void setMycarid(int mycarid) {
        this.mycarid = mycarid;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }
}
