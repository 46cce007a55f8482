/*
 * Carries a phone number and a flag saying whether it was bound, both filled through setters;
 * bindPhone stays false until set.
 */
package com.tg.live.entity.event;

/**
 * Result of binding a phone number.
 */
public class EventBindPhone {

    private String phone;
    private boolean bindPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }
}
