/*
 * Carries one corporate entry as plain fields with a getter and setter for each; nothing here
 * validates or converts the values.
 */
package com.fenverix;

/** A corporate (lender) of the collection server's list, as ServiceFragment reads it. */
public class Corporate {
    /**
     * Because this is a primitive int, an entry whose id was never set reads as 0 rather than
     * null.
     */
    private int id;
    private String name;
    private String username;
    private String url;
    private String logo;
    /**
     * Kept as the server's raw string; no conversion to a boolean happens in this class.
     */
    private String isScan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIsScan() {
        return isScan;
    }

    public void setIsScan(String isScan) {
        this.isScan = isScan;
    }
}
