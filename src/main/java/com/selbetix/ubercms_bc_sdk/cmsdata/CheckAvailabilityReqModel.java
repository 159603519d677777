/*
 * Write-only request naming an agreement number and a payment type, both strings, set through
 * setters with no getters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class CheckAvailabilityReqModel {
    private String agreementNumber;
    private String paymentType;

    public void setAgreementNumber(String agreementNumber) {
        this.agreementNumber = agreementNumber;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
