/*
 * Describes one entry of a room home list: Gson fills it from JSON using the @SerializedName keys,
 * and the BaseRecyclerViewAdapterHelper library shows it as a multi-type item. Most members are
 * plain getters and setters that do no checking or conversion. Only two members carry logic.
 * getItemType turns the hide flag into one of two view types. equals treats any two entries with
 * the same userIdx as the same item.
 */
package com.tg.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomHome extends BaseRoomData implements MultiItemEntity, Serializable {
    /**
     * View type values returned by getItemType: ZERO for hidden entries, ONE for every other
     * entry.
     */
    public static final int ROOM_HOME_TYPE_ZERO = 0;
    public static final int ROOM_HOME_TYPE_ONE = 1;
    /**
     * This is separate from getItemType, so changing type never changes the view type, which
     * depends only on isHide; it stays 0 when the JSON has no matching key.
     */
    private int type = 0;
    private int enterType;
    private int contractStatus;
    private int userIdx;
    private int port;
    /**
     * Gson reads this from headImg, myphoto or headimg but writes it back only as headImg; when a
     * payload holds more than one of these keys, the last one parsed wins.
     */
    @SerializedName(value = "headImg", alternate={"myphoto","headimg"})
    private String headImg;
    /**
     * Read from either nickname or myname, and always written back as nickname.
     */
    @SerializedName(value = "nickname", alternate={"myname"})
    private String nickname;
    private int onlineState;
    /**
     * Fields without an annotation, such as sex or level, are matched by their own names under
     * Gson's default naming. Annotated fields like this one need the exact key spelling, because a
     * mismatched key leaves the field at its default without any error.
     */
    @SerializedName("roomid")
    private int roomId;
    private int sex;
    @SerializedName("gifttype")
    private int giftType;
    @SerializedName("weekcash1")
    private long weekCash1;
    @SerializedName("weekcash2")
    private long weekCash2;
    private String level;
    private String signatures;
    /**
     * Kept as the raw string from the payload, so callers must parse it themselves if they need a
     * number.
     */
    @SerializedName("onlinenum")
    private String onlineNum;
    @SerializedName("roomname")
    private String roomName;
    @SerializedName("videotype")
    private int videoType;
    @SerializedName("parentid")
    private String parentId;
    private String address;
    @SerializedName("imtype")
    private String imType;
    @SerializedName("serverid")
    private int serverId;
    private String voiceserverid;
    private String voiceroomid;
    @SerializedName("hotlabel")
    private int hotLabel;
    @SerializedName("anchorlevel")//主播等级
    private int anchorLevel;
    /**
     * The JSON keys differ from the field names here: commonIps comes from tmtip, cmccIps from
     * videoip and cncIps from cncip. A field can be renamed freely, but changing a key string
     * breaks parsing of that value.
     */
    @SerializedName("tmtip")
    private String commonIps;
    @SerializedName("videoip")
    private String cmccIps;
    @SerializedName("cncip")
    private String cncIps;
    @SerializedName("videodns")
    private String videoDns;
    /**
     * An int flag exactly as sent, not a boolean; getIsRankTopOne returns it unchanged.
     */
    @SerializedName("isranktopone")
    private int isRankTopOne;
    /**
     * isHide, adPosition and isAd have no key mapping, so Gson fills them only if the payload uses
     * these exact field names; setHide is what drives getItemType.
     */
    private boolean isHide;
    private int adPosition;
    private boolean isAd;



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

    public void setGiftType(int tradition) {
        this.giftType = tradition;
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

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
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

    /**
     * Hidden entries map to ROOM_HOME_TYPE_ZERO and all others to ROOM_HOME_TYPE_ONE, so calling
     * setHide switches which layout the adapter picks for this item.
     */
    @Override
    public int getItemType() {
        return isHide?ROOM_HOME_TYPE_ZERO:ROOM_HOME_TYPE_ONE;
    }

    /**
     * Two objects are equal when both are RoomHome instances with the same userIdx, and every
     * other field is ignored. As a result, list lookups such as indexOf, contains or remove match
     * any entry for the same user. A null argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof  RoomHome)) return false;
        if (((RoomHome) obj).getUserIdx() != this.getUserIdx()) return false;
        return true;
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

    public int getHotLabel() {
        return hotLabel;
    }

    public void setHotLabel(int hotLabel) {
        this.hotLabel = hotLabel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
