/*
 * Holds a list of Room entries together with a total count and an ad flag, each read and written
 * through a plain getter and setter with no checks.
 */
package com.tg.live.entity;

import java.util.List;

public class RoomList {
    private int totalNumber;

    private boolean isAD;

    private List<Room> results;

    public List<Room> getResults() {
        return results;
    }

    public void setResults(List<Room> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean AD) {
        isAD = AD;
    }
}
