/*
 * Wraps a RoomUser with a checked flag for selection lists. recycle clears both fields, so the
 * wrapper holds no user afterwards and can be filled again through the setters.
 */
package com.tg.live.entity;

public class GiftRoomUser {

    private boolean isCheck;

    private RoomUser mRoomUser;

    public GiftRoomUser() {

    }

    public GiftRoomUser(RoomUser roomUser, boolean isCheck) {
        this.mRoomUser = roomUser;
        this.isCheck = isCheck;
    }


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public RoomUser getRoomUser() {
        return mRoomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        mRoomUser = roomUser;
    }

    public void recycle() {
        isCheck = false;
        mRoomUser = null;
    }

}
