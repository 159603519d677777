package com.fenverix;

/** The refund transfer of a credit card report row. */
public interface CardTransferListener {
    void onTransfer(String txnId, String name, String cardNumber, String amount);
}
