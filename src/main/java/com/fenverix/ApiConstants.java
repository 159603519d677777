package com.fenverix;

public class ApiConstants {
   /**
    * Fields are mutable statics, so any code may reassign them. Several share one value, for
    * example tokenThird, tokenFifth and tokenSeventh.
    */
   public static String tokenFirst = "API_KEY_PLACEHOLDER_1";
   public static String tokenSecond = "API_KEY_PLACEHOLDER_2";
   public static String tokenThird = "API_KEY_PLACEHOLDER_3";
   public static String tokenFourth = "API_KEY_PLACEHOLDER_4";
   public static String tokenFifth = "API_KEY_PLACEHOLDER_3";
   public static String tokenSixth = "API_KEY_PLACEHOLDER_5";
   public static String tokenSeventh = "API_KEY_PLACEHOLDER_3";
   public static String tokenEighth = "API_KEY_PLACEHOLDER_1";
   public static String tokenNinth = "API_KEY_PLACEHOLDER_6";
   public static String tokenTenth = "API_KEY_PLACEHOLDER_7";
    public static String tokenEleventh = "API_KEY_PLACEHOLDER_8";
    /** Tokens of the money transfer requests, in the same placeholder form. */
    public static String API_KEY = "API_KEY_PLACEHOLDER_9", BANK_ACTION = "API_KEY_PLACEHOLDER_9",
            REMITTER_ACTION = "API_KEY_PLACEHOLDER_9", TRANSFER_ACTION = "API_KEY_PLACEHOLDER_9",
            BENE_ACTION = "API_KEY_PLACEHOLDER_9", channel = "API_KEY_PLACEHOLDER_9", token = "API_KEY_PLACEHOLDER_9",
            receiptToken = "API_KEY_PLACEHOLDER_10", TRANSFER_TYPE = "API_KEY_PLACEHOLDER_9";
    /** Tokens of the Yes Bank beneficiary re-verification and the remitter's MPIN resend. */
    public static String TRANSFER_OTP_TYPE = "API_KEY_PLACEHOLDER_9", MPIN_RESET_TYPE = "API_KEY_PLACEHOLDER_9";
    /** True while a transfer is confirmed from the remitter home (MoneyTransferFragment) rather than a beneficiary list. */
    public static boolean moneyTransferMode = true;
    public static String ENDPOINT = "API_KEY_PLACEHOLDER_9";
}
