/*
 * Response envelope whose data is a list of SamastaDemandData; getData() returns the list
 * reference itself, which is null on an unfilled instance.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SamastaCenterResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private List<SamastaDemandData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public List<SamastaDemandData> getData() {
        return data;
    }
}
