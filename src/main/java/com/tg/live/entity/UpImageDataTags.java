/*
 * Serializable wrapper around one int flag, isOnlyUpdateImg, whose field is also reachable within
 * the package.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class UpImageDataTags implements Serializable {

    int isOnlyUpdateImg;
    public int getIsOnlyUpdateImg() {
        return isOnlyUpdateImg;
    }

    public void setIsOnlyUpdateImg(int isOnlyUpdateImg) {
        this.isOnlyUpdateImg = isOnlyUpdateImg;
    }
}
