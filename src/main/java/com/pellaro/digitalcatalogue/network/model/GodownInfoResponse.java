package com.pellaro.digitalcatalogue.network.model;

import java.util.List;

/**
 * Reply of GetAllProductsStockByPDID: the stock of one product in each godown.
 */
public class GodownInfoResponse {

    private String status;

    private String message;

    private Stock stock;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Stock getStock() {
        return stock;
    }

    public static class Stock {

        private List<StockList> stockList;

        public List<StockList> getStockList() {
            return stockList;
        }
    }
}
