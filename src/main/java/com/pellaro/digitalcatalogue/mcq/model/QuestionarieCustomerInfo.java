package com.pellaro.digitalcatalogue.mcq.model;

/**
 * What the user has done on a trivia so far: attempts made and points earned.
 */
public class QuestionarieCustomerInfo {

    private String attempts;

    private String points;

    public String getAttempts() {
        return attempts;
    }

    public String getPoints() {
        return points;
    }
}
