/*
 * Wraps a list of ConfigReal entries; the list is null until setList is called.
 */
package com.tg.live.entity;

import java.util.List;

public class ConfigList {
    private List<ConfigReal> list;

    public List<ConfigReal> getList() {
        return list;
    }

    public void setList(List<ConfigReal> list) {
        this.list = list;
    }
}
