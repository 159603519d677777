package com.fenverix;

/**
 * A state (its name, code "Select") or a city (name "Select", the city as its code) of the partner
 * bank's state and city list.
 */
public class StateItem {

    public final String name;
    public final String code;

    public StateItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
