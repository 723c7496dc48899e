package com.pellaro.dclist;

import java.util.List;

/**
 * Reply holding the hidden products of a category with their details.
 */
public class PaymentProductResponse {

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
