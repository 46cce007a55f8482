/*
 * Single-method callback, dialogEvent, with no arguments and no result.
 */
package com.tg.live.callback;

public interface DialogCallback {
    void dialogEvent();
}
