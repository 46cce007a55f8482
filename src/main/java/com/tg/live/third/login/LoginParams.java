/*
 * Immutable holder: every field is final and set only in the constructor; type is read through
 * getType, account and password directly.
 */
package com.tg.live.third.login;

/**
 * 登录参数：登录类型、账号和密码，交给 LoginHelper.login2 登录socket。
 */
public class LoginParams {

    private final int type;
    public final String account;
    public final String password;

    public LoginParams(int type, String account, String password) {
        this.type = type;
        this.account = account;
        this.password = password;
    }

    public int getType() {
        return type;
    }
}
