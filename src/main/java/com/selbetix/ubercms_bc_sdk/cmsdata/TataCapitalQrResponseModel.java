/*
 * Loan details returned for a Tata Capital QR: loan account number, customer name and amount, all
 * read-only. Being Serializable, it can be put in an Intent extra or a Bundle.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

public class TataCapitalQrResponseModel implements Serializable {
    private String loanAccountNumber;
    private String customerName;
    private double amount;

    public String getLoanAccountNumber() {
        return loanAccountNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public double getAmount() {
        return amount;
    }
}
