/*
 * Holds one of the user's packages: id, name, price, validity and type, all strings set once by
 * the constructor. Unlike AllPackage, it has no final price and no board or standard id.
 */
package com.selvalia.buzztutor.model;

public class Mypackage {
    private String id;
    private String name;
    private String price;
    private String validity;
    private String type;

    public Mypackage(String id, String name, String price, String validity, String type) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.validity = validity;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getValidity() {
        return validity;
    }

    public String getType() {
        return type;
    }
}
