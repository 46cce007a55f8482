/*
 * Holds one user's profile: the login fields, display fields, levels, location, token and voice
 * room ids. It is Serializable so it can travel in an intent. Most fields have only getters.
 * Password, screen name, phone, birthday, province and city can also be changed after loading.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A user's profile as the user-info and third-party login replies send it. Also built from the
 * last saved login (name, password, idx and login type only), and passed on as an intent extra.
 */
public class User implements Serializable {

    /**
     * idx is a long here, while the other entities shown carry a user idx as an int.
     */
    private long idx;
    private String loginName;
    private String password;
    private int loginType;
    private String screenName;
    private String photo;
    private int gender;
    private int level;
    private int frogLevel;
    private int anchorLevel;
    private int fansNum;
    private String myTitle;
    private String phoneNum;
    /**
     * birthday is a Date, unlike the yyyyMMdd text carried by EventUpdateProfile; setBirthday
     * takes only a Date.
     */
    private Date birthday;
    private String province;
    private String city;
    /**
     * The expiration is kept as text and is never parsed here.
     */
    private String expirationDate;
    private String userToken;
    private String realName;
    private int isHavePayMedal;
    private int voiceroomid;
    private int voiceserverid;

    /**
     * Gives an empty profile: numbers are 0 and references are null until filled.
     */
    public User() {
    }

    /**
     * Rebuilds a saved login from four values. Photo, levels, token, voice room ids and other
     * fields without setters stay 0 or null on this object for its whole life.
     */
    public User(String loginName, String password, long idx, int loginType) {
        this.loginName = loginName;
        this.password = password;
        this.idx = idx;
        this.loginType = loginType;
    }

    public long getIdx() {
        return idx;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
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

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getRealName() {
        return realName;
    }

    public int getIsHavePayMedal() {
        return isHavePayMedal;
    }

    public int getVoiceroomid() {
        return voiceroomid;
    }

    public int getVoiceserverid() {
        return voiceserverid;
    }
}
