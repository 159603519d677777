/*
 * Write-only request with three ints (agent flag, corporate super merchant id, customer flag) and
 * a SAP code string.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraReqModel {
    /**
     * The flags are ints rather than booleans, so a flag whose setter is never called stays 0.
     */
    private int agentFlag;
    private int corporateSuperMerchantId;
    private int customerFlag;
    private String sapCode;

    public void setAgentFlag(int agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(int customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }
}
