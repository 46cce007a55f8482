package com.tg.live.entity;

/**
 * One entry of the older config list; the value is text.
 */
public class ConfigReal {
    private String data;

    public String getData() {
        return data;
    }
}
