package com.pellaro.dclist;

/**
 * A named collection of products (Gson), shared as a group; productIds lists its products,
 * comma separated.
 */
public class Album {

    private int id;
    private String albumName;
    private String description;
    private String imageUrl;
    private String productIds = "";

    public Album(int id, String albumName, String description, String imageUrl) {
        this.id = id;
        this.albumName = albumName;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductIds() {
        return productIds;
    }
}
