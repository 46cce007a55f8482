/*
 * Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage (the Getui push SDK is not served by
 * the registry): the receipt of a command such as setTag or bindAlias.
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
}
