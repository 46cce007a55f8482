/*
 * Carries one splash advertisement: an index, a picture URL, a title and a billing address string.
 * Gson fills it from the lower-case keys picurl and billingaddress, and it is passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same four values in the same order, because a Parcel is read back by position.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SplashAd implements Parcelable {
    private int idx;
    @SerializedName("picurl")
    private String picUrl;
    private String title;
    @SerializedName("billingaddress")
    private String billingAddress;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idx);
        dest.writeString(this.picUrl);
        dest.writeString(this.title);
        dest.writeString(this.billingAddress);
    }

    public SplashAd() {
    }

    protected SplashAd(Parcel in) {
        this.idx = in.readInt();
        this.picUrl = in.readString();
        this.title = in.readString();
        this.billingAddress = in.readString();
    }

    /**
     * Android looks up this static field by its exact name to rebuild instances from a Parcel;
     * newArray returns a typed array whose slots are all null.
     */
    public static final Creator<SplashAd> CREATOR = new Creator<SplashAd>() {
        @Override
        public SplashAd createFromParcel(Parcel source) {
            return new SplashAd(source);
        }

        @Override
        public SplashAd[] newArray(int size) {
            return new SplashAd[size];
        }
    };
}
