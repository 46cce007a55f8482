/*
 * Stand-in for the QQ Connect SDK's IUiListener (the QQ SDK is not served by the registry): the
 * callback a login or share hands its outcome to. The older SDK form, without onWarning(int).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
