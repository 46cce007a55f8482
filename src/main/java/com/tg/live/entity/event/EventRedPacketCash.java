package com.tg.live.entity.event;

/**
 * Amount grabbed from a red packet rain.
 */
public class EventRedPacketCash {

    /**
     * No setter or constructor sets it here, so it is 0 unless deserialization fills it.
     */
    private int cash;

    public int getCash() {
        return cash;
    }
}
