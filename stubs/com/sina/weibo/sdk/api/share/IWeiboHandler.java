/*
 * Stand-in for the Weibo SDK 3.x IWeiboHandler (the Weibo SDK is not served by the registry): what
 * an activity implements to get a share's outcome.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
