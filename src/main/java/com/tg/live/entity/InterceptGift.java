package com.tg.live.entity;

import com.zalveren.struct.Struct;

/**
 * Fields are bound to the com.zalveren.struct Struct layout by their order values, so giftId comes
 * before show; reordering those values changes the layout.
 */
public class InterceptGift {

    @Struct(order = 0)
    private int giftId;
    @Struct(order = 1)
    private int show;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
