/*
 * Holds the user half of one anchor search hit, read only through getters: the user's identity,
 * photo and sex, the user and anchor levels, the fan count and the city.
 */
package com.tg.live.entity;

/**
 * The user half of an anchor search hit. sex 1 is male.
 */
public class SearchUser {

    private int userIdx;
    private String name;
    private String photo;
    /**
     * Only the value 1 has a meaning given here.
     */
    private int sex;
    private int level;
    private int anchorLevel;
    private int fansNum;
    private String city;

    public int getUserIdx() {
        return userIdx;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getCity() {
        return city;
    }
}
