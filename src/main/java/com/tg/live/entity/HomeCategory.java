package com.tg.live.entity;

/**
 * A home page tab: its part id, name (the tab title) and icon address.
 */
public class HomeCategory implements Title {

    private int part;
    private String name;
    private String iconurl;

    public HomeCategory(int part, String name, String iconurl) {
        this.part = part;
        this.name = name;
        this.iconurl = iconurl;
    }

    /**
     * The tab shows only name; part and iconurl are kept but not read here.
     */
    @Override
    public CharSequence getTitle() {
        return name;
    }
}
