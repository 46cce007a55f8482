/*
 * Home menu tab with its sub-menus and the grade and level limits tied to it. Menus sort by sortid
 * ascending through compareTo. zdata starts as an empty list, so getZdata returns a list unless
 * setZdata was given null.
 */
package com.tg.live.entity;

import java.util.ArrayList;
import java.util.List;

public class HomeMenu implements Comparable<HomeMenu> {

    private String name;
    private String iconurl;
    // 标签ID
    private int part;
    // 排序号
    private int sortid;

    // 获取该标签的经验等级
    private double gradelimit;

    // 该标签的用户等级
    private double levellimit;

    private List<SubHomeMenu> zdata = new ArrayList<>();


    public double getGradelimit() {
        return gradelimit;
    }

    public void setGradelimit(double gradelimit) {
        this.gradelimit = gradelimit;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public double getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(double levellimit) {
        this.levellimit = levellimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    @Override
    public int compareTo(HomeMenu o) {
        // Plain subtraction of sort numbers: 2 against 5 gives -3, and equal sortids compare as 0.
        return this.getSortid() - o.getSortid();
    }

    public List<SubHomeMenu> getZdata() {
        return zdata;
    }

    public void setZdata(List<SubHomeMenu> zdata) {
        this.zdata = zdata;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    private String imgurl;
}
