/*
 * Holds one stored score as ints: its id, the user, the test and the score. Only the test id and
 * the score can be read back.
 */
package com.selvalia.buzztutor.model;

public class TestScore {
    private int id;
    private int userId;
    private int testId;
    private int score;

    public TestScore(int id, int userId, int testId, int score) {
        this.id = id;
        this.userId = userId;
        this.testId = testId;
        this.score = score;
    }



    public int getTestId() {
        return testId;
    }

    public int getScore() {
        return score;
    }
}
