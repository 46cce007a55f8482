package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 回复信息: a reply to the user's complaint or advice, pushed as a message of type 6 and stored
 * in the REPLY_MESSAGE table. time is the server's "yyyy-MM-dd HH:mm:ss" text, as in the other
 * notices.
 */
public class ReplyMessage {

    /**
     * id is a boxed Long and may be null. type is a primitive long, so a message without a Type
     * key reads as 0.
     */
    private Long id;
    /**
     * Only Type, ThemeTitle and Content are renamed for Gson. id and time use their field names as
     * JSON keys, so renaming those fields changes the format.
     */
    @SerializedName("Type")
    private long type;
    @SerializedName("ThemeTitle")
    private String themeTitle;
    @SerializedName("Content")
    private String content;
    private String time;

    public ReplyMessage(Long id, long type, String themeTitle, String content, String time) {
        this.id = id;
        this.type = type;
        this.themeTitle = themeTitle;
        this.content = content;
        this.time = time;
    }

    public ReplyMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getType() {
        return this.type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getThemeTitle() {
        return this.themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
