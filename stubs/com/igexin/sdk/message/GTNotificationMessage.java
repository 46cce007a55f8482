/*
 * Stand-in for Getui's com.igexin.sdk.message.GTNotificationMessage (the Getui push SDK is not
 * served by the registry): a notification the SDK showed itself.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
}
