/*
 * Parcelable carrier for home-page data results: a list of ListBean plus a status code. The
 * constants give codes for success, more data, empty and error. writeToParcel and the Parcel
 * constructor must handle the two fields in the same order.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ObserverData implements Parcelable {
    /**
     * 首页数据请求返回状态
     */
    public static final int HOME_DATA_SUCCESS = 100;
    public static final int HOME_DATA_SUCCESS_MORE = 101;
    public static final int HOME_DATA_SUCCESS_EMPTY = 102;
    public static final int HOME_DATA_ERROR = 400;
    List<ListBean> list;
    int code;

    public ObserverData() {
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Reads in the order writeToParcel writes: the typed list first, then the code. Changing one
     * side without the other misreads the parcel.
     */
    protected ObserverData(Parcel in) {
        list = in.createTypedArrayList(ListBean.CREATOR);
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObserverData> CREATOR = new Creator<ObserverData>() {
        @Override
        public ObserverData createFromParcel(Parcel in) {
            return new ObserverData(in);
        }

        @Override
        public ObserverData[] newArray(int size) {
            return new ObserverData[size];
        }
    };
}
