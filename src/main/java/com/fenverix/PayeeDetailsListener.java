package com.fenverix;

/**
 * Told by AccountListAdapter which settlement account's documents are to be uploaded.
 */
public interface PayeeDetailsListener {
    void onValuesSelected(String payeeName, String bankName, String accountNumber, String ifsc, String id);
}
