/*
 * Describes one task as it arrives in JSON: its id, sort key, type pair, name, step progress,
 * state, daily limit, picture, detail text, reward values and event counts. Gson fills it by the
 * keys in the SerializedName annotations, not by the Java field names, so a field can be renamed
 * freely but its annotation value must keep matching the JSON key. A key missing from the JSON
 * leaves its field at 0 or null, since the class keeps the implicit no-argument constructor.
 */
package com.tg.live.entity.mytask;

import com.google.gson.annotations.SerializedName;

public class Task {

    @SerializedName("nTaskId")
    private int taskId;
    @SerializedName("nSort")
    private int sort;
    @SerializedName("nBigType")
    private int bigType;
    @SerializedName("nSmallType")
    private int smallType;
    @SerializedName("szName")
    private String szName;
    @SerializedName("nSteps")
    private int steps;

    /**
     * currentStep pairs with steps and currentEventCount pairs with eventCount; each value is
     * taken from the JSON as sent, and nothing here checks that the current value stays within its
     * total.
     */
    @SerializedName("nCurrentStep")
    private int currentStep;
    @SerializedName("nState")
    private int state;
    @SerializedName("nDayCountLimit")
    private int dayCountLimit;
    @SerializedName("sPicUrl")
    private String picUrl;

    @SerializedName("sDetail_1")
    private String detail_1;

    @SerializedName("nRewardedCoin")
    private int rewardedCoin;
    /**
     * Held as a String while its neighbour rewardNumMin is an int, so callers get text from
     * getRewardNumMax and must parse it before comparing the two.
     */
    @SerializedName("nRewardNumMax")
    private String rewardNumMax;
    @SerializedName("nRewardNumMin")
    private int rewardNumMin;

    @SerializedName("nRewardType")
    private int rewardType;
    @SerializedName("nEventCount")
    private int eventCount;
    @SerializedName("nCurrentEventCount")
    private int currentEventCount;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public String getSzName() {
        return szName;
    }

    public void setSzName(String szName) {
        this.szName = szName;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDayCountLimit() {
        return dayCountLimit;
    }

    public void setDayCountLimit(int dayCountLimit) {
        this.dayCountLimit = dayCountLimit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetail_1() {
        return detail_1;
    }

    public void setDetail_1(String detail_1) {
        this.detail_1 = detail_1;
    }

    public int getRewardedCoin() {
        return rewardedCoin;
    }

    public void setRewardedCoin(int rewardedCoin) {
        this.rewardedCoin = rewardedCoin;
    }

    public String getRewardNumMax() {
        return rewardNumMax;
    }

    public void setRewardNumMax(String rewardNumMax) {
        this.rewardNumMax = rewardNumMax;
    }

    public int getRewardNumMin() {
        return rewardNumMin;
    }

    public void setRewardNumMin(int rewardNumMin) {
        this.rewardNumMin = rewardNumMin;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public int getCurrentEventCount() {
        return currentEventCount;
    }

    public void setCurrentEventCount(int currentEventCount) {
        this.currentEventCount = currentEventCount;
    }
}
