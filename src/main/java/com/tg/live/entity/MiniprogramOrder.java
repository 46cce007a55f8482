/*
 * Order reply decoded by Gson, with the orderid and appid JSON keys mapped through
 * @SerializedName. isOk is true only for the exact code "ok", so "OK", any other text or a missing
 * code all count as failure.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class MiniprogramOrder {

    private String code;

    private String path;

    private String userName;

    private int amount;

    @SerializedName("orderid")
    private String orderId;

    @SerializedName("appid")
    private String appId;

    public boolean isOk() {
        return "ok".equals(code);
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
