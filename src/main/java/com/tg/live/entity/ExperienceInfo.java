/*
 * Holds one user's level and experience: the current level, the experience gained so far and the
 * experience the next level needs. All three are plain ints, set and read through accessors with
 * no checks.
 */
package com.tg.live.entity;

public class ExperienceInfo {
    private int userIdx;
    private int gradeLevel;//等级
    private int curExp;//当前经验
    private int nextExp;//下一等级需要的经验

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getCurExp() {
        return curExp;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }
}
