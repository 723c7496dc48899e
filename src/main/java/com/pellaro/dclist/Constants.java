package com.pellaro.dclist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Product lists shared by the list, pager and search screens, and request codes.
 */
public class Constants {

    public static final int REQUEST_CODE_FOR_CATEGORY = 1201;
    public static final int REQUEST_CODE_FOR_EDIT_PRODUCT = 1202;

    /**
     * The products the current list or pager shows; adapters index it by position.
     */
    public static ArrayList<Product> productsToDisplay = new ArrayList<>();

    /**
     * Loaded products by product id, in load order.
     */
    public static HashMap<Integer, Product> productsnew = new LinkedHashMap<>();

    /**
     * Sizes (ProductData rows) of each product, by product id.
     */
    public static HashMap<Integer, ArrayList<ProductData>> productData = new HashMap<>();

    public static ArrayList<Product> filteredProductsToDisplay = new ArrayList<>();

    /**
     * Loaded products of each category, by category id, in list order.
     */
    public static HashMap<Integer, ArrayList<Product>> existingProductList = new HashMap<>();

    /**
     * Category names of the last search's results.
     */
    public static ArrayList<String> searchProductsCategoryList = new ArrayList<>();
}
