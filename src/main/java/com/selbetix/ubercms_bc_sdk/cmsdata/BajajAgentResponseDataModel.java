/*
 * Getter-only agency name and agent id, the data type of BajajAgentResponse.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentResponseDataModel {
    private String agencyName;
    private String agentId;

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgentId() {
        return agentId;
    }
}
