package com.pellaro.async;

/**
 * Uploads the main picture of a custom order. execute(path, folder) names the folder; without one
 * it goes to "CustomizedImages". onResult gets the stored name.
 * See UploadImage.
 */
public class UploadCustomImage extends UploadImage {

    public UploadCustomImage(DataResult dataResult) {
        super(dataResult, "CustomizedImages");
    }
}
