package com.fenverix;

/** Stand-in for the EasyLink reader SDK's data areas (see EasyLinkSdkManager). */
public enum DataType {
    CONFIGURATION_DATA, TRANSACTION_DATA
}
