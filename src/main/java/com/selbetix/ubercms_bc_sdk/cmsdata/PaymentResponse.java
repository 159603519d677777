/*
 * Bare response envelope with status, message and status code but no data payload; getter-only.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PaymentResponse {
    private boolean status;
    private String message;
    private long statusCode;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }
}
