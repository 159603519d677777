/*
 * Loan details payload of CheckAvailabilityGeneralResponse: agreement number, customer name and
 * ID, EMI, flexi flag, maximum value, overdue total and a list of advance EMI entries. Every
 * amount is a String, so a caller must parse it before doing arithmetic.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class CheckAvailabilityDecryptedResponse {
    private String agreementNumber;
    private String customerName;
    private String customerID;
    private String EMI;
    private String flexiFlag;
    private String maxValue;
    private String totalOverdue;
    /**
     * Null until set; setAdvanceEMIDetails stores the caller's list reference, so later edits to
     * that list show through here.
     */
    private List<AdvanceEMI> advanceEMIDetails;
    /**
     * paidAmount has a setter but no getter.
     */
    private String paidAmount;

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getEMI() {
        return EMI;
    }

    public String getFlexiFlag() {
        return flexiFlag;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getTotalOverdue() {
        return totalOverdue;
    }

    public List<AdvanceEMI> getAdvanceEMIDetails() {
        return advanceEMIDetails;
    }

    public void setAdvanceEMIDetails(List<AdvanceEMI> advanceEMIDetails) {
        this.advanceEMIDetails = advanceEMIDetails;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }
}
