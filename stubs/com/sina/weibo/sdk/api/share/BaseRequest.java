/*
 * Stand-in for the Weibo SDK 3.x BaseRequest (the Weibo SDK is not served by the registry).
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
