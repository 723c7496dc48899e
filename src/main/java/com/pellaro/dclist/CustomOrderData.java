package com.pellaro.dclist;

/**
 * One item of a custom order: what the customer wants and how many, with the URLs of the
 * uploaded main image and of the further images (comma separated).
 */
public class CustomOrderData {

    private String name = "";
    private String quantity = "";
    private String mainUrl;
    private String multiUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getMultiUrl() {
        return multiUrl;
    }

    public void setMultiUrl(String multiUrl) {
        this.multiUrl = multiUrl;
    }
}
