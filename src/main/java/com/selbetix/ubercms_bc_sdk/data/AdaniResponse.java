/*
 * Reply envelope for the Adani gas bill fetch, with the bill in getData, which is null when
 * absent. Globals has static fields for both this envelope and its bill.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class AdaniResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private AdaniGasBillDetailsResponse data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public AdaniGasBillDetailsResponse getData() {
        return data;
    }
}
