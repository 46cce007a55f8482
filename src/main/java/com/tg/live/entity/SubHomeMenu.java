package com.tg.live.entity;

/**
 * A sub tab under a home menu. Sorts by sortid, ascending, like HomeMenu.
 */
public class SubHomeMenu implements Comparable<SubHomeMenu> {

    private String name;
    private String iconurl;
    // 标签ID
    private int part;
    // 排序号
    private int sortid;

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getPart() {
        return part;
    }

    @Override
    public int compareTo(SubHomeMenu o) {
        // Ascending order, so sortid 1 sorts before 3; equal sortids compare as 0.
        return this.sortid - o.sortid;
    }
}
