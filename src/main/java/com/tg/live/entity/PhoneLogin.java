/*
 * Holds a count and a list of PhoneUser entries with plain accessors. totalNumber is stored
 * separately, so nothing ties it to the size of results.
 */
package com.tg.live.entity;

import java.util.List;

public class PhoneLogin {

    private int totalNumber;
    private List<PhoneUser> results;


    public List<PhoneUser> getResults() {
        return results;
    }

    public void setResults(List<PhoneUser> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

}
