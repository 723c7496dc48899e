package com.pellaro.dclist;

import com.google.gson.JsonObject;

/**
 * Reply of GetFilterOptions: one entry per filter key, plus "maxprice" and "minprice".
 */
public class FilterResponse {

    private String status;

    private String message;

    private JsonObject filterData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getFilterData() {
        return filterData;
    }
}
