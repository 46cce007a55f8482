/*
 * Carries one int headStatus, which is zero until setHeadStatus is called.
 */
package com.tg.live.entity.event;

public class EventHeadPoint {

    private int headStatus;

    public int getHeadStatus() {
        return headStatus;
    }

    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }
}
