/*
 * Serializable bundle of an image URL, a boolean flag and five int ids (user, last user, target,
 * previous and next anchor). Values go in through setters and come back through getters, and ints
 * that are never set stay 0.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class UserEnterInfo implements Serializable {
    private String imgUrl;
    private boolean isForYou;
    private int lastUserIdx;
    private int toAnchorId;
    private int previousAnchorId;
    private int nextAnchorId;
    private int userIdx;


    /**
     * The boolean accessors are named getIsForYou and setIsForYou rather than isForYou, so
     * bean-style lookups must use these names.
     */
    public boolean getIsForYou() {
        return isForYou;
    }

    public void setIsForYou(boolean isForYou) {
        this.isForYou = isForYou;
    }

    public int getLastUserIdx() {
        return lastUserIdx;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }

    public int getToAnchorId() {
        return toAnchorId;
    }

    public void setToAnchorId(int toAnchorId) {
        this.toAnchorId = toAnchorId;
    }

    public int getPreviousAnchorId() {
        return previousAnchorId;
    }

    public void setPreviousAnchorId(int previousAnchorId) {
        this.previousAnchorId = previousAnchorId;
    }

    public int getNextAnchorId() {
        return nextAnchorId;
    }

    public void setNextAnchorId(int nextAnchorId) {
        this.nextAnchorId = nextAnchorId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
