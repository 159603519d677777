/*
 * Response envelope with a status flag, a message, a numeric status code and a
 * BajajAgentResponseDataModel payload, all getter-only, so an unfilled instance reports false,
 * null, 0 and null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private BajajAgentResponseDataModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public BajajAgentResponseDataModel getData() {
        return data;
    }
}
