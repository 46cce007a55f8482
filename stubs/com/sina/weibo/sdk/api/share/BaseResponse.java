/*
 * Stand-in for the Weibo SDK 3.x BaseResponse (the Weibo SDK is not served by the registry): the
 * outcome of a share, errCode 0 sent, 1 cancelled, 2 failed (WBConstants.ErrorCode).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public String transaction;
    public int errCode;
    public String errMsg;
    public String reqPackageName;
}
