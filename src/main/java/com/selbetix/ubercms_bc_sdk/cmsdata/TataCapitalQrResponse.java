/*
 * Reply envelope for a Tata Capital QR lookup, made of a status flag, a message, a numeric status
 * code and one TataCapitalQrResponseModel. The model is null when the reply carries no data.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class TataCapitalQrResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private TataCapitalQrResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public TataCapitalQrResponseModel getData() {
        return data;
    }
}
