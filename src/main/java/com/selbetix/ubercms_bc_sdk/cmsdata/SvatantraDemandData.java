/*
 * Demand entry whose primaryId is getter-only, while paid amount, total demand amount and user
 * name are setter-only.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraDemandData {
    /**
     * A boxed Integer, so getPrimaryId() can return null, and unboxing that null into an int
     * throws.
     */
    private Integer primaryId;
    private double paidAmount;
    private double totalDemandAmount;
    private String userName;

    public Integer getPrimaryId() {
        return primaryId;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setTotalDemandAmount(double totalDemandAmount) {
        this.totalDemandAmount = totalDemandAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
