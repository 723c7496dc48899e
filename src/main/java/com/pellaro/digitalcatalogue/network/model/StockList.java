package com.pellaro.digitalcatalogue.network.model;

/**
 * One godown row of a product's stock. The stock comes as text and is parsed by the caller.
 */
public class StockList {

    private String stock;

    private String godown;

    public StockList(String stock, String godown) {
        this.stock = stock;
        this.godown = godown;
    }

    public String getStock() {
        return stock;
    }

    public String getGodown() {
        return godown;
    }
}
