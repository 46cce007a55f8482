/*
 * Holds a room's three-hour rank record. Its fields are set through setters or through the Struct
 * annotation, while getters expose only intimacy, rank and isVisible.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

/**
 * Three-hour popularity rank of a room; rank and isVisible drive the room's quick-ranking marquee.
 */
public class ThreeHourRank {
    /**
     * The order values 0 to 4 give each field its position in the Struct record, so renumbering or
     * reordering them moves fields.
     */
    @Struct(order = 0)
    private int roomId;
    @Struct(order = 1)
    private int useridx;
    @Struct(order = 2)
    private long intimacy;
    @Struct(order = 3)
    private int rank;
    /**
     * isVisible is an int flag, not a boolean.
     */
    @Struct(order = 4)
    private int isVisible;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }
}
