/*
 * Plain mutable holder for five strings, each with a getter and setter that pass the value through
 * unchanged; no check or conversion happens, so every field reads null until its setter runs.
 */
package com.business.fenverix.model;

public class BannerModel {

   private String image,link,linkType,popupimg,type;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getPopupimg() {
        return popupimg;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setPopupimg(String popupimg) {
        this.popupimg = popupimg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
