package com.milalor.util;

import com.pellaro.digitalcatalogue.network.model.StockList;

import java.util.Comparator;

/**
 * Orders godown stock rows by their stock, smallest first (the stock dialog then reverses the
 * list under its header, so the largest stock shows first).
 */
public class StockComparator implements Comparator<StockList> {

    @Override
    public int compare(StockList first, StockList second) {
        return Double.compare(Double.parseDouble(first.getStock()), Double.parseDouble(second.getStock()));
    }
}
