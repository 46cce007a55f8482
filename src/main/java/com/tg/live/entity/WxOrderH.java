/*
 * Gson-mapped payment parameters, read-only from Java since there are only getters. Each field
 * takes a camelCase key or a lowercase alternate, and paySign also reads from "sign".
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class WxOrderH {
    @SerializedName(value = "appId", alternate = "appid")
    private String appId;
    @SerializedName(value = "partnerId", alternate = "partnerid")
    private String partnerId;
    @SerializedName(value = "prepayId", alternate = "prepayid")
    private String prepayId;
    /**
     * "package" is a Java keyword, so the field needs a different name; this key has no alternate
     * spelling.
     */
    @SerializedName(value = "package")
    private String packageX;
    @SerializedName(value = "timeStamp", alternate = "timestamp")
    private String timeStamp;
    @SerializedName(value = "nonceStr", alternate = "noncestr")
    private String nonceStr;
    @SerializedName(value = "paySign", alternate = "sign")
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPaySign() {
        return paySign;
    }
}
