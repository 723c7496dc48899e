package com.pellaro.async;

/**
 * Uploads a product's attachment (a PDF) to the "Attachments" folder; onResult gets the id the
 * server stored it under, the id that DownloadAttachment?attachmentId= later fetches.
 * See UploadImage.
 */
public class UploadAttachment extends UploadImage {

    public UploadAttachment(DataResult dataResult) {
        super(dataResult, "Attachments");
    }
}
