package com.pellaro.async;

/**
 * Uploads the further pictures of a custom order (local paths joined by commas) to the
 * "CustomizedImages" folder; onResult gets the stored names joined by commas.
 * See UploadImage.
 */
public class UploadCustomImages extends UploadImage {

    public UploadCustomImages(DataResult dataResult) {
        super(dataResult, "CustomizedImages");
    }
}
