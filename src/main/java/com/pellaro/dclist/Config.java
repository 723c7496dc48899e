package com.pellaro.dclist;

/**
 * The app configuration the server hands out (Gson): the config body, saved as it is in the
 * local database, and its version.
 */
public class Config {

    private String config = "";
    private int version;

    public String getConfig() {
        return config;
    }

    public int getVersion() {
        return version;
    }
}
