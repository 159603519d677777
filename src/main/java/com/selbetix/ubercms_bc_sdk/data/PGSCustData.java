/*
 * Customer data from a PGS lookup: customer name, odAmount and odCharges, all kept as strings
 * rather than numbers. odAmount is public, so it can also be read or written directly.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.io.Serializable;

public class PGSCustData implements Serializable {
    private String customerName;
    public String odAmount;
    private String odCharges;

    public String getCustomerName() {
        return customerName;
    }

    public String getOdAmount() {
        return odAmount;
    }

    public String getOdCharges() {
        return odCharges;
    }
}
