/*
 * Describes an app update offer parsed by Gson from the keys up, msg and downurl, and passed
 * between Android components as a Parcelable. Its query methods compare the stored numbers against
 * the fixed value 520.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Update implements Parcelable {
    @SerializedName("up")
    private int isForceUpdate;
    private int version;
    @SerializedName("msg")
    private String updateInfo;
    @SerializedName("downurl")
    private String updateUrl;
    //审批状态下的版本号
    private int auditVersion;

    public Update() {
    }

    public int getVersion() {
        return version;
    }

    /**
     * Only the exact value 1 from the up key counts as forced; 0, 2 or any other value does not.
     */
    public boolean isForceUpdate() {
        return isForceUpdate == 1;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isAuditing() {
        return 520 == auditVersion;
    }

    /**
     * The comparison is strict: version 521 gives true, version 520 gives false, and a version
     * that was never set stays 0 and gives false.
     */
    public boolean hasUpdate() {
        return version > 520;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isForceUpdate);
        dest.writeInt(this.version);
        dest.writeString(this.updateInfo);
        dest.writeString(this.updateUrl);
        dest.writeInt(this.auditVersion);
    }

    protected Update(Parcel in) {
        this.isForceUpdate = in.readInt();
        this.version = in.readInt();
        this.updateInfo = in.readString();
        this.updateUrl = in.readString();
        this.auditVersion = in.readInt();
    }

    public static final Creator<Update> CREATOR = new Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel source) {
            return new Update(source);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };
}
