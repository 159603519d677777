package com.fenverix;

/** A tap on a corporate of the list. */
public interface CorporateListener {
    void onCorporateClick(int id, String title, String businessName, String url, String isSubmit, String isScan);
}
