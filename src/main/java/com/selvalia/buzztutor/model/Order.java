/*
 * Carries the seven values of a package order, all strings and unchanged after construction.
 * HttpHandler.saveOrder sends each getter's value under user_id, package_id, amount, name, email,
 * phone and address. The amount is neither validated nor parsed here.
 */
package com.selvalia.buzztutor.model;

/**
 * An order for a package, posted by OrderTask to orders/save-data.
 */
public class Order {
    private String userId;
    private String packageId;
    private String amount;
    private String name;
    private String email;
    private String phone;
    private String address;

    /**
     * All seven parameters are Strings, so a swapped argument order still compiles but posts
     * values under the wrong keys.
     */
    public Order(String userId, String packageId, String amount, String name, String email, String phone, String address) {
        this.userId = userId;
        this.packageId = packageId;
        this.amount = amount;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
