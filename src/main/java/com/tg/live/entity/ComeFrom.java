/*
 * Origin constants: TAG is a key name, and HALL through MOBILE_ROOM are int values 0 to 5 to pair
 * with it.
 */
package com.tg.live.entity;

public class ComeFrom {
    public final static String TAG = "come_from";
    public final static int HALL = 0;
    public final static int ROOM = 1;
    public final static int LOGOUT = 2;
    public final static int START_PAGE = 3;
    public final static int SPORTS_AUTO = 4; // 体育自动播放
    public final static int MOBILE_ROOM = 5;
}
