package com.tg.live.entity;

import com.tg.live.AppHolder;

import java.io.Serializable;

/**
 * Account whose password is being reset, handed to ForgetPassActivity as a Serializable extra.
 * The server fills it for the login password; init() fills it from the logged-in user for the
 * second password.
 */
public class ForgetUserInfo implements Serializable {
    private String useridx;
    private String userid;
    private String phonenum;
    private boolean fromSecondSetting;

    public void init() {
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        useridx = String.valueOf(userInfo.getIdx());
        userid = userInfo.getUserName();
        phonenum = userInfo.getAllPhoneNum() != null ? userInfo.getAllPhoneNum() : userInfo.getPhoneNum();
    }

    public String getUseridx() {
        return useridx;
    }

    public String getUserid() {
        return userid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public boolean getFromSecondSetting() {
        return fromSecondSetting;
    }

    public void setFromSecondSetting(boolean fromSecondSetting) {
        this.fromSecondSetting = fromSecondSetting;
    }
}
