package com.tg.live.entity;

/**
 * The security questions set on an account; a question that was never set is null.
 */
public class Question {

    /**
     * Each question may be null on its own, so check all three separately.
     */
    private String question1;
    private String question2;
    private String question3;

    public String getQuestion1() {
        return question1;
    }

    public String getQuestion2() {
        return question2;
    }

    public String getQuestion3() {
        return question3;
    }
}
