package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.Category;

import java.util.List;

/**
 * Reply holding the departments, the top level of the category tree.
 */
public class DepartmentResponse {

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
