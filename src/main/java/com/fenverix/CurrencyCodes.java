package com.fenverix;

/** The EMV transaction type (tag 9C) of the chip services: 172 balance enquiry, 171 cash withdrawal. */
public class CurrencyCodes {
    public static byte[] getCode172() {
        return new byte[]{0x31};
    }

    public static byte[] getCode171() {
        return new byte[]{0x01};
    }
}
