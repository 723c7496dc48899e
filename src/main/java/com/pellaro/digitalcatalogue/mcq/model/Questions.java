package com.pellaro.digitalcatalogue.mcq.model;

import java.util.ArrayList;

/**
 * One question of a trivia, with its choices.
 */
public class Questions {

    private String questionId;

    private String question;

    private ArrayList<String> options;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<String> getOptions() {
        return options;
    }
}
