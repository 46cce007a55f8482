/*
 * Carries an anchor's profile, including contact, location and an album list, between Android
 * components as a Parcelable. writeToParcel flattens every field in a fixed sequence. The Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The album list
 * travels as a typed list of AnchorAlbum using that class's own CREATOR. getImgList gives callers
 * a non-null list even when none was set.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AnchorMainInfo implements Parcelable {
    private int id;

    /**
     * A long, so it is written with writeLong and read with readLong; changing its type means
     * changing both sides.
     */
    private long useridx;
    private String myname;
    private String topic;
    private String signatures;
    private int height;//身高
    private int weight;//体重
    private String constellation;//星座
    private String telNum;//联系方式
    private String introduce;//介绍
    private String country;
    private String province;
    private String city;
    private int isAnchorNew;
    private String labelType;
    /**
     * May stay null when never set or when a null list was parcelled; getImgList covers that for
     * readers.
     */
    private List<AnchorAlbum> imgList;
    /**
     * Written and read last, after the album list, so its position must stay at the end of both
     * parcel methods.
     */
    private long phoneNo;

    public long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUseridx() {
        return useridx;
    }

    public void setUseridx(long useridx) {
        this.useridx = useridx;
    }

    public String getMyName() {
        return myname;
    }

    public void setMyName(String myname) {
        this.myname = myname;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsAnchorNew() {
        return isAnchorNew;
    }

    public void setIsAnchorNew(int isAnchorNew) {
        this.isAnchorNew = isAnchorNew;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    /**
     * Both of the first two branches return the stored list, so any non-null list comes back as
     * is, empty or not. Only a null field yields a new empty ArrayList, which is not stored, so
     * adding to it leaves this object unchanged.
     */
    public List<AnchorAlbum> getImgList() {
        if ((imgList != null) && (imgList.size() > 0))
            return imgList;
        else if (imgList != null)
            return imgList;
        else
            return new ArrayList<>();
    }

    public void setImgList(List<AnchorAlbum> imgList) {
        this.imgList = imgList;
    }

    /**
     * Creates an empty profile whose fields are then filled through the setters.
     */
    public AnchorMainInfo() {
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel. Reading
     * out of order shifts every later field and corrupts the values. A new field has to be added
     * at the same place in both methods.
     */
    protected AnchorMainInfo(Parcel in) {
        id = in.readInt();
        useridx = in.readLong();
        myname = in.readString();
        topic = in.readString();
        signatures = in.readString();
        height = in.readInt();
        weight = in.readInt();
        constellation = in.readString();
        telNum = in.readString();
        introduce = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        isAnchorNew = in.readInt();
        labelType = in.readString();
        // Pairs with writeTypedList. A null list written there reads back as null here, while an
        // empty list reads back as an empty ArrayList.
        imgList = in.createTypedArrayList(AnchorAlbum.CREATOR);
        phoneNo = in.readLong();
    }

    /**
     * Android uses this to rebuild instances and arrays of instances from a Parcel; Parcelable
     * requires the field name CREATOR.
     */
    public static final Creator<AnchorMainInfo> CREATOR = new Creator<AnchorMainInfo>() {
        @Override
        public AnchorMainInfo createFromParcel(Parcel in) {
            return new AnchorMainInfo(in);
        }

        @Override
        public AnchorMainInfo[] newArray(int size) {
            return new AnchorMainInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the contract the Parcel constructor reads against. flags is not
     * used, and nested AnchorAlbum items are written by their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(useridx);
        dest.writeString(myname);
        dest.writeString(topic);
        dest.writeString(signatures);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(constellation);
        dest.writeString(telNum);
        dest.writeString(introduce);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(isAnchorNew);
        dest.writeString(labelType);
        dest.writeTypedList(imgList);
        dest.writeLong(phoneNo);
    }
}
