package com.ralvario.finosdk.models;

/** An AEPS transaction of the SDK: the customer's Aadhaar number, bank, captured PID data and the host's answer. */
public class AEPSBean {

    public static AEPSBean instance;

    public String status = "";
    public String localDate = "";
    public String aepsTxnNo = "";
    public String aepsAmount = "";
    public String transactionType = "";
    public String aepsUid = "";
    public String clientRes = "";
    public String aepsAvailableBal = "";
    public String aepsBankNBIN = "";
    public String aepsBankName = "";
    public String pidData = "";
    public String refrenceNo = "";

    public static synchronized AEPSBean getInstance() {
        if (instance == null) {
            instance = new AEPSBean();
        }
        return instance;
    }

    /** A new transaction's bean, which getInstance hands on from then. */
    public static synchronized AEPSBean getFreshInstance() {
        instance = new AEPSBean();
        return instance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public void setAepsAmount(String aepsAmount) {
        this.aepsAmount = aepsAmount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getAepsUid() {
        return aepsUid;
    }

    public void setAepsUid(String aepsUid) {
        this.aepsUid = aepsUid;
    }

    public String getClientRes() {
        return clientRes;
    }

    public void setClientRes(String clientRes) {
        this.clientRes = clientRes;
    }

    public void setAepsAvailableBal(String aepsAvailableBal) {
        this.aepsAvailableBal = aepsAvailableBal;
    }

    public String getAepsBankNBIN() {
        return aepsBankNBIN;
    }

    public void setAepsBankNBIN(String aepsBankNBIN) {
        this.aepsBankNBIN = aepsBankNBIN;
    }

    public String getAepsBankName() {
        return aepsBankName;
    }

    public void setAepsBankName(String aepsBankName) {
        this.aepsBankName = aepsBankName;
    }

    public String getPidData() {
        return pidData;
    }

    public void setPidData(String pidData) {
        this.pidData = pidData;
    }

    public void setRefrenceNo(String refrenceNo) {
        this.refrenceNo = refrenceNo;
    }
}
