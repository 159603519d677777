/*
 * Write-only demand entry: a double amount plus baCode, custCode and josNo strings, with setters
 * and no getters; amount reads 0.0 if never set.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class EurekaForbesDemandReqModel {
    private double amount;
    private String baCode;
    private String custCode;
    private String josNo;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBaCode(String baCode) {
        this.baCode = baCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setJosNo(String josNo) {
        this.josNo = josNo;
    }
}
