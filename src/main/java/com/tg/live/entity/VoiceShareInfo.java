/*
 * Holds the name, the content text, myphoto and the newurl link of a voice room share. It has
 * getters only, so these values come solely from the reply.
 */
package com.tg.live.entity;

/**
 * Share text and link for a voice room.
 */
public class VoiceShareInfo {

    private String name;
    private String content;
    private String myphoto;
    private String newurl;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public String getNewurl() {
        return newurl;
    }
}
