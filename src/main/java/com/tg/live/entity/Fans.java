/*
 * Holds a user's social and spending counters: follower and following counts, mutual follows, two
 * level values and two long totals. Each field has a plain getter and setter, and the no-argument
 * constructor leaves them all at zero.
 */
package com.tg.live.entity;

public class Fans   {
    private int fansNum;   // 关注我的用户个数
    private int friendNum; // 我关注的人的个数
    private int eachFans;//相互爱慕
    /**
     * level and gradeLevel are separate fields; setting one leaves the other unchanged.
     */
    private int level;//等级
    private long consume;//花钱
    private long catFood;//吃猫粮
    private int gradeLevel;//等级

    public Fans() {
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getEachFans() {  return eachFans; }

    public void setEachFans(int eachFans) { this.eachFans = eachFans; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public long getCatFood() { return catFood; }

    public void setCatFood(long catFood) { this.catFood = catFood; }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }
}
