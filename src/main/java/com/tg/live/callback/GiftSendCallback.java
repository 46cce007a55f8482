/*
 * Listener with a boolean toggle and two send methods taking the gift and RoomUser list in
 * opposite argument order.
 */
package com.tg.live.callback;

import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;

import java.util.List;

public interface GiftSendCallback {
    void onToggle(boolean show);

    void onGiftSent(Gift gift, List<RoomUser> targetUsers);

    void onGiftSentToUsers(List<RoomUser> users, Gift gift);
}
