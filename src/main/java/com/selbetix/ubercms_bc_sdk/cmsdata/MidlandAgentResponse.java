/*
 * Response envelope whose data is a MidlandAgentResponseModel, alongside the status flag, message
 * and status code; all getter-only, defaulting to false, null, 0 and null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandAgentResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private MidlandAgentResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public MidlandAgentResponseModel getData() {
        return data;
    }
}
