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

    public static synchronized AEPSBean getInstance() {
        if (instance == null) {
            instance = new AEPSBean();
        }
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

    public String getClientRes() {
        return clientRes;
    }
}
