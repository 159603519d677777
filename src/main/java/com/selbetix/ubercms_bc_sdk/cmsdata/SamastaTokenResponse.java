/*
 * Response envelope whose data is a single SamastaTokenDemand, with the usual getter-only status,
 * message and status code.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaTokenResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private SamastaTokenDemand data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public SamastaTokenDemand getData() {
        return data;
    }
}
