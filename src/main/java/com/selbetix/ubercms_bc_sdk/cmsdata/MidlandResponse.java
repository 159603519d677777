/*
 * Response envelope like the others, except that its data payload is a single SamastaDemandData
 * rather than a Midland-specific type.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private SamastaDemandData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public SamastaDemandData getData() {
        return data;
    }
}
