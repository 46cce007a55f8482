/*
 * Pairs a Response state with a Question held under the results field.
 */
package com.tg.live.entity;

public class SecurityResult {

    private Response state;
    private Question results;

    public Question getResults() {
        return results;
    }

    public void setResults(Question results) {
        this.results = results;
    }

    public Response getState() {
        return state;
    }

    public void setState(Response state) {
        this.state = state;
    }
}
