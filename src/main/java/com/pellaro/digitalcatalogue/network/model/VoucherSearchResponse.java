package com.pellaro.digitalcatalogue.network.model;

import com.pellaro.dclist.QuoteRequest;

import java.util.List;

/**
 * Reply holding the orders (vouchers) found by a search.
 */
public class VoucherSearchResponse {

    private String status;

    private String message;

    private List<QuoteRequest> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<QuoteRequest> getData() {
        return data;
    }
}
