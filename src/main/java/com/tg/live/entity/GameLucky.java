package com.tg.live.entity;

/**
 * Game win notice shown as a barrage; type is the game id.
 */
public class GameLucky {
    /**
     * Holds a game id, not a message category.
     */
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
