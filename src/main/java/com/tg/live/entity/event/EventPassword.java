package com.tg.live.entity.event;

/**
 * Answer from the room password dialog: the password, or cancel.
 */
public class EventPassword {

    private String password;
    /**
     * When true, do not read the password; it may be unset.
     */
    private boolean cancel;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
