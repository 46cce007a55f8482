/*
 * Stand-in for Getui's com.igexin.sdk.message.GTNotificationMessage (the Getui push SDK is not
 * served by the registry): a notification the SDK showed itself.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {

    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content, String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
