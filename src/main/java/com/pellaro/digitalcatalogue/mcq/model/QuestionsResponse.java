/*
 * Holds one trivia's details as a plain mutable bean: text fields for dates, title, keywords,
 * groups, users, points, attempts, status and timing, plus a list of Questions and a
 * QuestionarieCustomerInfo. Every field starts null, and each setter stores its argument as given,
 * with no parsing or checks. Getters hand back the stored references, so the list from
 * getQuestions is the same object the setter received and changes made to it show through.
 */
package com.pellaro.digitalcatalogue.mcq.model;

import java.util.ArrayList;

public class QuestionsResponse {

    /**
     * Dates are held as text in whatever form the setter receives; nothing here checks or compares
     * startDate against endDate.
     */
    private String startDate;

    private String keywords;

    private String endDate;

    private String timeToTrigger;

    /**
     * Kept as the very ArrayList passed to setQuestions; toString prints it through
     * ArrayList.toString, which calls each Questions element's own toString.
     */
    private ArrayList<Questions> questions;

    private String description;

    private String groups;

    private String creationDate;

    private String title;

    private String users;

    /**
     * points, maxAttempts and the other count-like values are strings, so callers must parse them
     * before any arithmetic; Integer.parseInt throws NumberFormatException on a null or
     * non-numeric value.
     */
    private String points;

    private String maxAttempts;

    private String triviaId;

    private String updationDate;

    private String status;

    private String delayTime;

    private QuestionarieCustomerInfo questionarieCustomerInfo;

    public QuestionarieCustomerInfo getQuestionarieCustomerInfo() {
        return questionarieCustomerInfo;
    }

    public void setQuestionarieCustomerInfo(QuestionarieCustomerInfo questionarieCustomerInfo) {
        this.questionarieCustomerInfo = questionarieCustomerInfo;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTimeToTrigger() {
        return timeToTrigger;
    }

    public void setTimeToTrigger(String timeToTrigger) {
        this.timeToTrigger = timeToTrigger;
    }

    public ArrayList<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Questions> questions) {
        this.questions = questions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMaxAttempts() {
        return maxAttempts;
    }

    public void setMaxAttempts(String maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public String getTriviaId() {
        return triviaId;
    }

    public void setTriviaId(String triviaId) {
        this.triviaId = triviaId;
    }

    public String getUpdationDate() {
        return updationDate;
    }

    public void setUpdationDate(String updationDate) {
        this.updationDate = updationDate;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds one line labelled ClassPojo rather than with the class name, listing fields in a
     * different order from their declaration; a null field prints as null, and nested objects
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "ClassPojo [questionarieCustomerInfo = " + questionarieCustomerInfo + ", keywords = " + keywords + ", endDate = " + endDate + ", timeToTrigger = " + timeToTrigger + ", questions = " + questions + ", description = " + description + ", groups = " + groups + ", creationDate = " + creationDate + ", title = " + title + ", users = " + users + ", points = " + points + ", maxAttempts = " + maxAttempts + ", triviaId = " + triviaId + ", updationDate = " + updationDate + ", delayTime = " + delayTime + ", startDate = " + startDate + ", status = " + status + "]";
    }
}
