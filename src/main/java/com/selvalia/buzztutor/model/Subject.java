/*
 * Holds a subject's id and name as strings; MyPackageSubjectAdapter uses the name as each row's
 * label.
 */
package com.selvalia.buzztutor.model;

public class Subject {
    private String id;
    private String name;

    public Subject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
