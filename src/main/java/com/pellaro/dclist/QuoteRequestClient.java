package com.pellaro.dclist;

/**
 * The contact details of the customer who pays an order (Gson), handed to the payment page.
 */
public class QuoteRequestClient {

    private String requestorName = "";
    private String requestorEmail = "";
    private String requestorPhone = "";

    public String getRequestorName() {
        return requestorName;
    }

    public String getRequestorEmail() {
        return requestorEmail;
    }

    public String getRequestorPhone() {
        return requestorPhone;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public void setRequestorEmail(String requestorEmail) {
        this.requestorEmail = requestorEmail;
    }

    public void setRequestorPhone(String requestorPhone) {
        this.requestorPhone = requestorPhone;
    }
}
