/*
 * Describes one room entry inserted into the home list, carrying room, anchor and voice-room
 * fields on top of BaseRoomData. Instances sort by myposition ascending through compareTo, and the
 * online count is normalised for one live type.
 */
package com.tg.live.entity;

import android.text.TextUtils;

public class HomeInsert extends BaseRoomData implements Comparable<HomeInsert> {
    //房间id
    private int roomid;
    private int useridx;
    //主播名字
    private String nickname;
    //直播间服务器id
    private int serverid;
    private String headimg;
    //地址，位置
    private String address;
    //主播个性签名
    private String signatures;
    //主播性别
    private String sex;
    //直播间名称
    private String roomname;
    //在线人数
    private String onlineusernum;
    private String walevel;
    //视频类型
    private String videotype;
    //直播间类型
    private int livetype;
    //房间类型
    private String roomtypename;
    //语音聊天室服务器id
    private String voiceserverid;
    //语音聊天室房间号
    private String voiceroomid;
    /**
     * Sort key for compareTo; lower positions come first.
     */
    private int myposition;
    private int anchorlevel;

    //覆盖图片地址
    private String picurl;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getOnlineusernum() {
        // Only for live type 2 is a blank count replaced: " " gives "0", while " 12 " is returned
        // untrimmed. In this case onlineusernum must be non-null, since trim is called on it;
        // other live types return the stored value as it is, null included.
        if (livetype == 2) {
            return TextUtils.isEmpty(onlineusernum.trim())?"0":onlineusernum;
        }
        return onlineusernum;
    }

    public void setOnlineusernum(String onlineusernum) {
        this.onlineusernum = onlineusernum;
    }

    public String getWalevel() {
        return walevel;
    }

    public void setWalevel(String walevel) {
        this.walevel = walevel;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    /**
     * Live type 2 is the case getOnlineusernum treats specially.
     */
    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getRoomtypename() {
        return roomtypename;
    }

    public void setRoomtypename(String roomtypename) {
        this.roomtypename = roomtypename;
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

    public int getMyposition() {
        return myposition;
    }

    public void setMyposition(int myposition) {
        this.myposition = myposition;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    @Override
    public int compareTo(HomeInsert o) {
        // Difference of positions: 3 against 7 gives -4, so the first entry sorts ahead.
        return this.getMyposition()-o.getMyposition();
    }
}
