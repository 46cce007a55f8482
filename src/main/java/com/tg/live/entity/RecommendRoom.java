/*
 * A response whose payload is a list of RoomHome, plus an auto-enter flag.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendRoom extends ResponseT<List<RoomHome>> {
    @SerializedName("tuista")
    private int autoIntoRoom;

    /**
     * The JSON key "tuista" is read as an int. Only exactly 1 gives true; 0, 2 or a missing key
     * (0) give false.
     */
    public boolean isAutoIntoRoom() {
        return autoIntoRoom == 1;
    }
}
