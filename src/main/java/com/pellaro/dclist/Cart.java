/*
 * A plain data holder with no logic of its own: the quantity is kept as text, the product-wide
 * total as a double, and every other text field starts as an empty string (cartQty as "0"), so a
 * line built setter by setter holds no null text unless a setter is given null. Several fields
 * (department, seller, gst, discount, rebate, stockType, foodType, heightWidth) have setters but
 * no getters here, so this class only writes them.
 */
package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * One cart line: a product (itemId) in one size/colour (pdId) with its quantity and price. The
 * lines of a product are kept together in AppProperty.orderedCart, and saved and sent as JSON.
 * cartTotQty is the product's total over all its lines.
 */
public class Cart {

    /**
     * Written by setProductId and read by getItemId; the two names refer to this one field.
     */
    private int itemId;
    private int pdId;
    private String itemName = "";
    private String itemCode = "";
    private String imageUrl = "";
    private String department = "";
    private int seller;
    private String gst = "";
    /**
     * Text, not a number: callers parse it themselves, and "0" is what a new line reports before a
     * quantity is set.
     */
    private String cartQty = "0";
    /**
     * A double, unlike cartQty, so fractional quantities can be totalled. Setting it changes only
     * this line; each other line of the same product keeps its own copy until it is set too.
     */
    private double cartTotQty;
    private String cartPrice1 = "";
    private String cartColor = "";
    private String cartSizeUnit = "";
    private String cartSizeUnitValue = "";
    private String weight = "";
    private String discount = "";
    private String rebate = "";
    private String stockType = "";
    private String foodType = "";
    private String remarks = "";
    private String heightWidth = "";
    /** Paths or URLs of images sent with the line (order form or custom order). */
    private ArrayList<String> images;

    /** The product id of this line. */
    public int getItemId() {
        return itemId;
    }

    /**
     * Sets itemId, the value getItemId returns; there is no setItemId.
     */
    public void setProductId(int productId) {
        this.itemId = productId;
    }

    /** The id of the size/colour entry (ProductData id). */
    public int getPdId() {
        return pdId;
    }

    public void setPdId(int pdId) {
        this.pdId = pdId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns null until setImages is called, since the field has no default.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setSeller(int seller) {
        this.seller = seller;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getCartQty() {
        return cartQty;
    }

    public void setCartQty(String cartQty) {
        this.cartQty = cartQty;
    }

    public double getCartTotQty() {
        return cartTotQty;
    }

    public void setCartTotQty(double cartTotQty) {
        this.cartTotQty = cartTotQty;
    }

    public String getCartPrice1() {
        return cartPrice1;
    }

    public void setCartPrice1(String cartPrice1) {
        this.cartPrice1 = cartPrice1;
    }

    public String getCartColor() {
        return cartColor;
    }

    public void setCartColor(String cartColor) {
        this.cartColor = cartColor;
    }

    public String getCartSizeUnit() {
        return cartSizeUnit;
    }

    public void setCartSizeUnit(String cartSizeUnit) {
        this.cartSizeUnit = cartSizeUnit;
    }

    public String getCartSizeUnitValue() {
        return cartSizeUnitValue;
    }

    public void setCartSizeUnitValue(String cartSizeUnitValue) {
        this.cartSizeUnitValue = cartSizeUnitValue;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Discount, rebate, stock type, food type and size are stored on the line but not read back by
     * this class.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setHeightWidth(String heightWidth) {
        this.heightWidth = heightWidth;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
