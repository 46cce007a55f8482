/*
 * Holds the signed-in user's account and profile data as one mutable object. It has plain fields
 * with getters and setters, plus two LiveData streams for the display name and the avatar. Only
 * setNick and setHeadUrl publish to those streams, each after storing its field, so UI observers
 * follow those two values while every other field is read on demand. clearUserInfo resets a fixed
 * subset of fields to defaults and is the only member that writes several fields at once. isStar
 * and isWXLogin work out booleans from stored values instead of returning a field as is.
 */
package com.tg.live.entity;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.socket.UserTaskInfo;

import java.util.List;

public class UserInfo {

    // 登录返回信息
    private int idx;

    private String userName;

    /**
     * Kept in memory as given; clearUserInfo overwrites it with an empty string.
     */
    private String password;

    private String nick;

    private int sex;

    private String area;

    private int leader;

    private boolean admin;

    private int level;

    /**
     * Held as a long, unlike the other counters, so values past the int range still fit.
     */
    private long intimacy;

    private int isVip;

    private boolean stopTextTalk;

    private int weekStar;

    private boolean isGuest;

    private boolean isPhoneVerification;

    private int clientType;

    private int photoCheckStatus;

    private String token;

    private String headUrl;

    private boolean isMainMic;

    /**
     * setTaskInfoList stores the caller's list reference itself, so later changes through either
     * reference are seen by both; null is stored and returned unchanged.
     */
    private List<UserTaskInfo> taskInfoList;

    private int ret;

    private int certifiedStatus;//星光认证状态
    private String realName; //真实姓名
    private String certNo; //身份证号

    private String phoneNum; //电话号码
    private String allPhoneNum; //完整电话号码

    private int gradeLevel;//等级

    /**
     * Kept as an int; isStar() turns it into a boolean instead of returning it.
     */
    private int isStar;

    private int isPotential;

    private int anchorlevel;

    private int nMoonMedal;//是否显示月勋章

    private boolean isFirstRecharge;

    private int nActivMedal;//是否显示活动

    private String moonHead;//月勋章头像或活动头像

    private String sActivMedal;

    private int shortLevel;//看播等级

    private int goodId;//商品ID

    private String rtmpAddress; //客户端地址播放地址
    private int voiceroomid;//语音房间号
    private int voiceserverid;//语音房间服务号

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    private boolean isornetvoiceanchor;  //是否是轮流主播

    public boolean isIsornetvoiceanchor() {
        return isornetvoiceanchor;
    }

    public void setIsornetvoiceanchor(boolean isornetvoiceanchor) {
        this.isornetvoiceanchor = isornetvoiceanchor;
    }

    private boolean isVoiceAnchor;

    public boolean isVoiceAnchor() {
        return isVoiceAnchor;
    }

    public void setVoiceAnchor(boolean voiceAnchor) {
        isVoiceAnchor = voiceAnchor;
    }

    private int electronicSign;//电子签署

    public int getElectronicSign() {
        return electronicSign;
    }

    public void setElectronicSign(int electronicSign) {
        this.electronicSign = electronicSign;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    private String myTitle; //我的头衔

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    private int starLevel; //明星等级

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getCertifiedStatus() {
        return certifiedStatus;
    }

    public void setCertifiedStatus(int certifiedStatus) {
        this.certifiedStatus = certifiedStatus;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAllPhoneNum() {
        return allPhoneNum;
    }

    public void setAllPhoneNum(String allPhoneNum) {
        this.allPhoneNum = allPhoneNum;
    }

    /**
     * Strings become empty except area, which becomes null, so getArea callers must handle null
     * after a reset; numbers become 0 and flags false. Token, headUrl, clientType, the
     * certification, phone, medal and voice fields and taskInfoList keep their values. Neither
     * LiveData stream is updated here, so nameData observers still hold the old nick until setNick
     * runs again.
     */
    public void clearUserInfo() {
        idx = 0;
        userName = "";
        password = "";
        nick = "";
        sex = 0;
        area = null;
        leader = 0;
        admin = false;
        level = 0;
        stopTextTalk = false;
        weekStar = 0;
        intimacy = 0;
        isVip = 0;
        isGuest = false;
        isPhoneVerification = false;
        photoCheckStatus = 0;
        isMainMic = false;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Assigns the field before publishing, so an observer that reads getNick() sees the new value.
     * nameData.setValue(...) gets the value itself, even null.
     */
    public void setNick(String nick) {
        this.nick = nick;
        // MutableLiveData.setValue must run on the main thread, so calling setNick from a
        // background thread throws IllegalStateException.
        nameData.setValue(nick);
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getNick() {
        return nick;
    }

    public String getArea() {
        return area;
    }

    public int getLeader() {
        return leader;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLeader(int leader) {
        this.leader = leader;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setStopTextTalk(boolean stopTextTalk) {
        this.stopTextTalk = stopTextTalk;
    }

    public boolean isStopTextTalk() {
        return stopTextTalk;
    }

    public void setWeekStar(int weekStar) {
        this.weekStar = weekStar;
    }

    public int getWeekStar() {
        return weekStar;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean isPhoneVerification() {
        return isPhoneVerification;
    }

    public void setPhoneVerification(boolean phoneVerification) {
        isPhoneVerification = phoneVerification;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getPhotoCheckStatus() {
        return photoCheckStatus;
    }

    public void setPhotoCheckStatus(int photoCheckStatus) {
        this.photoCheckStatus = photoCheckStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Same pattern as setNick: the field is written first, then headData sends the new URL, null
     * included, to its observers; the main-thread rule of setValue applies here too.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        headData.setValue(headUrl);
    }

    public boolean isMainMic() {
        return isMainMic;
    }

    public void setMainMic(boolean mainMic) {
        isMainMic = mainMic;
    }

    public void setTaskInfoList(List<UserTaskInfo> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }

    public List<UserTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    public boolean isStar() {
        // True for any positive stored value: 1 or 2 gives true, while 0 or -1 gives false.
        return isStar > 0;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isWXLogin() {
        // True only when userName is non-null and starts with the fixed prefix tested here,
        // matched case-sensitively; after clearUserInfo userName is an empty string, so this
        // returns false.
        return userName != null && userName.startsWith("WeiXin");
    }

    /**
     * Created with the object and never reassigned, so observers attached through getHeadData stay
     * valid for the object's lifetime; it holds no value until setHeadUrl is first called.
     */
    private MutableLiveData<String> headData = new MutableLiveData<>();

    /**
     * Same lifetime as headData; within this class only setNick pushes values into it.
     */
    private MutableLiveData<String> nameData = new MutableLiveData<>();

    /**
     * Returns the mutable stream itself, so a caller can observe it and can also set values that
     * never reach the headUrl field.
     */
    public MutableLiveData<String> getHeadData() {
        return headData;
    }

    public MutableLiveData<String> getNameData() {
        return nameData;
    }

    public int getIsPotential() {
        return isPotential;
    }

    public void setIsPotential(int isPotential) {
        this.isPotential = isPotential;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }


    public int getnActivMedal() {
        return nActivMedal;
    }

    public void setnActivMedal(int nActivMedal) {
        this.nActivMedal = nActivMedal;
    }

    public String getMoonHead() {
        return moonHead;
    }

    public void setMoonHead(String moonHead) {
        this.moonHead = moonHead;
    }

    public String getsActivMedal() {
        return sActivMedal;
    }

    public void setsActivMedal(String sActivMedal) {
        this.sActivMedal = sActivMedal;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

    public int getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(int voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    public int getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(int voiceserverid) {
        this.voiceserverid = voiceserverid;
    }
}
