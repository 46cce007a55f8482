/*
 * Holds a MobileRoom that is fixed at construction, since there is no setter.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.MobileRoom;

public class EventToMobileRoom {
    private MobileRoom liveRoom;

    public EventToMobileRoom(MobileRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public MobileRoom getLiveRoom() {
        return liveRoom;
    }
}
