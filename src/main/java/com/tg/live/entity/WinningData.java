package com.tg.live.entity;

/**
 * One prize record: gift image, time and count, all as text.
 */
public class WinningData {

    private String url;
    private String time;
    /**
     * Text, so parse it before any arithmetic.
     */
    private String num;

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }
}
