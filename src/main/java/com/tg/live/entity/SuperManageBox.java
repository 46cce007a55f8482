/*
 * Holds a client descriptor made of client type, operator, product, version and several IP
 * strings, all stored as Strings. getEntity turns a JSON string into an instance through
 * JsonUtil.fromJson2, and the getters and setters let callers read or change single values
 * afterwards.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.util.JsonUtil;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields makes earlier serialized instances unreadable.
 */
public class SuperManageBox implements Serializable {
    @SerializedName("clienttype")
    private String clientType;
    /**
     * The field name differs from its JSON key MId, so renaming the field is harmless as long as
     * the annotation keeps the key.
     */
    @SerializedName("MId")
    private String operator;
    @SerializedName("product")
    private String product;
    @SerializedName("version")
    private String version;
    /**
     * Unannotated, so Gson reads it only from a key spelled exactly idx.
     */
    private String idx;
    @SerializedName("RoomIP")
    private String roomIP;
    @SerializedName("TransIP")
    private String transIP;
    @SerializedName("UserIP")
    private String userIP;
    @SerializedName("ProxyIP")
    private String proxyIP;
    /**
     * The JSON key NoteIP is stored under the name anchorIps, unlike the other IP fields, whose
     * names follow their keys.
     */
    @SerializedName("NoteIP")
    private String anchorIps;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getIdx() {
        return this.idx;
    }

    public void setRoomIP(String roomIP) {
        this.roomIP = roomIP;
    }

    public String getRoomIP() {
        return this.roomIP;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    public String getTransIP() {
        return this.transIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public String getUserIP() {
        return this.userIP;
    }

    public void setProxyIP(String proxyIP) {
        this.proxyIP = proxyIP;
    }

    public String getProxyIP() {
        return this.proxyIP;
    }

    public String getAnchorIps() {
        return anchorIps;
    }

    public void setAnchorIps(String anchorIps) {
        this.anchorIps = anchorIps;
    }

    /**
     * Never returns null. Any exception from parsing is caught and printed, and a null parse
     * result is also replaced by an empty instance whose fields are all null. As a result, callers
     * cannot tell bad input from a blank response.
     */
    public static SuperManageBox getEntity(String result) {
        SuperManageBox obj = null;
        try {
            obj = JsonUtil.fromJson2(result, SuperManageBox.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obj == null) {
            obj = new SuperManageBox();
        }
        return obj;
    }
}
