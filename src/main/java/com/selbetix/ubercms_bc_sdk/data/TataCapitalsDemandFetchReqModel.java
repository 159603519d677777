/*
 * Request body for a Tata Capital demand fetch: batch id, email, customer flag, loan account
 * number, mobile number and mCollectId, filled only through setters.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataCapitalsDemandFetchReqModel {
    private String batchId;
    private String emailId;
    private int isCustomer;
    private String loanAccountNumber;
    private String mobileNumber;
    private String mCollectId;

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setLoanAccountNumber(String loanAccountNumber) {
        this.loanAccountNumber = loanAccountNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The setter name keeps the lower-case m, and Gson's default naming writes the field as
     * mCollectId.
     */
    public void setmCollectId(String mCollectId) {
        this.mCollectId = mCollectId;
    }
}
