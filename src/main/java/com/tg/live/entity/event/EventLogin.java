/*
 * Describes one login event, filled through setters. It holds the LoginResult stage, whether the
 * login is third-party and of which kind, the entered username and password, and an error text.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.LoginResult;

/**
 * Progress or outcome of a login. third marks a third-party login; loginType then names it
 * (1 QQ, 2 WeChat, 3 Weibo).
 */
public class EventLogin {

    private LoginResult type;
    private boolean third;
    /**
     * loginType names the third-party kind only when third is set. It stays 0 unless a caller sets
     * it.
     */
    private int loginType;
    private String username;
    private String password;
    private String error;

    public LoginResult getType() {
        return type;
    }

    public void setType(LoginResult type) {
        this.type = type;
    }

    /**
     * third has a setter but no getter here, so a reader can only tell a third-party login apart
     * through loginType.
     */
    public void setThird(boolean third) {
        this.third = third;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
