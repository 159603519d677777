/*
 * Write-only request holding an agent id and an int corporate super merchant id; it has setters
 * but no getters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentReqModel {
    private String agentId;
    private int corporateSuperMerchantId;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }
}
