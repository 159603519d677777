package com.fenverix;

/**
 * Told the key of the wallet the user picked in a WalletAdapter list.
 */
public interface WalletSelectListener {
    void onWalletSelected(String walletKey);
}
