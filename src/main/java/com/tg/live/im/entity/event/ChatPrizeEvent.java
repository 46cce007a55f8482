/*
 * Holds one LuckyWin reference, set by the constructor and readable or replaceable through the
 * getter and setter.
 */
package com.tg.live.im.entity.event;

import com.tg.live.entity.LuckyWin;

public class ChatPrizeEvent {

    private LuckyWin luckyWin;

    public ChatPrizeEvent(LuckyWin luckyWin) {
        this.luckyWin = luckyWin;
    }

    public LuckyWin getLuckyWin() {
        return luckyWin;
    }

    public void setLuckyWin(LuckyWin luckyWin) {
        this.luckyWin = luckyWin;
    }
}
