/*
 * Models an advertisement item for the barrage view, with fields filled from JSON by Gson.
 * @SerializedName maps the JSON keys that differ from the field names. getType satisfies
 * BarrageItem by returning the "classification" value. The VIP and level limits arrive as strings
 * and are turned into ints only when read.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.barrageview.BarrageItem;

public class AdBarrage implements BarrageItem {

    private int id;

    /**
     * The JSON key "classification" lands here, and getType hands this value to the barrage view.
     */
    @SerializedName("classification")
    private int type;

    private int unit;

    @SerializedName("operatorname")
    private String operatorName;

    @SerializedName("linkaddress")
    private String linkAddress;

    @SerializedName("endtime")
    private String endTime;

    /**
     * The JSON key read here is spelled "startime", and getStarTime returns it.
     */
    @SerializedName("startime")
    private String starTime;

    @SerializedName("packagetype")
    private int packageType;

    private String packagelimit;

    @SerializedName("levellimit")
    private String levelLimit;

    @SerializedName("viplimit")
    private String vipLimit;

    private int amount;

    private String content;

    @SerializedName("addtime")
    private String addTime;

    @SerializedName("sendmessage")
    private int sendMessage;


    @Override
    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStarTime() {
        return starTime;
    }

    public String getEndtime() {
        return endTime;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getPackagelimit() {
        return packagelimit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAmount() {
        return amount;
    }

    public int getUnit() {
        return unit;
    }

    public int getSendMessage() {
        return sendMessage;
    }

    /**
     * An empty string means no limit and yields 0; otherwise the text is parsed, so "3" gives 3.
     * Non-numeric text throws NumberFormatException, and the field must be non-null.
     */
    public int getVipLimit() {
        return vipLimit.isEmpty() ? 0 : Integer.parseInt(vipLimit);
    }

    /**
     * Same rule as getVipLimit: empty gives 0, otherwise Integer.parseInt on the stored text.
     */
    public int getLevelLimit() {
        return levelLimit.isEmpty() ? 0 : Integer.parseInt(levelLimit);
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setSendMessage(int sendMessage) {
        this.sendMessage = sendMessage;
    }

}
