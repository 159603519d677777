package com.fenverix;

/**
 * A state of the partner bank's master data: its code and name.
 */
public class LocationOption {

    public final String code;
    public final String description;

    public LocationOption(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
