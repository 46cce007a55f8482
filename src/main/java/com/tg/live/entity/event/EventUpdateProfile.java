/*
 * Carries the profile fields just saved (nick, birthday, province and city), each as text with its
 * own getter and setter.
 */
package com.tg.live.entity.event;

/**
 * Profile fields just saved. birthday is text in yyyyMMdd form.
 */
public class EventUpdateProfile {

    private String nick;
    /**
     * Eight digits: four for the year, then two each for month and day. Nothing here parses or
     * checks them.
     */
    private String birthday;
    private String province;
    private String city;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
