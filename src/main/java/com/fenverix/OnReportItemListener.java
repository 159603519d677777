package com.fenverix;

/** The actions of a DMT report row: re-initiate the payout, cancel the transaction. */
public interface OnReportItemListener {
    void onPayoutClick(String bankTxnId, String remitterId, String senderMobile);

    void onCancelClick(String cancelTxnId);
}
