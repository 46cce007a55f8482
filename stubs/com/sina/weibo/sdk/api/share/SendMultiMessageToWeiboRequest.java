/*
 * Stand-in for the Weibo SDK 3.x SendMultiMessageToWeiboRequest (the Weibo SDK is not served by
 * the registry).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
