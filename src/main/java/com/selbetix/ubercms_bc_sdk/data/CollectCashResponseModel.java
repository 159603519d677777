/*
 * Holds the amount returned by a cash collection.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CollectCashResponseModel {
    private double amount;

    public double getAmount() {
        return amount;
    }
}
