/*
 * One customer row of a Svatantra demand fetch: branch, user name and total demand amount can be
 * read, while primaryId can only be set. Lists of these rows fill SvatantraGroupNewResponse and
 * the device payment request.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraDemandFetchResponseModel {
    private String branchName;
    private Integer primaryId;
    private String userName;
    private double totalDemandAmount;

    public String getBranchName() {
        return branchName;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public String getUserName() {
        return userName;
    }

    public double getTotalDemandAmount() {
        return totalDemandAmount;
    }
}
