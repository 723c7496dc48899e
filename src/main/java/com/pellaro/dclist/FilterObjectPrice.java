package com.pellaro.dclist;

/**
 * The "maxprice" or "minprice" entry of the filter data (Gson): the price bound as text.
 */
public class FilterObjectPrice {

    private String value = "0";

    public String getValue() {
        return value;
    }
}
