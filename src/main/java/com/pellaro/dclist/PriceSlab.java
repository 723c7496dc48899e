package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A quantity tier of a product size (Gson): from min to max pieces, both inclusive, the size
 * sells at price with discount (an amount or a percentage such as "5%").
 */
public class PriceSlab implements Serializable {

    private String min = "";
    private String max = "";
    private String price = "";
    private String discount = "";

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }
}
