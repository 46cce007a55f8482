/*
 * Stand-in for the QQ Connect SDK's UiError (the QQ SDK is not served by the registry): the code,
 * message and detail of a failed login or share.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    @Override
    public String toString() {
        return "code: " + errorCode + ", msg: " + errorMessage + ", detail: " + errorDetail;
    }
}
