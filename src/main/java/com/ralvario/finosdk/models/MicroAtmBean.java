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
}
