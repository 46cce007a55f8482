/*
 * Stand-in for Getui's com.igexin.sdk.message.GTPushMessage (the Getui push SDK is not served by
 * the registry): the base of every message handed to a GTIntentService.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
}
