/*
 * Stand-in for the Weibo SDK 3.x WeiboMultiMessage (the Weibo SDK is not served by the registry):
 * text, image and media object of one share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
