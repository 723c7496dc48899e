package com.pellaro.dclist;

/**
 * Screen names sent to Firebase Analytics.
 */
public class FirebaseKeys {

    public static final String ORDER_LIST = "Order List";
    public static final String PRODUCTS_DETAILS = "Product Details";
}
