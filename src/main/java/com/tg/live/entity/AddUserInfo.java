package com.tg.live.entity;

/**
 * One saved login: stored as a JSON list in preferences.
 */
public class AddUserInfo {
    private String user;
    private String pwd;
    private long createTime;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
