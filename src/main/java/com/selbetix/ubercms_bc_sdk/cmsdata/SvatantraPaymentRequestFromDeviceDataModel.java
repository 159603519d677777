/*
 * Request body for a Svatantra payment sent from the device. It carries the agent's location and
 * login, the customer's mobile number, the corporate merchant id, the date string, the drop
 * amount, the group code and the chosen demand rows. It is built only through setters and is never
 * read back here. Globals has a static field of this type that the screens of a flow can fill in
 * turn.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraPaymentRequestFromDeviceDataModel {
    /**
     * Latitude and longitude are boxed, so they stay null until set, and Gson by default leaves
     * null fields out of the JSON it writes. The int and double fields always go out, as 0 when
     * never set.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private int cutsomerDropFlag;
    private String mobileNumber;
    private int corporateSuperMerchantId;
    private String date;
    private String bcLoginId;
    private double dropAmount;
    private String groupCode;
    /**
     * The setter stores the caller's list itself, so later changes to that list show in this
     * request.
     */
    private List<SvatantraDemandFetchResponseModel> requestedCustomersData;

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCutsomerDropFlag(int cutsomerDropFlag) {
        this.cutsomerDropFlag = cutsomerDropFlag;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setDropAmount(double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setRequestedCustomersData(List<SvatantraDemandFetchResponseModel> requestedCustomersData) {
        this.requestedCustomersData = requestedCustomersData;
    }
}
