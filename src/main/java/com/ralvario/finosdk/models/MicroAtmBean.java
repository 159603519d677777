package com.ralvario.finosdk.models;

/**
 * A micro-ATM card transaction: the card's data read on the reader and the card host's answer
 * (status, RRN, balance, date), which the result screen shows and hands back to the caller.
 */
public class MicroAtmBean {

    public static MicroAtmBean instance;

    public String status = "";
    public String transactionRefID = "";
    public String cardNumber = "";
    public String avalaibleBal = "";
    public String txnDateTime = "";
    public String accountNo = "";
    public String transactionStatus = "";
    public String clientRes = "";
    public String amount = "";
    public String transactionType = "";
    public String pinData = "";
    public String track2Data = "";

    public static synchronized MicroAtmBean getInstance() {
        if (instance == null) {
            instance = new MicroAtmBean();
        }
        return instance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionRefID() {
        return transactionRefID;
    }

    public void setTransactionRefID(String transactionRefID) {
        this.transactionRefID = transactionRefID;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setAvalaibleBal(String avalaibleBal) {
        this.avalaibleBal = avalaibleBal;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getClientRes() {
        return clientRes;
    }

    public void setClientRes(String clientRes) {
        this.clientRes = clientRes;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getPinData() {
        return pinData;
    }

    public String getTrack2Data() {
        return track2Data;
    }


    /** A new bean for a new card transaction, the one getInstance gives from now on. */
    public static synchronized MicroAtmBean getFreshInstance() {
        instance = new MicroAtmBean();
        return instance;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public String getAvalaibleBal() {
        return avalaibleBal;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
    // the chip card's read (the chip screen, MicroAtmEmvFragment) and the host's answer to it
    public String expiryDate = "";
    public String chipDataEmv = "";
    public String cardSequenceNumberEmv = "";
    public String entryMode = "";
    public String chipData = "";
    public String authCode = "";
    public String returnCode = "";
    public String rupayFailed = "";

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /** The card's field 55 (chip data of its cryptogram). */
    public String getChipDataEmv() {
        return chipDataEmv;
    }

    public void setChipDataEmv(String chipDataEmv) {
        this.chipDataEmv = chipDataEmv;
    }

    public String getCardSequenceNumberEmv() {
        return cardSequenceNumberEmv;
    }

    public void setCardSequenceNumberEmv(String cardSequenceNumberEmv) {
        this.cardSequenceNumberEmv = cardSequenceNumberEmv;
    }

    /** "1" for a card read by its chip (IsEMV). */
    public String isEmv() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    /** The issuer's answer for the chip (tag 91 and its scripts), from the host. */
    public String getChipData() {
        return chipData;
    }

    public void setChipData(String chipData) {
        this.chipData = chipData;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /** The host's authorisation response code (tag 8A). */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getRupayFailed() {
        return rupayFailed;
    }

    public void setRupayFailed(String rupayFailed) {
        this.rupayFailed = rupayFailed;
    }
}
