/*
 * Holds one AEPS transaction's data as a shared bean. getFreshInstance starts a new transaction by
 * replacing the shared object, and later getInstance calls return that same object, so every
 * screen and task that fills or reads it works on one record. Fields start as empty strings rather
 * than null, so a field never set reads as "". The host activity hands getClientRes back to its
 * caller as ClientResponse.
 */
package com.ralvario.finosdk.models;

/** An AEPS transaction of the SDK: the customer's Aadhaar number, bank, captured PID data and the host's answer. */
public class AEPSBean {

    /**
     * Only getFreshInstance replaces it; nothing clears it, so an earlier transaction's values
     * stay until then.
     */
    public static AEPSBean instance;

    public String status = "";
    public String localDate = "";
    public String aepsTxnNo = "";
    public String aepsAmount = "";
    public String transactionType = "";
    public String aepsUid = "";
    public String clientRes = "";
    public String aepsAvailableBal = "";
    public String refrenceNo = "";
    public String aepsBankName = "";
    public String aepsBankNBIN = "";
    public String pidData = "";

    /**
     * Synchronized so two threads calling at once cannot each create a bean.
     */
    public static synchronized AEPSBean getInstance() {
        if (instance == null) {
            instance = new AEPSBean();
        }
        return instance;
    }

    /** A new transaction's bean, which the next getInstance hands out. */
    public static synchronized AEPSBean getFreshInstance() {
        // A reference taken from an earlier getInstance still points at the old bean.
        instance = new AEPSBean();
        return instance;
    }

    public String getStatus() {
        return status;
    }

    public String getLocalDate() {
        return localDate;
    }

    public String getAepsTxnNo() {
        return aepsTxnNo;
    }

    public String getAepsAmount() {
        return aepsAmount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getAepsUid() {
        return aepsUid;
    }

    /**
     * Handed back to the caller unchanged; empty if it was never set.
     */
    public String getClientRes() {
        return clientRes;
    }

    public void setAepsUid(String aepsUid) {
        this.aepsUid = aepsUid;
    }

    public void setAepsAmount(String aepsAmount) {
        this.aepsAmount = aepsAmount;
    }

    public void setAepsAvailableBal(String aepsAvailableBal) {
        this.aepsAvailableBal = aepsAvailableBal;
    }

    public void setRefrenceNo(String refrenceNo) {
        this.refrenceNo = refrenceNo;
    }

    public void setClientRes(String clientRes) {
        this.clientRes = clientRes;
    }

    public String getAepsBankName() {
        return aepsBankName;
    }

    public void setAepsBankName(String aepsBankName) {
        this.aepsBankName = aepsBankName;
    }

    public String getAepsBankNBIN() {
        return aepsBankNBIN;
    }

    public void setAepsBankNBIN(String aepsBankNBIN) {
        this.aepsBankNBIN = aepsBankNBIN;
    }

    public String getPidData() {
        return pidData;
    }

    public void setPidData(String pidData) {
        this.pidData = pidData;
    }
}
