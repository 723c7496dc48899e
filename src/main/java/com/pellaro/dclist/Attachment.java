package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A file attached to a product, e.g. a PDF brochure; stored in the product as JSON and downloaded
 * by id.
 */
public class Attachment implements Serializable {

    private String id;
    private String name;
    private String description;
    private String filename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
