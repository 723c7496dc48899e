package com.pellaro.dclist;

/**
 * A department or a category of the catalogue (Gson). A department is known by name; a
 * category by id, and headers of the navigation drawer key their sub-categories by it, hence
 * equals/hashCode on categoryId.
 */
public class Category {

    private int categoryId;
    private String categoryName = "";
    private String name = "";
    private int subCatCount;
    /** The main category of a sub-category; 0 for a main category. */
    private int parentId;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The department name. */
    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSubCatCount() {
        return subCatCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o).categoryId == categoryId;
    }

    @Override
    public int hashCode() {
        return categoryId;
    }
}
