package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Album entry of an anchor, carried in AnchorMainInfo's parcel.
 */
public class AnchorAlbum implements Parcelable {

    public AnchorAlbum() {
    }

    protected AnchorAlbum(Parcel in) {
    }

    public static final Creator<AnchorAlbum> CREATOR = new Creator<AnchorAlbum>() {
        @Override
        public AnchorAlbum createFromParcel(Parcel in) {
            return new AnchorAlbum(in);
        }

        @Override
        public AnchorAlbum[] newArray(int size) {
            return new AnchorAlbum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
