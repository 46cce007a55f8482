package com.tg.live.entity;

import java.util.List;

/**
 * Activity ad from the ad list: a banner or a gift-panel activity tab. startTime is kept as the
 * server's date text.
 */
public class AdInfo {
    private String title;
    private String pic;
    private String link;
    private String headUrl;
    private String shareDesc;
    private String startTime;
    private int state;
    private int sortId;
    private int roomShowType;
    private List<Gift> giftlist;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getSortId() {
        return sortId;
    }

    public int getRoomShowType() {
        return roomShowType;
    }

    public List<Gift> getGiftlist() {
        return giftlist;
    }
}
