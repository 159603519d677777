package com.fenverix;

/**
 * The outlet's type and id that the outlet step sends with the business details (as the firm
 * name and work experience); nothing in the app sets them, so they go out unset.
 */
public class OutletInfo {

    public static String outletType;
    public static String outletId;
}
