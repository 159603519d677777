/*
 * Holds, in public static fields, the session token, user and device identifiers, configuration,
 * current card details, transaction history, the latest transaction responses and merchant, key,
 * limit and EMV parameter models from the micro ATM SDK's data types.
 */
package com.fenverix;

import com.fingpay.microatmsdk.data.CardDetails;
import com.fingpay.microatmsdk.data.EmvAidParamsRespModel;
import com.fingpay.microatmsdk.data.GetKekResponseModel;
import com.fingpay.microatmsdk.data.KeysResponseModel;
import com.fingpay.microatmsdk.data.MerchantMasterData;
import com.fingpay.microatmsdk.data.MerchantPermissionData;
import com.fingpay.microatmsdk.data.MicroAtmTransactionResponse;
import com.fingpay.microatmsdk.data.PosTxnResponse;
import com.fingpay.microatmsdk.data.TransactionInfoHistory;
import com.fingpay.microatmsdk.data.TxnLimitsRespModel;

import java.util.ArrayList;

/**
 * Static state shared across the transaction flow.
 */
public final class TxnSession {

    /**
     * Every field starts null until some caller assigns it; nothing here synchronizes access.
     */
    public static String sessionToken;
    public static String userId;
    public static String deviceId;
    public static ConfigData config;

    /**
     * Each field is a single slot, so a later assignment replaces the value for every reader.
     */
    public static CardDetails cardDetails;
    public static String statusMessage;
    public static ArrayList<TransactionInfoHistory> transactionHistory;

    public static MicroAtmTransactionResponse microAtmTransactionResponse;
    public static PosTxnResponse posTxnResponse;

    public static MerchantMasterData merchantMasterData;
    public static MerchantPermissionData merchantPermissionData;
    public static GetKekResponseModel kekResponse;
    public static KeysResponseModel keysResponse;
    public static TxnLimitsRespModel txnLimits;
    public static EmvAidParamsRespModel emvAidParams;

    /**
     * Last response string.
     */
    public static String lastResponse;
}
