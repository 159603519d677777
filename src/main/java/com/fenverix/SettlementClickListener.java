/*
 * Captures a settlement account row's values when the row is bound. On click it passes them, in a
 * fixed order and with the clicked view, to BankListAdapter3's static dispatcher.
 */
package com.fenverix;

import android.view.View;

/**
 * A settlement account row's click: hands the thirteen fields captured at bind time to the
 * adapter's settlement callback.
 */
public class SettlementClickListener implements View.OnClickListener {

    public final BankListAdapter3 adapter;
    public final String[] fields;

    public SettlementClickListener(BankListAdapter3 adapter, String id, String userId, String bank, String payeeName,
                                   String accountNo, String ifsc, String dateAdded, String verified, String status,
                                   String transferType, String bankResponse, String passbook, String remarks) {
        this.adapter = adapter;
        // The array order must match the dispatcher's parameters: index 0 is id and index 12 is
        // remarks.
        this.fields = new String[]{id, userId, bank, payeeName, accountNo, ifsc, dateAdded, verified, status,
                transferType, bankResponse, passbook, remarks};
    }

    @Override
    public void onClick(View view) {
        // The values are those captured at bind time, so later changes to the row's data are not
        // seen by this click.
        BankListAdapter3.dispatchSettlementClick(adapter, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5],
                fields[6], fields[7], fields[8], fields[9], fields[10], fields[11], fields[12], view);
    }
}
