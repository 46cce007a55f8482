package com.tg.live.entity.event;

/**
 * A third-party login finished; newUser marks a newly created account.
 */
public class EventUserLogin {

    /**
     * Set only by the constructor; there is no setter.
     */
    private boolean newUser;

    public EventUserLogin(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
