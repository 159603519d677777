/*
 * Token demand: deposit amount, branch id and token id are getter-only, while customerName is the
 * one field with a setter and no getter.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaTokenDemand {
    private double depositAmount;
    private String ourBranchID;
    private String tokenID;
    private String customerName;

    public double getDepositAmount() {
        return depositAmount;
    }

    public String getOurBranchID() {
        return ourBranchID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
