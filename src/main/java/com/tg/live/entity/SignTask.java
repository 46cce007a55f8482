package com.tg.live.entity;

/**
 * Daily sign-in state of the user. sState "0" means not signed in today; it is a string holding a
 * number.
 */
public class SignTask {

    /**
     * Text holding a number: compare it with "0", not with the int 0.
     */
    private String sState;

    public String getsState() {
        return sState;
    }
}
