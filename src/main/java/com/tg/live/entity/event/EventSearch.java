package com.tg.live.entity.event;

/**
 * A search action and its text. For showCard the text is the user idx.
 */
public class EventSearch {

    public enum MODE {
        searchRoom, searchRoomNULL, choiceRoom, searchAnchor, searchAnchorNULL, choiceAnchor, showCard
    }

    private MODE mode;
    /**
     * For showCard this holds a user idx as text, so parse it before use.
     */
    private String text;

    public EventSearch(MODE mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    public MODE getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }
}
