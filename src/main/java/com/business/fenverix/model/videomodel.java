/*
 * Holds a video entry with a name, a category and a link code. All three are public Strings set by
 * the constructor and readable either directly or through the getters.
 */
package com.business.fenverix.model;

public class videomodel {
    public String name;
    public String category;
    public String linkcode;

    /**
     * Arguments are assigned by position in the order name, category, linkcode, with no check for
     * null.
     */
    public videomodel(String name, String category, String linkcode) {
        this.name = name;
        this.category = category;
        this.linkcode = linkcode;
    }

    public String getCategory() {
        return category;
    }

    public String getLinkcode() {
        return linkcode;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLinkcode(String linkcode) {
        this.linkcode = linkcode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
