/*
 * Write-only request holding a group ID and an SFOCode string, with setters only.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraCustomerRequest {
    private String groupID;
    private String SFOCode;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setSFOCode(String SFOCode) {
        this.SFOCode = SFOCode;
    }
}
