/*
 * Reply envelope for a cash collection, made of a status flag, a message, a numeric status code
 * and a CollectCashResponseModel holding the amount. The model is null when the reply has no data.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CollectCashResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private CollectCashResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public CollectCashResponseModel getData() {
        return data;
    }
}
