/*
 * Stand-in for the Weibo SDK 3.x TextObject (the Weibo SDK is not served by the registry).
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
