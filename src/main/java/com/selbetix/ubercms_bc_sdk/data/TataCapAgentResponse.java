/*
 * Reply envelope for a Tata Capital agent demand, made of a status flag, a message, a numeric
 * status code and a TataCapDemandResponse. The demand is null when the reply has none.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataCapAgentResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private TataCapDemandResponse data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public TataCapDemandResponse getData() {
        return data;
    }
}
