/*
 * Carries one gift event for display, with sender and receiver profile and optional seat and
 * recipient lists. It is built from a Gift message and passed between Android components as a
 * Parcelable; the Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, or every later value shifts.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SVGAGift implements Parcelable {
    private int id;
    private int bigGiftType;
    private String url;
    private String unit;
    private String name;
    private int count = 1;
    /**
     * Has no setter and the Gift constructor leaves it alone, so only the Parcel constructor
     * assigns it.
     */
    private int type;
    private int fromIdx;
    private String fromName;
    private String fromHead;
    private int fromLevel;
    private int fromGrandLevel;
    private int fromSex;
    private int toIdx;
    private String toName;
    private String toHead;
    private boolean isVoicesSeat;
    private List<VoiceSeatInfo> mVoiceSeatInfos;
    private List<VoiceGiftUser> toUserIdxList;
    private int giftType;

    /**
     * Mirrors writeToParcel field for field; the two lists are rebuilt with their element types'
     * CREATORs.
     */
    protected SVGAGift(Parcel in) {
        id = in.readInt();
        bigGiftType = in.readInt();
        url = in.readString();
        unit = in.readString();
        name = in.readString();
        count = in.readInt();
        type = in.readInt();
        fromIdx = in.readInt();
        fromName = in.readString();
        fromHead = in.readString();
        fromLevel = in.readInt();
        fromGrandLevel = in.readInt();
        fromSex = in.readInt();
        toIdx = in.readInt();
        toName = in.readString();
        toHead = in.readString();
        // The seat list is read before the boolean, matching writeToParcel rather than the field
        // declaration order.
        mVoiceSeatInfos = in.createTypedArrayList(VoiceSeatInfo.CREATOR);
        // The boolean travels as one byte; any non-zero byte reads back as true.
        isVoicesSeat = in.readByte() != 0;
        toUserIdxList = in.createTypedArrayList(VoiceGiftUser.CREATOR);
        giftType = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, through the protected
     * constructor.
     */
    public static final Creator<SVGAGift> CREATOR = new Creator<SVGAGift>() {
        @Override
        public SVGAGift createFromParcel(Parcel in) {
            return new SVGAGift(in);
        }

        @Override
        public SVGAGift[] newArray(int size) {
            return new SVGAGift[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getBigGiftType() {
        return bigGiftType;
    }

    public boolean isUFOGift() {
        return bigGiftType == 6;
    }

    public String getUrl() {
        return url;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public String getToHead() {
        return toHead;
    }

    public boolean isVoicesSeat() {
        return isVoicesSeat;
    }

    public void setVoicesSeat(boolean voicesSeat) {
        isVoicesSeat = voicesSeat;
    }

    public List<VoiceSeatInfo> getVoiceSeatInfos() {
        return mVoiceSeatInfos;
    }

    public void setVoiceSeatInfos(List<VoiceSeatInfo> voiceSeatInfos) {
        mVoiceSeatInfos = voiceSeatInfos;
    }

    public List<VoiceGiftUser> getToUserIdxList() {
        return toUserIdxList;
    }

    public void setToUserIdxList(List<VoiceGiftUser> toUserIdxList) {
        this.toUserIdxList = toUserIdxList;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    /**
     * Copies display data from a Gift message: the sender head URL becomes fromHead and getFrom
     * becomes giftType. type is not set here, and isVoicesSeat and the seat list keep their
     * defaults until their setters run.
     */
    public SVGAGift(Gift msg) {
        id = msg.getGiftId();
        bigGiftType = msg.getBigGiftType();
        unit = msg.getUnit();
        name = msg.getName();
        url = msg.getGiftCartoon();
        fromIdx = msg.getFromUserIdx();
        fromName = msg.getFromName();
        fromHead = msg.getHeadUrl();
        fromLevel = msg.getFromLevel();
        fromGrandLevel = msg.getFromGrandLevel();

        toIdx = msg.getToUserIdx();
        toName = msg.getToName();
        toHead = msg.getToHeadUrl();
        toUserIdxList = msg.getToUseList();
        giftType = msg.getFrom();
        fromSex = msg.getFromSex();
        // A count of 0 is stored as 1, e.g. 0 gives 1 and 5 stays 5.
        count = msg.getCount() == 0 ? 1:msg.getCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field, type included, is written, so a round trip through a Parcel keeps all values as
     * long as this order matches the reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bigGiftType);
        dest.writeString(url);
        dest.writeString(unit);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeInt(fromIdx);
        dest.writeString(fromName);
        dest.writeString(fromHead);
        dest.writeInt(fromLevel);
        dest.writeInt(fromGrandLevel);
        dest.writeInt(fromSex);
        dest.writeInt(toIdx);
        dest.writeString(toName);
        dest.writeString(toHead);
        dest.writeTypedList(mVoiceSeatInfos);
        dest.writeByte((byte) (isVoicesSeat ? 1 : 0));
        dest.writeTypedList(toUserIdxList);
        dest.writeInt(giftType);
    }
}
