/*
 * Agent drop request listing SvatantraDemandData entries with agent and BC login ids, amount,
 * boxed coordinates, corporate super merchant id, date, mobile and token number. It is also the
 * data type of SvatantraAgentPaymentResponse, and only the loan list and fingpayTransactionId can
 * be read back.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraAgentDropReqModel {
    private List<SvatantraDemandData> customerLoanDataList;
    /**
     * Has a getter but no setter, so it stays null on an instance built only through setters.
     */
    private String fingpayTransactionId;
    private String agentLoginId;
    /**
     * Primitive double, so an unset amount reads 0.0, while the Double coordinates stay null.
     */
    private double amount;
    private Double bcLatitude;
    private Double bcLongitude;
    private int corporateSuperMerchantId;
    private String date;
    private String mobileNumber;
    private String bcLoginId;
    private String tokenNumber;

    public List<SvatantraDemandData> getCustomerLoanDataList() {
        return customerLoanDataList;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list show through this
     * request.
     */
    public void setCustomerLoanDataList(List<SvatantraDemandData> customerLoanDataList) {
        this.customerLoanDataList = customerLoanDataList;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public void setAgentLoginId(String agentLoginId) {
        this.agentLoginId = agentLoginId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }
}
