package com.pellaro.async;

/**
 * Uploads a product's further images (local paths joined by commas) to the "DCProducts" folder;
 * onResult gets the stored names joined by commas, as the product's multiImageUrls takes them.
 * See UploadImage.
 */
public class UploadMultipleImages extends UploadImage {

    public UploadMultipleImages(DataResult dataResult) {
        super(dataResult, "DCProducts");
    }
}
