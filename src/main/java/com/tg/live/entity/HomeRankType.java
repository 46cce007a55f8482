package com.tg.live.entity;

/**
 * One rank list on the home page, with the photos of its top three.
 */
public class HomeRankType {
    private int type;
    private String title;
    /**
     * photo1 to photo3 hold the first, second and third place, in that order.
     */
    private String photo1;
    private String photo2;
    private String photo3;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }
}
