package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Category;

import java.util.List;

/**
 * Reply holding the categories, main and sub when asked for both.
 */
public class CategoryResponse {

    private String status;

    private String message;

    private List<Category> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getData() {
        return data;
    }
}
