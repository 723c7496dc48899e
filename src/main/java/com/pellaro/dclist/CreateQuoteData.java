/*
 * Carries the extra values of a quote being created, such as freight, packing and its GST, a party
 * reference, the order discount, an HTML invoice and form data, all held as strings except one
 * flag. Packing and packing GST start as "0", the other strings as empty and orderWiseDiscount as
 * true, so a fresh instance never returns null from its getters.
 */
package com.pellaro.dclist;

public class CreateQuoteData {

    private String freight = "";
    private String packing = "0";
    private String packingGST = "0";
    private String partyReference = "";
    private boolean orderWiseDiscount = true;
    private String orderDiscount = "";
    private String QuoteHTMLInvoice = "";
    private String formData = "";


    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public boolean isOrderWiseDiscount() {
        return orderWiseDiscount;
    }

    public void setOrderWiseDiscount(boolean orderWiseDiscount) {
        this.orderWiseDiscount = orderWiseDiscount;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(String orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getPartyReference() {
        return partyReference;
    }

    public void setPartyReference(String partyReference) {
        this.partyReference = partyReference;
    }

    public String getPackingGST() {
        return packingGST;
    }

    public void setPackingGST(String packingGST) {
        this.packingGST = packingGST;
    }

    public String getQuoteHTMLInvoice() {
        return QuoteHTMLInvoice;
    }

    public void setQuoteHTMLInvoice(String quoteHTMLInvoice) {
        // Assigns without this because the field differs from the parameter only in its capital Q,
        // so the two names never collide.
        QuoteHTMLInvoice = quoteHTMLInvoice;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

}
