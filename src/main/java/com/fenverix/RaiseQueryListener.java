package com.fenverix;

/** The query button of an AEPS report row, by its sno. */
public interface RaiseQueryListener {
    void onRaiseQuery(String txnId);
}
