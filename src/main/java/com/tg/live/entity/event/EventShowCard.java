/*
 * Carries a user index and a RoomUser side by side. The two are set separately, and nothing checks
 * that they refer to the same user.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

public class EventShowCard {
    private int idx;
    private RoomUser user;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public RoomUser getUser() {
        return user;
    }

    public void setUser(RoomUser user) {
        this.user = user;
    }
}
