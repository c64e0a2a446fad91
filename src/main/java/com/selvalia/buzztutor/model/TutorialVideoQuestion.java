/*
 * Links a question id to a minute and a second within the tutorial named by tutorialId. Minute and
 * second are kept as strings, so callers must parse them before using them as numbers.
 */
package com.selvalia.buzztutor.model;

public class TutorialVideoQuestion {
    private String id;
    private String minute;
    private String second;
    private String tutorialId;
    private String questionId;

    public TutorialVideoQuestion(String id, String minute, String second, String tutorialId, String questionId) {
        this.id = id;
        this.minute = minute;
        this.second = second;
        this.tutorialId = tutorialId;
        this.questionId = questionId;
    }


    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }


    public String getQuestionId() {
        return questionId;
    }
}
