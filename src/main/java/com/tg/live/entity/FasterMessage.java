package com.tg.live.entity;

/**
 * One quick-speaking phrase.
 */
public class FasterMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
