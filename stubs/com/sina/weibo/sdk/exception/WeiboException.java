/*
 * Stand-in for the Weibo SDK 3.x WeiboException (the Weibo SDK is not served by the registry).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
