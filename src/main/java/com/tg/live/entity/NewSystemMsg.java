package com.tg.live.entity;

/**
 * System notice from the room socket (JSON). It is shown only to users at or above grade and
 * viplevel, on the channels in packagelimit.
 */
public class NewSystemMsg {
    private int id;
    private String content;
    private String url;
    private int grade;
    private int viplevel;
    /**
     * The channel filter is one string. grade and viplevel are minimums, so a user exactly at the
     * grade still sees the notice.
     */
    private String packagelimit;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getGrade() {
        return grade;
    }

    public int getViplevel() {
        return viplevel;
    }

    public String getPackagelimit() {
        return packagelimit;
    }
}
