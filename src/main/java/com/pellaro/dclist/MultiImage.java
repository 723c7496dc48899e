package com.pellaro.dclist;

/**
 * One image of a product's image pager.
 */
public class MultiImage {

    private String url;

    public String getUrl() {
        return url;
    }
}
