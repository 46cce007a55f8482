/*
 * A recommended user read from the JSON keys "useridx" and "headimg", plus a follow flag kept on
 * the object.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendAnchor implements Serializable {
    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("headimg")
    private String headImg;
    /**
     * Starts true. The class has the default no-argument constructor, so Gson also runs this
     * initializer. The flag therefore stays true unless the JSON carries an isNeedFollow key or
     * setNeedFollow changes it.
     */
    private boolean isNeedFollow = true;

    public int getUserIdx() {
        return userIdx;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isNeedFollow() {
        return isNeedFollow;
    }

    public void setNeedFollow(boolean needFollow) {
        isNeedFollow = needFollow;
    }
}
