/*
 * Reply envelope for the PGS customer lookup, made of a status flag, a message and a numeric
 * status code. The customer is in getData, which is null when absent.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class PGSCustDataResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private PGSCustData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public PGSCustData getData() {
        return data;
    }
}
