/*
 * Parcelable user list item passed between Android components by writing and reading six fields in
 * one fixed order. Equality and hashing depend on useridx alone, so two beans with the same
 * useridx but different names, images or states count as one entry in sets and as one key in maps.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ListBean implements Parcelable {

    private String imgurl;
    private int useridx;
    private String myname;
    private int starlevel;
    private String signatures;
    private int onlinestate;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public int getOnlinestate() {
        return onlinestate;
    }

    public void setOnlinestate(int onlinestate) {
        this.onlinestate = onlinestate;
    }

    public ListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other mismatches the strings and ints when a bean is unparcelled.
     */
    protected ListBean(Parcel in) {
        imgurl = in.readString();
        useridx = in.readInt();
        myname = in.readString();
        starlevel = in.readInt();
        signatures = in.readString();
        onlinestate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
        dest.writeInt(useridx);
        dest.writeString(myname);
        dest.writeInt(starlevel);
        dest.writeString(signatures);
        dest.writeInt(onlinestate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The framework uses CREATOR to rebuild single instances and typed arrays from a Parcel, and
     * Parcelable requires this public static field.
     */
    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
        @Override
        public ListBean createFromParcel(Parcel in) {
            return new ListBean(in);
        }

        @Override
        public ListBean[] newArray(int size) {
            return new ListBean[size];
        }
    };

    /**
     * hashCode is overridden to match, so equal beans fall into the same bucket of a
     * HashSet or HashMap key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof ListBean)) return false;
        ListBean listBean = (ListBean) o;
        return getUseridx() == listBean.getUseridx();
    }

    @Override
    public int hashCode() {
        // Returning useridx itself keeps the hash consistent with equals, and negative ids are
        // valid hash values too.
        return useridx;
    }


}
