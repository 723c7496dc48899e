package com.pellaro.dclist;

/**
 * Reply of GetConfig. On success the message holds the Config as JSON text.
 */
public class ConfigResponse {

    private String status;

    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
