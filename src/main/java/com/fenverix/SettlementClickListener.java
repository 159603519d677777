package com.fenverix;

import android.view.View;

/**
 * A settlement account row of BankListAdapter3: hands the row's thirteen fields to the adapter's
 * listener.
 */
public class SettlementClickListener implements View.OnClickListener {
    private final BankListAdapter3 adapter;
    private final String[] fields;

    public SettlementClickListener(BankListAdapter3 adapter, String id, String userid, String bank, String payeeName,
                                   String accountNo, String ifscCode, String dateAdded, String verified, String status,
                                   String transferType, String bankResponse, String passbook, String remarks) {
        this.adapter = adapter;
        this.fields = new String[]{id, userid, bank, payeeName, accountNo, ifscCode, dateAdded, verified, status,
                transferType, bankResponse, passbook, remarks};
    }

    @Override
    public void onClick(View view) {
        BankListAdapter3.dispatchSettlementClick(adapter, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5],
                fields[6], fields[7], fields[8], fields[9], fields[10], fields[11], fields[12], view);
    }
}
