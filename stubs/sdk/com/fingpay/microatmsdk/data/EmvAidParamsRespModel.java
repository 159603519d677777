package com.fingpay.microatmsdk.data;

/** Stand-in for the Fingpay micro-ATM SDK's EmvAidParamsRespModel model, which TxnSession holds; no member of it is used. */
public class EmvAidParamsRespModel {
}
