/*
 * Holds one purchasable package exactly as received. Prices, validity, type and the board and
 * standard ids are all strings, with no parsing or checks. The constructor takes values in field
 * order, and price and finalPrice are both Strings, so swapping them would compile unnoticed.
 */
package com.selvalia.buzztutor.model;

public class AllPackage {
    private String id;
    private String name;
    private String price;
    private String finalPrice;
    private String validity;
    private String type;
    private String boardId;
    private String standardId;

    public AllPackage(String id, String name, String price, String finalPrice, String validity, String type, String boardId, String standardId) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.finalPrice = finalPrice;
        this.validity = validity;
        this.type = type;
        this.boardId = boardId;
        this.standardId = standardId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getFinalPrice() {
        return finalPrice;
    }

    public String getValidity() {
        return validity;
    }

    public String getType() {
        return type;
    }
}
