/*
 * Read-only EMI amount and pay month, both strings, with no setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AdvanceEMI {
    private String emi;
    private String paymonth;

    public String getEmi() {
        return emi;
    }

    public String getPaymonth() {
        return paymonth;
    }
}
