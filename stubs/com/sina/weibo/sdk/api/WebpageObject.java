/*
 * Stand-in for the Weibo SDK 3.x WebpageObject (the Weibo SDK is not served by the registry).
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
