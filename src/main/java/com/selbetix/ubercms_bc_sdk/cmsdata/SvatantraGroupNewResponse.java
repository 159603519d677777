/*
 * Reply envelope for a Svatantra group fetch, made of a status flag, a message, a numeric status
 * code and a list of demand rows. It has no setters, so its fields are filled only by reflection,
 * as Gson does. A reply without data leaves getData null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraGroupNewResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private List<SvatantraDemandFetchResponseModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public List<SvatantraDemandFetchResponseModel> getData() {
        return data;
    }
}
