/*
 * A generic page of results: a list of T plus a total page count, both read-only once Gson fills
 * them.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageList<T> {

    private List<T> list;
    /**
     * Gson fills totalPage from the JSON key "totalPage", "page" or "pagenum".
     */
    @SerializedName(value = "totalPage", alternate = {"page", "pagenum"})
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
