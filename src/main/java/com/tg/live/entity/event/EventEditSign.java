package com.tg.live.entity.event;

/**
 * Carries the signature entered in the edit dialog.
 */
public class EventEditSign {

    /**
     * The signature as entered; nothing here trims it or checks it.
     */
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
