/*
 * Carries one int nickStatus, which is zero until setNickStatus is called.
 */
package com.tg.live.entity.event;

public class EventNickStatus {

    private int nickStatus;

    public int getNickStatus() {
        return nickStatus;
    }

    public void setNickStatus(int nickStatus) {
        this.nickStatus = nickStatus;
    }

}
