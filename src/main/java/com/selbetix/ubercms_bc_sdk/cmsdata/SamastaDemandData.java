/*
 * Read-only demand row: customer name, group name, loan account number and a double total demand
 * amount, which reads 0.0 on an unfilled instance.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaDemandData {
    private String customerName;
    private String groupName;
    private String loanAccountNo;
    private double totalDemandAmount;

    public String getCustomerName() {
        return customerName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLoanAccountNo() {
        return loanAccountNo;
    }

    public double getTotalDemandAmount() {
        return totalDemandAmount;
    }
}
