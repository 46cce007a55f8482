/*
 * Groups a Gift, a LuckyWin and a free-form action string. All three start null and are set
 * separately, so an instance can hold any mix of them.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;

public class EventGift {
    private Gift gift;
    private LuckyWin luckyWin;
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public LuckyWin getLuckyWin() {
        return luckyWin;
    }

    public void setLuckyWin(LuckyWin luckyWin) {
        this.luckyWin = luckyWin;
    }
}
