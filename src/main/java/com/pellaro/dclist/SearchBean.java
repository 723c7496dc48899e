package com.pellaro.dclist;

/**
 * A row of the search suggestions: a product's name with the category, brand, image, style,
 * colours and sizes it can be found by.
 */
public class SearchBean {

    private String name;
    private String catName;
    private String brand;
    private String imageUrl;
    private String styles;
    private String color;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
