package com.tg.live.entity;

/**
 * A hot tag shown as a danmu line.
 */
public class HotTag {
    /**
     * One tag's text, shown as a single danmu line.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
