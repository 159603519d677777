/*
 * Read-only agent profile: branch code and name, employee name, mobile number and SAP code, all
 * strings with no setters, so each is null on a plainly constructed instance.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandAgentResponseModel {
    private String branchCode;
    private String branchName;
    private String employeeName;
    private String mobileNumber;
    private String sapCode;

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSapCode() {
        return sapCode;
    }
}
