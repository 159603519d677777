/*
 * Bill details for an Adani gas customer, made of the customer id, the name and the bill amount.
 * They are read-only and filled by reflection.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class AdaniGasBillDetailsResponse {
    private String customerId;
    private String customerName;
    private double billAmount;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public double getBillAmount() {
        return billAmount;
    }
}
