/*
 * Write-only payment request: a primitive double amount, boxed Double coordinates, BC login id,
 * date string, group code and mobile number.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PaymentReqModel {
    private double amount;
    /**
     * Boxed Double, unlike amount, so a coordinate can stay null when none is set, while amount
     * falls back to 0.0.
     */
    private Double bcLatitude;
    private String bcLoginId;
    private Double bcLongitude;
    private String date;
    private String groupCode;
    private String mobileNumber;

    public void setAmount(double amount) {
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
