package com.fenverix;

/**
 * Told by TransactionAdapter which advance a row's action is for.
 */
public interface TransactionListener {
    void onActionClick(String id);
}
