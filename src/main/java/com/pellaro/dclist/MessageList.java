/*
 * Fixed English texts shown to the user for network failures, fetch errors and empty results, kept
 * as constants so every screen uses the same wording.
 */
package com.pellaro.dclist;

/**
 * Messages shown to the user.
 */
public class MessageList {

    public static final String msgNoInternetConn = "No internet connection. Please check your network and try again.";
    public static final String msgErrorinConn = "Could not connect to the server. Please try again.";
    public static final String no_data_found = "No data found.";
    public static final String error_fetching_data = "Error while fetching data. Please try again.";
}
