package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Product;

import java.util.List;

/**
 * Reply holding the products of one category.
 */
public class ProductResponse {

    private String status;

    private String message;

    private List<Product> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Product> getData() {
        return data;
    }
}
