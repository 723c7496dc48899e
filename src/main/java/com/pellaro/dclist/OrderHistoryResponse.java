package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * Reply of the order history call: the recorded states of one voucher.
 */
public class OrderHistoryResponse {

    private String status;

    private String message;

    private ArrayList<QuoteRequest> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<QuoteRequest> getData() {
        return data;
    }
}
