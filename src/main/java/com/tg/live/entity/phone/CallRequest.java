/*
 * Carries a one-to-one call request between two users, decoded from a fixed-layout buffer and
 * passed between Android components as a Parcelable. Each side has an index, a 64-byte name and a
 * 256-byte head string, followed by a 256-byte cover and three ints. The getOpp methods pick
 * whichever side is not the logged-in user, deciding through isFromMe, which compares fromIdx with
 * the user index held by AppHolder.
 */
package com.tg.live.entity.phone;

import android.os.Parcel;
import android.os.Parcelable;

import com.tg.live.AppHolder;
import com.tg.live.util.ByteUtils;

/**
 * Description:1对1请求
 */
public class CallRequest implements Parcelable {

    private int fromIdx;
    private String fromName;
    private String fromHead;
    private int toIdx;
    private String toName;
    private String toHead;
    private String cover;
    private int giftId;
    private int minutes;
    private int ntype;

    /**
     * Layout: the from side sits at 0, 4 and 68 (4 + 64); the to side at 324 (68 + 256), 328 and
     * 392; cover at 648 (392 + 256); then giftId at 904 (648 + 256), minutes at 908 and ntype at
     * 912.
     */
    public CallRequest(byte[] data) {
        fromIdx = ByteUtils.readIntLE(data, 0);
        fromName = ByteUtils.decodeString(data, 4, 64);
        fromHead = ByteUtils.decodeString(data, 68, 256);

        toIdx = ByteUtils.readIntLE(data, 324);
        toName = ByteUtils.decodeString(data, 328, 64);
        toHead = ByteUtils.decodeString(data, 392, 256);

        cover = ByteUtils.decodeString(data, 648, 256);
        giftId = ByteUtils.readIntLE(data, 904);
        minutes = ByteUtils.readIntLE(data, 908);
        ntype = ByteUtils.readIntLE(data, 912);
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

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public String getToHead() {
        return toHead;
    }

    public String getCover() {
        return cover;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getOppIdx() {
        // When the local user sent the request the other party is the receiver, otherwise the
        // sender; getOppHead and getOppName follow the same rule.
        return isFromMe() ? toIdx : fromIdx;
    }

    public String getOppHead() {
        return isFromMe() ? toHead : fromHead;
    }

    public String getOppName() {
        return isFromMe() ? toName : fromName;
    }

    public boolean isFromMe() {
        // Reads AppHolder on every call, so the answer follows whichever user is logged in when it
        // is asked, not when the buffer was parsed.
        return fromIdx == AppHolder.getInstance().getUserIdx();
    }

    public int getNtype() {
        return ntype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fromIdx);
        dest.writeString(this.fromName);
        dest.writeString(this.fromHead);
        dest.writeInt(this.toIdx);
        dest.writeString(this.toName);
        dest.writeString(this.toHead);
        dest.writeString(this.cover);
        dest.writeInt(this.giftId);
        dest.writeInt(this.minutes);
        dest.writeInt(this.ntype);
    }

    protected CallRequest(Parcel in) {
        this.fromIdx = in.readInt();
        this.fromName = in.readString();
        this.fromHead = in.readString();
        this.toIdx = in.readInt();
        this.toName = in.readString();
        this.toHead = in.readString();
        this.cover = in.readString();
        this.giftId = in.readInt();
        this.minutes = in.readInt();
        this.ntype = in.readInt();
    }

    public static final Creator<CallRequest> CREATOR = new Creator<CallRequest>() {
        @Override
        public CallRequest createFromParcel(Parcel source) {
            return new CallRequest(source);
        }

        @Override
        public CallRequest[] newArray(int size) {
            return new CallRequest[size];
        }
    };
}
