/*
 * Stand-in for Getui's com.igexin.sdk.message.GTTransmitMessage (the Getui push SDK is not served
 * by the registry): a pass-through ("transmit") message, whose payload is the app's own data.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
