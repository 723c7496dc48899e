package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Customer;

import java.util.List;

/**
 * Reply holding the users found by a search.
 */
public class UserResponse {

    private String status;

    private String message;

    private List<Customer> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Customer> getData() {
        return data;
    }
}
