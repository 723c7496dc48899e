/*
 * Holds one order line for display. Gson fills the private fields and callers only read them, as
 * there are no setters. Text fields start empty and numbers start at zero, so a line whose reply
 * lacks a key reads as blank or 0 rather than null. Quantity is a double, so fractional amounts
 * pass through unchanged.
 */
package com.pellaro.dclist;

/**
 * One line of an order (Gson): the product, its quantity and its price under each of the seven
 * price types.
 */
public class QuoteDetails {

    private String productName = "";
    private String productImage = "";
    private double quantity;
    private double price1;
    private double price2;
    private double price3;
    private double price4;
    private double price5;
    private double price6;
    private double price7;

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getPrice1() {
        return price1;
    }

    public double getPrice2() {
        return price2;
    }

    public double getPrice3() {
        return price3;
    }

    public double getPrice4() {
        return price4;
    }

    public double getPrice5() {
        return price5;
    }

    public double getPrice6() {
        return price6;
    }

    public double getPrice7() {
        return price7;
    }
}
