/*
 * Holds a language id and name, both set once by the constructor.
 */
package com.selvalia.buzztutor.model;

public class Language {
    private String id;
    private String name;

    public Language(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
