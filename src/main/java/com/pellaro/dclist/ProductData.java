package com.pellaro.dclist;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One size/colour entry of a product (Gson), with its own stock and its prices for the seven
 * price types (price1 is the default list price). Text fields start empty, as the screens call
 * isEmpty()/contains() on them directly.
 */
public class ProductData implements Serializable {

    private int id;
    private int productId;
    private String itemCode = "";
    private String barcode = "";
    private String color = "";
    private String sizeUnit = "";
    private String sizeUnitValue = "";
    private String imageUrl = "";
    private String additionalDetails = "";
    private double availableStock;
    private double stockLimitWarning;
    private double price1;
    private double price2;
    private double price3;
    private double price4;
    private double price5;
    private double price6;
    private double price7;
    /** Discount and rebate as an amount or a percentage, e.g. "50" or "5%". */
    private String discount = "";
    private String rebate = "";
    private ArrayList<PriceSlab> priceSlabList;

    // Set on the device: 1 when this size is ticked in the multi-size picker.
    private int selectedQuantity;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getColor() {
        return color;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }

    public String getSizeUnitValue() {
        return sizeUnitValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Free-form details of this size as a flat JSON object string. */
    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public double getAvailableStock() {
        return availableStock;
    }

    /** Stock level at or below which the stock is shown as low. */
    public double getStockLimitWarning() {
        return stockLimitWarning;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    /** The seven prices as {"price1": .., ..., "price7": ..}. */
    public JsonObject getPrices() {
        JsonObject prices = new JsonObject();
        prices.addProperty("price1", price1);
        prices.addProperty("price2", price2);
        prices.addProperty("price3", price3);
        prices.addProperty("price4", price4);
        prices.addProperty("price5", price5);
        prices.addProperty("price6", price6);
        prices.addProperty("price7", price7);
        return prices;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRebate() {
        return rebate;
    }

    public ArrayList<PriceSlab> getPriceSlabList() {
        return priceSlabList;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}
