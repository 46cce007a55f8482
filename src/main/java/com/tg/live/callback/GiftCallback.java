/*
 * Callback handing one selected Gift to the listener through onGiftSelected.
 */
package com.tg.live.callback;

import com.tg.live.entity.Gift;

public interface GiftCallback {
    void onGiftSelected(Gift gift);
}
