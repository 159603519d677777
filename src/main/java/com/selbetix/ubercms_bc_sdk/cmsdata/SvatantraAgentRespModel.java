/*
 * Read-only agent reply: a double amount, which defaults to 0.0, plus a user id and a user name.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentRespModel {
    private double amount;
    private String userId;
    private String userName;

    public double getAmount() {
        return amount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
