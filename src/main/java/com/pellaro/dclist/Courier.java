package com.pellaro.dclist;

/**
 * A courier partner and its delivery charge (Gson).
 */
public class Courier {

    private int id;
    private String courier = "";
    private double amount;

    public int getId() {
        return id;
    }

    public String getCourier() {
        return courier;
    }

    public double getAmount() {
        return amount;
    }
}
