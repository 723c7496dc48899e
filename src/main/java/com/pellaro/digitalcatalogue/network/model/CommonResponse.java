package com.pellaro.digitalcatalogue.network.model;

import com.google.gson.JsonElement;

/**
 * Reply of the calls that report a status and a message, and of the quiz calls, which also carry
 * their data.
 */
public class CommonResponse {

    private String status;

    private String message;

    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
