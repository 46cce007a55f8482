/*
 * Describes one live room: id, display text, counts, stream server addresses, port, DNS and flags.
 * This sits on top of BaseRoomData, which carries the rtmp state and address. A Room can be built
 * empty, from a RoomHome entry, or copied from another Room, and the two building constructors
 * fill different subsets of fields. Several fields are read by Gson through @SerializedName keys.
 * getTitle decodes the stored title on every read, and getRoomName never returns null.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.crypto.CommandParser;

import java.io.Serializable;

public class Room extends BaseRoomData implements Serializable {

    /**
     * A fixed serialVersionUID lets older serialized rooms still load after compatible field
     * changes. Changing the value makes them fail to deserialize.
     */
    private static final long serialVersionUID = -4730078916661577491L;

    @SerializedName("roomid")
    private int roomId;
    private String title;
    private String icon;
    private long maxNumber;
    private String giftType;
    @SerializedName("number")
    private long memberCount;
    @SerializedName("classid")
    private String classId;
    @SerializedName("intro")
    private String impression;
    private String password;
    private int anchorIdx;
    /**
     * 手机在播/非手机在播 该字段为true:代表来自移动端 该字段为false:代表非来自移动端
     */
    private boolean mobileRoom;
    private String roomName;

    private int enterType;

    /**
     * The three address strings come from the JSON keys "videoip", "cncip" and "tmtip".
     */
    @SerializedName("videoip")
    private String cmccIps;

    @SerializedName("cncip")
    private String cncIps;

    @SerializedName("tmtip")
    private String commonIps;

    private int trnasPort;

    /**
     * Neither constructor fills this field; only setTransIpWithPort does.
     */
    private String transIpWithPort;
    /**
     * 是否快速进入直播间
     */
    private boolean quickShowVideo;

    private String dns;




    public Room() {
    }

    /**
     * Builds a room from a list entry. The title takes the nickname, the icon takes the head image
     * and anchorIdx takes the user index. The gift type is turned into text, so 3 becomes "3".
     * maxNumber, memberCount, classId, impression, password and transIpWithPort keep their
     * defaults.
     */
    public Room(RoomHome roomHome) {
        this.roomId = roomHome.getRoomId();
        this.title = roomHome.getNickname();
        this.icon = roomHome.getHeadImg();
        this.enterType = roomHome.getEnterType();
        this.roomName = roomHome.getRoomName();
        this.giftType = String.valueOf(roomHome.getGiftType());
        this.anchorIdx = roomHome.getUserIdx();
        // mobileRoom becomes true only when the video type is exactly 1; any other value leaves it
        // false.
        if (roomHome.getVideoType() == 1){
            this.mobileRoom = true;
        }
        this.cmccIps = roomHome.getCmccIps() ;
        this.cncIps = roomHome.getCncIps() ;
        this.commonIps = roomHome.getCommonIps() ;
        this.trnasPort = roomHome.getPort() ;
        this.hide = false ;
        this.dns = roomHome.getVideoDns();
        // The rtmp state and address are kept by BaseRoomData, so they go through its setters.
        setRtmpstate(roomHome.getRtmpstate());
        setRtmpaddress(roomHome.getRtmpaddress());
    }

    /**
     * Copies another room field by field through its getters. title, enterType, hide,
     * quickShowVideo and transIpWithPort are not copied and keep their defaults.
     */
    public Room(Room room) {
        this.roomId = room.getRoomId();
        this.icon = room.getIcon();
        this.maxNumber = room.getMaxNumber();
        this.giftType = room.getGiftType();
        this.memberCount = room.getMemberCount();
        this.classId = room.getClassId();
        this.impression = room.getImpression();
        this.password = room.getPassword();
        this.anchorIdx = room.getAnchorIdx();
        this.mobileRoom = room.isMobileRoom() ;
        // getRoomName turns null into "", so a copy never holds a null roomName even when the
        // source does.
        this.roomName = room.getRoomName() ;
        this.dns = room.getDns();
        this.cmccIps = room.getCmccIps() ;
        this.cncIps = room.getCncIps() ;
        this.commonIps = room.getCommonIps() ;
        this.trnasPort = room.getTrnasPort() ;
        setRtmpstate(room.getRtmpstate());
        setRtmpaddress(room.getRtmpaddress());

    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName == null ? "" : roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }



    /**
     * Returns "" for a null title. Otherwise the raw stored value goes through
     * CommandParser.decode on each call, while setTitle stores it as given.
     */
    public String getTitle() {
        if (title == null){
            return "";
        }
        return CommandParser.decode(title);
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(long maxNumber) {
        this.maxNumber = maxNumber;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public boolean isMobileRoom() {
        return mobileRoom;
    }

    public void setMobileRoom(boolean mobileRoom) {
        this.mobileRoom = mobileRoom;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getCmccIps() {
        return cmccIps;
    }

    public void setCmccIps(String cmccIps) {
        this.cmccIps = cmccIps;
    }

    public void setCncIps(String cncIps) {
        this.cncIps = cncIps;
    }

    public void setCommonIps(String commonIps) {
        this.commonIps = commonIps;
    }

    public String getCncIps() {
        return cncIps;
    }

    public String getCommonIps() {
        return commonIps;
    }

    public String getTransIpWithPort() {
        return transIpWithPort;
    }

    public void setTransIpWithPort(String transIpWithPort) {
        this.transIpWithPort = transIpWithPort;
    }

    public int getTrnasPort() {
        return trnasPort;
    }

    public void setTrnasPort(int trnasPort) {
        this.trnasPort = trnasPort;
    }

    public boolean isQuickShowVideo() {
        return quickShowVideo;
    }

    public void setQuickShowVideo(boolean quickShowVideo) {
        this.quickShowVideo = quickShowVideo;
    }


    /**
     * The hide flag defaults to false. Only setHide and the RoomHome constructor write it.
     */
    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

}
