/*
 * Represents one image choice: a URL, a selected flag and a numeric id. It implements Parcelable,
 * so Android can flatten it into a Parcel and rebuild it through CREATOR. writeToParcel and the
 * Parcel constructor must handle the fields in the same order (String, byte, long), or the values
 * read back shift.
 */
package com.tg.live.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectImage implements Parcelable {
    private String imageUrl;
    private boolean selected;
    private long id;

    public SelectImage() {
    }

    /**
     * Leaves id at 0.
     */
    public SelectImage(String imageUrl, boolean selected) {
        this.imageUrl = imageUrl;
        this.selected = selected;
    }

    public SelectImage(String imageUrl, boolean selected, long id) {
        this.imageUrl = imageUrl;
        this.selected = selected;
        this.id = id;
    }

    protected SelectImage(Parcel in) {
        imageUrl = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
        id = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects, so it must
     * keep that name.
     */
    public static final Creator<SelectImage> CREATOR = new Creator<SelectImage>() {
        @Override
        public SelectImage createFromParcel(Parcel in) {
            return new SelectImage(in);
        }

        @Override
        public SelectImage[] newArray(int size) {
            return new SelectImage[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeLong(id);
    }
}
