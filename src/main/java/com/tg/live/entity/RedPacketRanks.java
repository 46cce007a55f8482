/*
 * Holds the caller's own cash, an index and a list of RedPacketRank entries. ranks stays null
 * until set.
 */
package com.tg.live.entity;

import java.util.List;

public class RedPacketRanks {
    private int ownCash;
    private int index;
    private List<RedPacketRank> ranks;

    public int getOwnCash() {
        return ownCash;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<RedPacketRank> getRanks() {
        return ranks;
    }

    public void setRanks(List<RedPacketRank> ranks) {
        this.ranks = ranks;
    }
}
