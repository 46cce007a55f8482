/*
 * Describes one voice seat: its position and size, a seat type, a talking flag and the RoomUser
 * sitting in it. It crosses Android process boundaries as a Parcelable, with writeToParcel and the
 * protected Parcel constructor sharing one field order, and is also marked Serializable.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoiceSeatInfo implements Parcelable, Serializable {
    private int xLocation;
    private int yLocation;
    private int width;
    private int height;
    /**
     * seatType has no getter or setter here; it only travels through the parcel.
     */
    private int seatType;
    private boolean isTalking;
    private RoomUser mRoomUser;

    public VoiceSeatInfo(RoomUser u) {
        mRoomUser = u;
    }

    public RoomUser getRoomUser() {
        return mRoomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        mRoomUser = roomUser;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    /**
     * Reads the index from the seat's RoomUser, so a seat built with the no-argument constructor
     * needs setRoomUser first or this throws a NullPointerException.
     */
    public int getIdx() {
        return mRoomUser.getIdx();
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    public static final Parcelable.Creator<VoiceSeatInfo> CREATOR = new Parcelable.Creator<VoiceSeatInfo>() {
        @Override
        public VoiceSeatInfo createFromParcel(Parcel in) {
            return new VoiceSeatInfo(in);
        }

        @Override
        public VoiceSeatInfo[] newArray(int size) {
            return new VoiceSeatInfo[size];
        }
    };

    /**
     * Leaves all fields at their defaults: zero geometry and type, not talking, no RoomUser.
     */
    public VoiceSeatInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly: five ints, then the RoomUser as
     * Serializable, then the talking flag as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.xLocation);
        dest.writeInt(this.yLocation);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.seatType);
        dest.writeSerializable(this.mRoomUser);
        dest.writeByte(this.isTalking ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel wrote; any nonzero byte counts as talking.
     */
    protected VoiceSeatInfo(Parcel in) {
        this.xLocation = in.readInt();
        this.yLocation = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.seatType = in.readInt();
        this.mRoomUser = (RoomUser) in.readSerializable();
        this.isTalking = in.readByte() != 0;
    }
}
