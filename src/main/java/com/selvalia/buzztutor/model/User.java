/*
 * Has no constructor and no setters, so its five string fields can only be filled through
 * reflection. is_free() returns the raw string, not a boolean.
 */
package com.selvalia.buzztutor.model;

public class User {
    private String id;
    private String name;
    private String email;
    private String city;
    private String is_free;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String is_free() {
        return is_free;
    }
}
