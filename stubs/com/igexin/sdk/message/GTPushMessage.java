/*
 * Stand-in for Getui's com.igexin.sdk.message.GTPushMessage (the Getui push SDK is not served by
 * the registry): what every message handed to a GTIntentService carries.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {

    private String appid;
    private String clientId;
    private String pkgName;

    public GTPushMessage() {
    }

    public GTPushMessage(String appid, String clientId, String pkgName) {
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
