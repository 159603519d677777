package com.fenverix;

/**
 * A report row's claim: a DMT refund claim (the row's id and the adapter's user id) or a QR
 * settlement (the row's sno, 15 and the chosen wallet).
 */
public interface TransactionCallback {
    void onClaim(String txnId, Integer txnType, String extra);
}
