/*
 * Write-only request with an agency code, a double amount, a BC id, an int corporate super
 * merchant id, a boolean customer flag, a loan id, a mobile number and a date, set field by field.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SendOtpModel {
    private String agencyCode;
    private double amount;
    private String bcId;
    private int corporateSuperMerchantId;
    /**
     * customerFlag is a boolean here, while MahindraReqModel keeps its customer flag as an int, so
     * a value cannot be copied straight from one to the other.
     */
    private boolean customerFlag;
    private String loanId;
    private String mobileNumber;
    private String date;

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(boolean customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
