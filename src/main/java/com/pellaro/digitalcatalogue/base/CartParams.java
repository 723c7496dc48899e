package com.pellaro.digitalcatalogue.base;

import java.util.ArrayList;

/**
 * The values of one add-to-cart request: the quantity and product, how the product is sold, and
 * the order-form extras (food type, remarks, height and width, price, images) that are copied onto
 * its cart lines.
 */
public class CartParams {

    private double quantity;
    private int productId;
    /** True when the product is sold as a set: every size takes the same quantity. */
    private boolean set;
    private int sizeCount = 1;
    private String department = "";
    private int seller;
    private String foodType = "";
    /** Price typed in the order form; "0" means the product's own price. */
    private String mPrice = "0";
    private String remarks = "";
    private String heightWidth = "";
    private ArrayList<String> customOrderImages = new ArrayList<>();

    public CartParams() {
    }

    public CartParams(String foodType) {
        this.foodType = foodType;
    }

    /**
     * update tells that the product is in the cart already; CartManager replaces a product's
     * lines either way, so it needs no field.
     */
    public CartParams(double quantity, int productId, boolean update, boolean set, int sizeCount, String department, int seller) {
        this.quantity = quantity;
        this.productId = productId;
        this.set = set;
        this.sizeCount = sizeCount;
        this.department = department;
        this.seller = seller;
    }

    public double getQuantity() {
        return quantity;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isSet() {
        return set;
    }

    public int getSizeCount() {
        return sizeCount;
    }

    public String getDepartment() {
        return department;
    }

    public int getSeller() {
        return seller;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getHeightWidth() {
        return heightWidth;
    }

    public void setHeightWidth(String heightWidth) {
        this.heightWidth = heightWidth;
    }

    public ArrayList<String> getCustomOrderImages() {
        return customOrderImages;
    }

    public void setCustomOrderImages(ArrayList<String> customOrderImages) {
        this.customOrderImages = customOrderImages;
    }
}
