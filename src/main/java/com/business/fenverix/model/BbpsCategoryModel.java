package com.business.fenverix.model;

/**
 * A bill-payment category of the category grid: its name and the address of its image ("null"
 * when it has none).
 */
public class BbpsCategoryModel {
    private String category;
    private String image;

    public BbpsCategoryModel(String category, String image) {
        this.category = category;
        this.image = image;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }
}
