/*
 * Holds share statistics as strings, including the counts, so numeric use needs parsing by the
 * caller. SerializedName maps the lowercase JSON keys datediff, sharetime and allcount onto
 * camel-case fields; counts and code keep their names.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class ShareGetCash {

    @SerializedName("datediff")
    private String dateDiff;
    @SerializedName("sharetime")
    private String shareTime;
    @SerializedName("allcount")
    private String allCount;
    private String counts;
    private String code;

    public String getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(String dateDiff) {
        this.dateDiff = dateDiff;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
