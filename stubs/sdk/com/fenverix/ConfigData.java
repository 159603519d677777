package com.fenverix;

/** Stand-in for the Fingpay micro-ATM SDK's configuration model that TxnSession holds; no member of it is used. */
public class ConfigData {
}
