package com.pellaro.dclist;

/**
 * A customer (party) the logged-in user orders for (Gson). custUserId is the customer's user id
 * as text.
 */
public class Customer {

    private String custUserId;
    private String custName = "";
    private String custCompanyName = "";

    public String getCustUserId() {
        return custUserId;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustCompanyName() {
        return custCompanyName;
    }
}
