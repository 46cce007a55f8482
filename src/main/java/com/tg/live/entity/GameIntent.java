package com.tg.live.entity;

/**
 * Launch data for a game app, sent to it as Base64 JSON in the "sourcedata" extra.
 */
public class GameIntent {
    private int appId;
    private int userIdx;
    /**
     * The password goes to the game app inside the sourcedata extra; Base64 only encodes it and
     * does not encrypt it.
     */
    private String password;
    private String source;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
