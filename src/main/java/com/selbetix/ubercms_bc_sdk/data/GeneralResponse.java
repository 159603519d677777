/*
 * Reply envelope for calls whose data has no fixed type. Because data is declared as Object, Gson
 * fills it with a map, a list, a string, a Double or a boolean, as the JSON has it.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class GeneralResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private Object data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public Object getData() {
        return data;
    }
}
