package com.tg.live.util;

/**
 * Whether the noble (VIP) offer may still pop up in a live room: 1 until it has been shown, then
 * 0. AppUtils.onUserLogin sets it back to 1, so it shows once per login.
 */
public class VipPopupState {

    /**
     * A static field: it lasts as long as the process and is not saved.
     */
    public static int pending = 1;
}
