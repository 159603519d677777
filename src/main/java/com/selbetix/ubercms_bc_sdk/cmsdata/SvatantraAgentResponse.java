/*
 * Response envelope whose data is a SvatantraAgentRespModel, with getter-only status, message and
 * status code defaulting to false, null and 0.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private SvatantraAgentRespModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public SvatantraAgentRespModel getData() {
        return data;
    }
}
