/*
 * Customer name and amount of a Tata Capital demand, read-only.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataCapDemandResponse {
    private String customerName;
    private double amount;

    public String getCustomerName() {
        return customerName;
    }

    public double getAmount() {
        return amount;
    }
}
