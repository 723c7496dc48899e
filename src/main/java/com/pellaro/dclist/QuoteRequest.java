package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * An order (quote request) as the order list and the new-order notification show it (Gson):
 * who placed it, its numbers and status, its lines, and its total under each of the seven price
 * types; priceType says which one applies.
 */
public class QuoteRequest {

    private int quoteId;
    private int registeredClientId;
    private String orderNo = "";
    private String voucherNo = "";
    private String poNumber = "";
    private String status = "";
    private String requestorName = "";
    private String requestorCompanyName = "";
    private String requestorPhone = "";
    private int priceType;
    private double totalQty;
    private double totalAmt1;
    private double totalAmt2;
    private double totalAmt3;
    private double totalAmt4;
    private double totalAmt5;
    private double totalAmt6;
    private double totalAmt7;
    private ArrayList<QuoteDetails> quoteDetails = new ArrayList<>();

    public int getQuoteId() {
        return quoteId;
    }

    /** The user id of the customer the order is for. */
    public int getRegisteredClientId() {
        return registeredClientId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getPoNumber() {
        return poNumber;
    }

    /** "Pending", or the voucher type the order was turned into. */
    public String getStatus() {
        return status;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public String getRequestorCompanyName() {
        return requestorCompanyName;
    }

    public String getRequestorPhone() {
        return requestorPhone;
    }

    /** 1 to 7: which price column (and total) of the order applies. */
    public int getPriceType() {
        return priceType;
    }

    public double getTotalQty() {
        return totalQty;
    }

    public double getTotalAmt1() {
        return totalAmt1;
    }

    public double getTotalAmt2() {
        return totalAmt2;
    }

    public double getTotalAmt3() {
        return totalAmt3;
    }

    public double getTotalAmt4() {
        return totalAmt4;
    }

    public double getTotalAmt5() {
        return totalAmt5;
    }

    public double getTotalAmt6() {
        return totalAmt6;
    }

    public double getTotalAmt7() {
        return totalAmt7;
    }

    public ArrayList<QuoteDetails> getQuoteDetails() {
        return quoteDetails;
    }
}
