/*
 * Write-only payment request combining agency code, a boxed amount and coordinates, BC login id,
 * corporate super merchant id, an isCenter int, mobile number and date, plus slots for a
 * SamastaDemandData and a SamastaTokenDemand.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaPaymentReqModel {
    private String agencyCode;
    /**
     * amount is a boxed Double here, unlike the double amount in PaymentReqModel, so it stays null
     * rather than 0.0 when never set.
     */
    private Double amount;
    private Double bcLatitude;
    private String bcLoginId;
    private Double bcLongitude;
    private int corporateSuperMerchantId;
    /**
     * The setters store object references, so later changes to the passed SamastaDemandData or
     * SamastaTokenDemand show through this request.
     */
    private SamastaDemandData customerLoanData;
    /**
     * isCenter is an int flag that is 0 when never set.
     */
    private int isCenter;
    private String mobileNumber;
    private SamastaTokenDemand samastaTokenDemand;
    private String date;

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerLoanData(SamastaDemandData customerLoanData) {
        this.customerLoanData = customerLoanData;
    }

    public void setIsCenter(int isCenter) {
        this.isCenter = isCenter;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSamastaTokenDemand(SamastaTokenDemand samastaTokenDemand) {
        this.samastaTokenDemand = samastaTokenDemand;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
