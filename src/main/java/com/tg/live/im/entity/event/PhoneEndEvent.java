/*
 * Holds one ChatDetailInfo, passed to the constructor and readable or replaceable through the
 * getter and setter; the value is stored without any checks.
 */
package com.tg.live.im.entity.event;

import com.tg.live.im.entity.ChatDetailInfo;

public class PhoneEndEvent {

    private ChatDetailInfo chatDetailInfo;

    public PhoneEndEvent(ChatDetailInfo chatDetailInfo) {
        this.chatDetailInfo = chatDetailInfo;
    }

    public ChatDetailInfo getChatDetailInfo() {
        return chatDetailInfo;
    }

    public void setChatDetailInfo(ChatDetailInfo chatDetailInfo) {
        this.chatDetailInfo = chatDetailInfo;
    }
}
