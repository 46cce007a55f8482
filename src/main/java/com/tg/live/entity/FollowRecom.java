package com.tg.live.entity;

/**
 * A followed or recommended host card.
 */
public class FollowRecom {
    private String picurl;
    private String city;
    private int onlineusernum;

    public String getPicurl() {
        return picurl;
    }

    public String getCity() {
        return city;
    }

    public int getOnlineusernum() {
        return onlineusernum;
    }
}
