package com.pellaro.dclist;

import com.google.gson.JsonArray;

/**
 * Reply of GetAllCouriers. The data array is read into a list of Courier by the caller.
 */
public class CourierResponse {

    private String status;

    private JsonArray data;

    public String getStatus() {
        return status;
    }

    public JsonArray getData() {
        return data;
    }
}
