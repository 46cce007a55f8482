/*
 * Stand-in for Getui's com.igexin.sdk.message.GTTransmitMessage (the Getui push SDK is not served
 * by the registry): a pass-through ("transmit") message, whose payload is the app's own data.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload,
                             String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
