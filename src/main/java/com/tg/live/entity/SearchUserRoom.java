/*
 * Room details from a search hit: room id plus video and gift type codes, whose lowercase JSON
 * keys videotype and gifttype Gson maps onto camel-case fields.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class SearchUserRoom {

    private int roomId;
    @SerializedName("videotype")
    private int videoType;
    @SerializedName("gifttype")
    private int giftType;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
