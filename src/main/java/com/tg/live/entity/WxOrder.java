/*
 * Gson-mapped reply to an order request, with its snake_case JSON keys bound to camelCase fields.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class WxOrder {

    private String code;
    @SerializedName("orderid")
    private String orderId;
    private int amount;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("prepay_id")
    private String prepayId;
    @SerializedName("original_id")
    private String originalId;

    /**
     * Turns the raw code string into a boolean: true only when it equals "ok" exactly, so null or
     * "OK" give false.
     */
    public boolean getCode() {
        return "ok".equals(code);
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPrepayId() {
        return prepayId;
    }
}
