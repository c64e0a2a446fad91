package com.selvalia.buzztutor.model;

/**
 * A practice (type "1") or evaluation (type "2") test of a topic. Stored as Gson JSON under
 * "testObj", so the field names are the keys Helper.getTestObject reads back.
 */
public class Test {
    private int id;
    private String name;
    private int status;
    private String type;
    private String noOfQuestion;
    private String duration;
    private String color;

    public Test(int id, String name, int status, String type, String noOfQuestion, String duration) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.type = type;
        this.noOfQuestion = noOfQuestion;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getNoOfQuestion() {
        return noOfQuestion;
    }

    public String getDuration() {
        return duration;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
