/*
 * Read-only corporate entry: an int super merchant id, its name and a boolean customer flag, which
 * default to 0 and false.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class CorporateMasterModel {
    private int superMerchantId;
    private String superMerchantName;
    private boolean customerFlag;

    public int getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public boolean isCustomerFlag() {
        return customerFlag;
    }
}
