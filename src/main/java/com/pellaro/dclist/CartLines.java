package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * The cart lines of one product, the value type of AppProperty.orderedCart. A product with one size
 * has one line; each further size or colour adds a line.
 */
public class CartLines {

    private final ArrayList<Cart> carts = new ArrayList<>();

    public ArrayList<Cart> getCarts() {
        return carts;
    }
}
