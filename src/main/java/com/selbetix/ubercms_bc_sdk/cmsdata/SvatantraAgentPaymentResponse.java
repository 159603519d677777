/*
 * Response envelope whose data is a SvatantraAgentDropReqModel, reusing the request shape for the
 * reply, with getter-only status, message and code.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentPaymentResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private SvatantraAgentDropReqModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public SvatantraAgentDropReqModel getData() {
        return data;
    }
}
