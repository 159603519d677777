/*
 * Response envelope wrapping a CheckAvailabilityDecryptedResponse with status, message and status
 * code; getters only, so an unfilled instance yields false, null, 0 and null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class CheckAvailabilityGeneralResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private CheckAvailabilityDecryptedResponse data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public CheckAvailabilityDecryptedResponse getData() {
        return data;
    }
}
