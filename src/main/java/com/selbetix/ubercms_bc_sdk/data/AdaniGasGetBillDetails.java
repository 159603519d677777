/*
 * Request body for fetching an Adani gas bill: the corporate merchant id, the customer id, the
 * agent's location and remarks. It is set field by field and never read back here.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class AdaniGasGetBillDetails {
    private int corporateSuperMerchantId;
    private String customerId;
    /**
     * Boxed, so an unset latitude or longitude stays null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String remarks;

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
