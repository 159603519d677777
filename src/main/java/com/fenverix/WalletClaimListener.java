package com.fenverix;

/** The claim of a wallet report row, by its sno. */
public interface WalletClaimListener {
    void onClaim(String txnId);
}
