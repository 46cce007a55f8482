/*
 * Despite the class and accessor names, this holds a single RankHeadPhoto, not a list. setList
 * replaces it.
 */
package com.tg.live.entity;

public class RankHeadPhotoList {

    private RankHeadPhoto list;

    public RankHeadPhoto getList() {
        return list;
    }

    public void setList(RankHeadPhoto user) {
        this.list = user;
    }

}
