/*
 * Holds one link string, set by the constructor's first argument or by setWalink, and read back by
 * getWalink.
 */
package com.business.fenverix.model;

public class WhatsappModel {
    private String walink;
    private String key;

    public WhatsappModel(String walink, String s) {
        this.walink = walink;
    }

    public String getWalink() {
        return walink;
    }

    public void setWalink(String walink) {
        this.walink = walink;
    }
}
