/*
 * Reply envelope for a CMS transaction, made of a status flag, a message, a numeric status code
 * and a CmsResponseModel with the transaction's own details.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CmsResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private CmsResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public CmsResponseModel getData() {
        return data;
    }
}
