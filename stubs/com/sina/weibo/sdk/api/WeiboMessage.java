/*
 * Stand-in for the Weibo SDK 3.x WeiboMessage (the Weibo SDK is not served by the registry): the
 * one object of a share to older Weibo clients.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
