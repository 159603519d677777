package com.fenverix;

/**
 * Told which wallet the agent picked in a WalletAdapter list: the wallet's key ("main", "dmt",
 * ...), which the screen sends as the wallet to pay from.
 */
public interface WalletSelectListener {
    void onWalletSelected(String wallet);
}
