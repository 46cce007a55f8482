package com.tg.live.entity;

/**
 * One line of a red packet ranking: who grabbed how much. photo is filled in later from the room
 * user list. Ranks sort by the amount grabbed, the most first.
 */
public class RedPacketRank implements Comparable<RedPacketRank> {

    private int userIdx;
    private String nickname;
    private int cash;
    /**
     * Empty until it is filled in from the room user list.
     */
    private String photo;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public int compareTo(RedPacketRank other) {
        // The arguments are swapped so a larger cash sorts first: cash 50 comes before 20. Equal
        // amounts compare as 0.
        return Integer.compare(other.cash, cash);
    }
}
