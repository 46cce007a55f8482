/*
 * Holds a user search response: a total count and a list of results, each pairing a user with that
 * user's room.
 */
package com.tg.live.entity;

import java.util.List;

public class SearchUserList {

    private int totalNumber;
    private List<SearchUserResult> results;

    public List<SearchUserResult> getResults() {
        return results;
    }

    public void setResults(List<SearchUserResult> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
