/*
 * Write-only request pairing a token number with a BC login id, both strings.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentReqModel {
    private String tokenNumber;
    private String bcLoginId;

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }
}
