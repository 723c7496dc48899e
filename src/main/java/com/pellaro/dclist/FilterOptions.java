package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * The filters of a category-info request, sent as JSON: the picked sizes, brands and colours,
 * the additional-detail filters, and the price range. A list left unset is left out.
 */
public class FilterOptions {

    private String additionalData;
    private ArrayList<String> sizeUnit;
    private ArrayList<String> sizeUnitValue;
    private ArrayList<String> brand;
    private ArrayList<String> color;
    private int maxPrice;
    private int minPrice;

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public void setSizeUnit(ArrayList<String> sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public void setSizeUnitValue(ArrayList<String> sizeUnitValue) {
        this.sizeUnitValue = sizeUnitValue;
    }

    public void setBrand(ArrayList<String> brand) {
        this.brand = brand;
    }

    public void setColor(ArrayList<String> color) {
        this.color = color;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }
}
