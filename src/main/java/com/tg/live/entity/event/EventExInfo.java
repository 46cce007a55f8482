/*
 * Holds a grade level with current and next experience values. All three are plain ints that
 * default to 0, and nothing enforces a range or an order between curExp and nextExp.
 */
package com.tg.live.entity.event;

public class EventExInfo {

    private int gradeLevel;
    private int curExp;
    private int nextExp;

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
