package com.pellaro.digitalcatalogue.network.model;

import com.google.gson.JsonElement;

/**
 * Reply of the category info call. The data is handed on as JSON text to CategoryInfoDialog.
 */
public class CategoryInfoResponse {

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
