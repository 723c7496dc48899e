/*
 * A plain holder for four lists of ids and quantities, with a getter and setter for each list and
 * a toString.
 */
package com.milalor.util;

import java.util.ArrayList;

public class PointsRequest {

    /**
     * The setters store the caller's list object itself, so later changes to that list show
     * through the getters. Each field stays null until set.
     */
    private ArrayList<Integer> categoryIds;
    private ArrayList<Integer> productIds;
    private ArrayList<Double> qtys;
    private ArrayList<Integer> pdids;

    public ArrayList<Integer> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(ArrayList<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public ArrayList<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(ArrayList<Integer> productIds) {
        this.productIds = productIds;
    }

    public ArrayList<Double> getQtys() {
        return qtys;
    }

    public void setQtys(ArrayList<Double> qtys) {
        this.qtys = qtys;
    }

    public ArrayList<Integer> getPdids() {
        return pdids;
    }

    public void setPdids(ArrayList<Integer> pdids) {
        this.pdids = pdids;
    }

    @Override
    public String toString() {
        // Lists print as [a, b] and an unset field prints as null, e.g.
        // PointsRequest{categoryIds=[3], productIds=null, qtys=[2.5], pdids=null}.
        return "PointsRequest{" +
                "categoryIds=" + categoryIds +
                ", productIds=" + productIds +
                ", qtys=" + qtys +
                ", pdids=" + pdids +
                '}';
    }
}
