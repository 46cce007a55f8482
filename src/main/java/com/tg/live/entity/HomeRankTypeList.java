/*
 * Holds one list of HomeRankType entries with a getter and setter.
 */
package com.tg.live.entity;

import java.util.List;

public class HomeRankTypeList {
    private List<HomeRankType> list;

    public List<HomeRankType> getList() {
        return list;
    }

    public void setList(List<HomeRankType> list) {
        this.list = list;
    }
}
