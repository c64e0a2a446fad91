/*
 * Holds a topic's id, name and price as strings; TopicAdapter uses the name as each row's label.
 */
package com.selvalia.buzztutor.model;

public class Topic {
    private String id;
    private String name;
    private String price;

    public Topic(String id, String name, String price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
