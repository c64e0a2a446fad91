/*
 * Holds one past test attempt: the test id and name, the score percent, the level and a date. All
 * are kept as the strings given, with no parsing, and each is read-only after construction.
 */
package com.selvalia.buzztutor.model;

public class TestLog {
    private String testId;
    private String testName;
    private String scorePercent;
    private String level;
    private String date;

    public TestLog(String testId, String testName, String scorePercent, String level, String date) {
        this.testId = testId;
        this.testName = testName;
        this.scorePercent = scorePercent;
        this.level = level;
        this.date = date;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getScorePercent() {
        return scorePercent;
    }

    public String getLevel() {
        return level;
    }

    public String getDate() {
        return date;
    }
}
