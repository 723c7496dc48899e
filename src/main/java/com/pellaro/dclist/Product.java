package com.pellaro.dclist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One catalogue product as the server sends it (Gson). Its sizes/colours, each with its own
 * prices and stock, are in productDataList. Serializable because it travels as the "product"
 * extra to the edit screen. Text fields start empty (Gson keeps that for a missing key): the
 * screens call isEmpty()/equals() on them directly.
 */
public class Product implements Serializable {

    private Integer productId;
    private String name = "";
    private String itemCode = "";
    private String brand = "";
    private String style = "";
    private String fabric = "";
    private String packing = "";
    private String description = "";
    private String HSNCode = "";
    private String GST = "";
    private String videoUrl = "";
    private String category = "";
    private int categoryId;
    private ProductCategory productCategory;
    private String layouts = "";
    private String imageURL = "";
    private String multiImageUrl = "";
    private Attachment attachment;
    private String additionalDetails = "";
    private ArrayList<ProductData> productDataList;

    private int seller;
    private String sellerName = "";
    private String sellerCompanyName = "";
    private String saleType = "";
    private String stockType = "";
    private String scope = "";
    private String displayStatus = "";
    private String expireDate = "";
    private String orderedUnit = "";
    private String priceToShow = "";
    private String perRound = "";
    private String avlSizes = "";
    private String avlColors = "";
    private String selSize = "";
    private String selColor = "";
    private int multiplexer;
    private int minQuantity;
    private int showTryNow;
    private int typeofpurchase;
    private double totalAvailableStock;
    private boolean outOfStockTakeOrder;
    private boolean showStockOnlyBelowWarning;
    private String productSuggestion = "";
    private ArrayList<Product> productSuggestionsList;

    // Filled on the device: the quantity, food type, remarks and size chosen for the cart, and
    // the selection state in multi-select lists.
    private String productQty = "";
    private String foodType = "";
    private String remarks = "";
    private String heightWidth = "";
    private boolean selected;

    /** The category a product is filed under, as nested in the product's JSON. */
    public static class ProductCategory implements Serializable {
        private int productCategoryId;

        public int getProductCategoryId() {
            return productCategoryId;
        }
    }

    /**
     * Boxed: List&lt;Integer&gt;.remove(getProductId()) removes by value, and callers that hold the
     * id as an Integer compare it with == against this same object.
     */
    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getStyle() {
        return style;
    }

    public String getFabric() {
        return fabric;
    }

    public String getPacking() {
        return packing;
    }

    public String getDescription() {
        return description;
    }

    public String getHSNCode() {
        return HSNCode;
    }

    /** GST rate as text, e.g. "12%". */
    public String getGST() {
        return GST;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public ProductCategory getProductCategory() {
        return productCategory;
    }

    public String getLayouts() {
        return layouts;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /** Further image URLs, comma separated. */
    public String getMultiImageUrl() {
        return multiImageUrl;
    }

    public void setMultiImageUrl(String multiImageUrl) {
        this.multiImageUrl = multiImageUrl;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    /** Free-form details as a flat JSON object string. */
    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public ArrayList<ProductData> getProductDataList() {
        return productDataList;
    }

    public int getSeller() {
        return seller;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerCompanyName() {
        return sellerCompanyName;
    }

    /** "1", "All" or "Set" when the sizes are sold together as a set. */
    public String getSaleType() {
        return saleType;
    }

    public String getStockType() {
        return stockType;
    }

    /** "Private" for an exclusive product. */
    public String getScope() {
        return scope;
    }

    /** "Available" or "Unavailable". */
    public String getDisplayStatus() {
        return displayStatus;
    }

    /** Sets the status that getDisplayStatus() returns, after the server accepted it. */
    public void setProductStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getOrderedUnit() {
        return orderedUnit;
    }

    /** The price shown on the grid, or "Multiple" when the sizes differ in price. */
    public String getPriceToShow() {
        return priceToShow;
    }

    public void setPriceToShow(String priceToShow) {
        this.priceToShow = priceToShow;
    }

    public String getPerRound() {
        return perRound;
    }

    /** Available sizes, comma separated. */
    public String getAvlSizes() {
        return avlSizes;
    }

    /** Available colours, comma separated. */
    public String getAvlColors() {
        return avlColors;
    }

    public String getSelSize() {
        return selSize;
    }

    public String getSelColor() {
        return selColor;
    }

    public void setSelColor(String selColor) {
        this.selColor = selColor;
    }

    /** Step by which the order quantity moves; 0 or 1 means one at a time. */
    public int getMultiplexer() {
        return multiplexer;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    /** 0 try-now available, 1 trial active, 2 trial expired. */
    public int getShowTryNow() {
        return showTryNow;
    }

    public int getTypeofpurchase() {
        return typeofpurchase;
    }

    public double getTotalAvailableStock() {
        return totalAvailableStock;
    }

    public boolean isOutOfStockTakeOrder() {
        return outOfStockTakeOrder;
    }

    public boolean isShowStockOnlyBelowWarning() {
        return showStockOnlyBelowWarning;
    }

    /** Ids or names of suggested products, comma separated. */
    public String getProductSuggestion() {
        return productSuggestion;
    }

    public ArrayList<Product> getProductSuggestionsList() {
        return productSuggestionsList;
    }

    public void setProductSuggestionsList(ArrayList<Product> productSuggestionsList) {
        this.productSuggestionsList = productSuggestionsList;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
