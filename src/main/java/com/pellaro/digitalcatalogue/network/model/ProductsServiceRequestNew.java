package com.pellaro.digitalcatalogue.network.model;

/**
 * A product as the add and update product dialogs fill it. It is sent as JSON in the "data"
 * field of AddNewProduct; an update sends its image, images and attachment fields.
 */
public class ProductsServiceRequestNew {

    private int productId;

    private int categoryId;

    private String name;

    private String itemCode;

    private String description;

    private double price;

    private String displayStatus;

    // the uploaded main image path
    private String imageSource;

    // comma separated: local paths before upload, server paths after
    private String multiImageUrls;

    // the Attachment as JSON text
    private String attachment;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public String getMultiImageUrls() {
        return multiImageUrls;
    }

    public void setMultiImageUrls(String multiImageUrls) {
        this.multiImageUrls = multiImageUrls;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
