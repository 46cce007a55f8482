/*
 * Holds one room member's profile, mic state and chat preview, filled either by a constructor or
 * by init methods that overwrite fields in place on an existing object. Byte readers pull
 * little-endian ints and fixed-width strings from set offsets through ByteUtils, so each one is
 * tied to its record layout, while the JSONObject readers take the same data by key. The UserInfo,
 * full byte record and user-list JSON paths raise a grand level of 0 to 1; other paths keep it as
 * read. getPhoto turns the stored photo into a URL, and compare gives the member-list order.
 */
package com.tg.live.entity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Room member model filled from several sources: a UserInfo message, a video notice, a raw
 * little-endian byte record, a chat message, or a keyed JSONObject reader. Each source sets only
 * its own subset of fields, and the rest keep Java defaults.
 */
public class RoomUser implements Serializable {
    private boolean isforbid;
    private boolean openBoss;
    /**
     * compare ranks type 1 ahead of type 0 and treats two type-0 users as equal; no constructor or
     * init method sets it, so it stays 0 until setUserType is called.
     */
    private int userType;
    private int idx;//用户ID
    private int dwtime;
    private String nickname;//用户昵称
    private String rtmpAddress;//流地址
    private int level;//等级
    private int unreadCount;//未读消息数量
    private String recentContent;//最近一条聊天内容
    private Date chatTime;//最近聊天时间
    private String photo;//头像
    private int sex;
    private int grandLevel;//豪门等级
    private int led;//权限
    private String sign;//签名
    private int fansNum;//粉丝数量
    private int followNum;//关注数量
    /**
     * Only setOnline changes this; compare ranks any non-zero value ahead of 0.
     */
    private int online;//是否在线
    private String liveFlv;//直播流地址
    private boolean isTalk; // 是否在麦上
    private int babyCount;//宝宝数量
    private UserEnterInfo enterInfo;//入场信息
    private boolean isMorn;
    private int cash;
    /**
     * Kept apart from idx: no constructor or init method fills it, only setUserIdx.
     */
    private int userIdx;
    private boolean isLock;//是否锁麦
    /**
     * Constructors store the raw record value here, while setIsStart folds its input to 0 or 1.
     */
    private int isStart;
    private boolean closeTalk;//是否禁麦；
    private int phoneNo;
    private int chat;
    private boolean audioOn;
    private int mainAnchorId;
    private long cashCount;// 对主播亲密度；
    private boolean isGuest;// 是否是游客
    /**
     * When true, compare places this user before any user without it, before any other field is
     * looked at.
     */
    private boolean isMainMic;
    /**
     * Read from offset 428 in non-top byte records; the UserInfo path fills it from
     * getIsPotential.
     */
    private int fRecharge;
    private int goodId;//靓号；
    private int nShortLevel;
    /**
     * True when the phone-type value is 0: offset 412 in the byte record or the nphoneType key in
     * JSON.
     */
    private boolean isPublicMic;
    private int clientType;//客户端类型;
    /**
     * Gson maps the nMoonMedal key onto this field, the same key initUserList reads by hand.
     */
    @SerializedName("nMoonMedal")
    private int moonMedal;//月度勋章;
    @SerializedName("nActivMedal")
    private int activityMedal;//活动勋章;

    public RoomUser() {
    }

    /**
     * Copies profile, mic and medal data from a UserInfo message; a null head URL is stored as an
     * empty string.
     */
    public RoomUser(UserInfo msg) {
        idx = msg.getIdx();
        nickname = msg.getNick();
        sex = msg.getSex();
        level = msg.getLevel();
        grandLevel=msg.getIsVip();
        // A VIP value of 0 becomes grand level 1, e.g. 0 gives 1 while 3 stays 3.
        if (grandLevel==0){
            grandLevel=1;
        }
        led = msg.getLeader();
        cashCount = msg.getIntimacy();
        photo = msg.getHeadUrl();
        if (photo == null) {
            photo = "";
        }
        isGuest = msg.isGuest();
        isMainMic = msg.isMainMic();
        rtmpAddress = msg.getRtmpAddress();
        fRecharge = msg.getIsPotential();
        goodId = msg.getGoodId();
        nShortLevel = msg.getShortLevel();
        clientType = msg.getClientType();
        moonMedal =  msg.getnMoonMedal();
        activityMedal =  msg.getnActivMedal();
    }

    /**
     * Builds a minimal member from a video notice: the target user id becomes idx, the sender id
     * becomes mainAnchorId, and only the stream address is copied besides.
     */
    public RoomUser(NewVideoInfo msg) {
        idx = msg.getnToUseridx();
        mainAnchorId = msg.getnFromidx();
        rtmpAddress = msg.getRtmpAddress();
    }
    /**
     * Decodes one fixed-layout user record; the last field read starts at offset 452. When isTop
     * is true the int at 428 is skipped, so fRecharge stays 0 for top-list records.
     */
    public RoomUser(byte[] userBuffer, boolean isTop) {


        idx = ByteUtils.readIntLE(userBuffer, 0);
        nickname = ByteUtils.decodeString(userBuffer, 4, 64);
        level = ByteUtils.readIntLE(userBuffer, 68);
        // Each string offset plus its width lands on the next field, e.g. the sign at 72 with
        // width 128 ends at 200, where fansNum starts.
        sign = ByteUtils.decodeString(userBuffer, 72, 128);
        fansNum = ByteUtils.readIntLE(userBuffer, 200);
        followNum = ByteUtils.readIntLE(userBuffer, 204);
        photo = ByteUtils.decodeString(userBuffer, 208, 200);
        sex = ByteUtils.readIntLE(userBuffer, 408);
        // Phone type 0 means public mic; any other value means a non-public mic.
        isPublicMic = ByteUtils.readIntLE(userBuffer, 412) == 0;
        led = ByteUtils.readIntLE(userBuffer, 416);
        grandLevel = ByteUtils.readIntLE(userBuffer, 420);
        // Same rule as the UserInfo path: a stored 0 becomes 1.
        if (grandLevel==0){
            grandLevel =1;
        }
        if (!isTop) {
            fRecharge = ByteUtils.readIntLE(userBuffer, 428);
        }
        goodId = ByteUtils.readIntLE(userBuffer, 432);
        isStart = ByteUtils.readIntLE(userBuffer, 436);
        //月度勋章
        moonMedal = ByteUtils.readIntLE(userBuffer, 440);
        //活动勋章;
        activityMedal = ByteUtils.readIntLE(userBuffer, 444);
        nShortLevel = ByteUtils.readIntLE(userBuffer, 452);
    }

    /**
     * Builds the other party of a chat for a conversation list: isFrom picks the sender's fields,
     * otherwise the receiver's. The entry starts with one unread message and this message's
     * content as its preview; grandLevel is kept as sent, without the 0 to 1 rule.
     */
    public RoomUser(Chat chat, boolean isFrom) {
        this.idx = isFrom ? chat.getFromUserIdx() : chat.getToUserIdx();
        this.nickname = isFrom ? chat.getFromUserName() : chat.getToUserName();
        this.sex = isFrom ? chat.getFromSex() : chat.getToSex();
        this.level = isFrom ? chat.getFromLevel() : chat.getToLevel();
        this.photo = isFrom ? chat.getFromHead() : chat.getToHead();
        this.grandLevel = isFrom ? chat.getFromGrandLevel() : chat.getToGrandLevel();
        this.isStart = isFrom ? chat.getFromstart() : chat.getTostart();
        unreadCount = 1;
        this.recentContent = chat.getContent();
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public int getMainAnchorId() {
        return mainAnchorId;
    }

    public void setMainAnchorId(int mainAnchorId) {
        this.mainAnchorId = mainAnchorId;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public boolean isIsforbid() {
        return isforbid;
    }

    public void setIsforbid(boolean isforbid) {
        this.isforbid = isforbid;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public boolean isMorn() {
        return isMorn;
    }

    public void setMorn(boolean isMorn) {
        this.isMorn = isMorn;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Overwrites the mic-seat fields of this object from a seat record: phone number, occupant id,
     * two status ints where only exactly 1 counts as true, then a 64-byte nickname and a 256-byte
     * photo. An occupant id of 0 or below marks the seat as empty, so isTalk is false.
     */
    public void initAnchorUser(byte[] userBuffer) {
        phoneNo = ByteUtils.readIntLE(userBuffer, 0);
        idx = ByteUtils.readIntLE(userBuffer, 4);
        closeTalk = ByteUtils.readIntLE(userBuffer, 8) == 1;
        isLock = ByteUtils.readIntLE(userBuffer, 12) == 1;
        nickname = ByteUtils.decodeString(userBuffer, 16, 64);
        photo = ByteUtils.decodeString(userBuffer, 80, 256);
        isTalk = idx > 0;
    }

    /**
     * JSON version of the seat reader, also filling cash; fastjson's getIntValue returns 0 for a
     * missing key, so a record without userIdx leaves isTalk false, and the status key drives
     * closeTalk.
     */
    public void initAnchorUser(JSONObject dataReader) {
        cash = dataReader.getIntValue("cash");
        phoneNo = dataReader.getIntValue("phoneNo");
        idx = dataReader.getIntValue("userIdx");
        closeTalk = dataReader.getIntValue("status") == 1;
        isLock = dataReader.getIntValue("isLock") == 1;
        nickname = dataReader.getString("nickName");
        photo = dataReader.getString("photo");
        isTalk = idx > 0;
    }

    /**
     * Decodes a phone-request record: three ints at 0, 4 and 8, a 64-byte nickname at 12, a
     * 256-byte photo at 76 and sex at 332 (76 + 256). grandLevel is stored as read, so 0 stays 0
     * here.
     */
    public void initRequestPhoneList(byte[] userBuffer) {
        idx = ByteUtils.readIntLE(userBuffer, 0);
        level = ByteUtils.readIntLE(userBuffer, 4);
        grandLevel = ByteUtils.readIntLE(userBuffer, 8);
        nickname = ByteUtils.decodeString(userBuffer, 12, 64);
        photo = ByteUtils.decodeString(userBuffer, 76, 256);
        sex = ByteUtils.readIntLE(userBuffer, 332);
    }

    /**
     * JSON counterpart of the byte-record constructor, reading the same profile fields by key; a
     * missing numeric key reads as 0 through getIntValue, and a missing string key as null.
     */
    public void initUserList(JSONObject dataReader, boolean isTop) {
        idx = dataReader.getIntValue("nUseridx");
        nickname = dataReader.getString("szNickName");
        level = dataReader.getIntValue("nLevel");
        sign = dataReader.getString("szSignatures");
        fansNum = dataReader.getIntValue("nFansNum");
        followNum = dataReader.getIntValue("nFollowNum");
        photo = dataReader.getString("szPhoto");
        sex = dataReader.getIntValue("sex");
        isPublicMic = dataReader.getIntValue("nphoneType") == 0;
        led = dataReader.getIntValue("nLead");
        grandLevel = dataReader.getIntValue("nGradeLevel");
        if (grandLevel==0){
            grandLevel =1;
        }
        if (!isTop) {
            fRecharge = dataReader.getIntValue("nWeight");
        }
        fRecharge = dataReader.getIntValue("nPayMedal");
        goodId = dataReader.getIntValue("nShortIdx");
        moonMedal = dataReader.getIntValue("nMoonMedal");
        activityMedal = dataReader.getIntValue("nActivMedal");
        nShortLevel = dataReader.getIntValue("nShortLevel");
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getPhoto() {
        if (photo == null) {
            return "";
        }
        return photo.startsWith("http") ? photo : ("http://" + photo);
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isPublicMic() {
        return isPublicMic;
    }

    public void setPublicMic(boolean publicMic) {
        isPublicMic = publicMic;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public boolean isVoiceManager() {
        return led == 60 || led == 100 || level == 130;
    }

    public int getDwtime() {
        return dwtime;
    }

    public void setDwtime(int dwtime) {
        this.dwtime = dwtime;
    }

    public String getLiveFlv() {
        return liveFlv;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public Date getChatTime() {
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public int getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    public UserEnterInfo getEnterInfo() {
        return enterInfo;
    }

    public void setEnterInfo(UserEnterInfo enterInfo) {
        this.enterInfo = enterInfo;
    }

    public boolean isMainMic() {
        return isMainMic;
    }

    public void setMainMic(boolean mainMic) {
        isMainMic = mainMic;
    }

    /**
     * Ordering for the member list, where -1 places this user first. The checks run in this order:
     * a main-mic user on either side, then userType, online, public mic, level, grand level and
     * finally idx. Levels 36 and 130 rank as if they were 10.
     */
    public int compare(RoomUser another) {
        // A main-mic user ranks before any other user, and two main-mic users compare equal.
        if (another.isMainMic) {
            return isMainMic ? 0 : 1;
        }
        if (isMainMic) {
            return -1;
        }
        // Two type-0 users compare equal here, before online, mic or level are checked, so the
        // level ordering below runs only when at least one side has a non-zero userType.
        if (userType == another.getUserType() && userType == 0) {
            return 0;
        }

        int compareResult = 0;
        if (online == another.getOnline() && isPublicMic == another.isPublicMic() && userType == another.getUserType() == false) {
        }

        // When the two users differ in more than one way, the second check can overwrite this -1:
        // e.g. a type-1 offline user against a type-0 online one ends with 1.
        if ((userType == 1 && another.getUserType() == 0) ||
                (online != 0 && another.getOnline() == 0) ||
                (isPublicMic && !another.isPublicMic())) {
            compareResult = -1;
        }
        if ((userType == 0 && another.getUserType() == 1) ||
                (online == 0 && another.getOnline() != 0) ||
                (!isPublicMic && another.isPublicMic())) {
            compareResult = 1;
        }

        if (compareResult == 0) {
            // The fold is done on local copies, so the stored levels are unchanged; e.g. level 130
            // against level 12 compares as 10 against 12 and returns 1.
            int level = this.level;
            if (level == 36 || level == 130) {
                level = 10;
            }
            int otherLevel = another.getLevel();
            if (otherLevel == 36 || otherLevel == 130) {
                otherLevel = 10;
            }
            if (level > otherLevel) {
                return -1;
            }
            if (level < otherLevel) {
                return 1;
            }
            if (level == otherLevel) {
                // Equal levels fall to grand level, higher first, then to idx with the lower id
                // first: e.g. equal grand levels with idx 5 against 9 return -1, and 9 against 5
                // return 1.
                if (grandLevel <= another.getGrandLevel()) {
                    if (another.getGrandLevel() > grandLevel) {
                        return 1;
                    }
                    // This compares another's idx with this user's idx, so users with equal
                    // levels are ordered by id.
                    if (another.getIdx() <= idx) {
                        if (another.getIdx() < idx) {
                            return 1;
                        }
                        return 0;
                    }
                }
                return -1;
            }
        }
        // Reached only when a flag check set the result, since every path with a zero result
        // returns above.
        return compareResult;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public int getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(int phoneNo) {
        this.phoneNo = phoneNo;
    }

    public boolean isCloseTalk() {
        return closeTalk;
    }

    public void setCloseTalk(boolean closeTalk) {
        this.closeTalk = closeTalk;
    }

    public boolean isOpenBoss() {
        return openBoss;
    }

    public void setOpenBoss(boolean openBoss) {
        this.openBoss = openBoss;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getfRecharge() {
        return fRecharge;
    }

    public void setfRecharge(int fRecharge) {
        this.fRecharge = fRecharge;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getIsStart() {
        return isStart;
    }

    /**
     * Folds the input to a flag, e.g. 5 gives 1 while 0 or -2 give 0.
     */
    public void setIsStart(int isStart) {
        this.isStart = isStart > 0 ? 1 : 0;
    }

    public int getMoonMedal() {
        return moonMedal;
    }

    public void setMoonMedal(int moonMedal) {
        this.moonMedal = moonMedal;
    }

    public int getActivityMedal() {
        return activityMedal;
    }

    public void setActivityMedal(int activityMedal) {
        this.activityMedal = activityMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }
}
