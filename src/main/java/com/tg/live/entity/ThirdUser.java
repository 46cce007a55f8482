/*
 * A User response plus a ret flag; isNewUser holds only when ret equals 1.
 */
package com.tg.live.entity;

public class ThirdUser extends ResponseT<User> {
    private int ret;

    public boolean isNewUser() {
        return ret == 1;
    }
}
