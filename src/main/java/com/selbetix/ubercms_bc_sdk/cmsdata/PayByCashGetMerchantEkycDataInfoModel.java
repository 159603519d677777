/*
 * Read-only merchant name and mobile number, both strings, with getters and no setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PayByCashGetMerchantEkycDataInfoModel {
    private String merchantName;
    private String mobileNumber;

    public String getMerchantName() {
        return merchantName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
