/*
 * Request body for starting a payment after a QR scan. It carries the drop amount, the mobile
 * number, the transaction reference, the fingpay transaction id, the agent login and the corporate
 * merchant id. Globals has a static scanQrInitiatePaymentModel of this type, plus a separate
 * fingpayTransactionId string, for the screens that share them.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class ScanQrInitiatePaymentModel {
    private double dropAmount;
    private String mobileNumber;
    private String txnRefNum;
    private String fingpayTxnId;
    private String bcLoginId;
    private int corporateSuperMerchantId;

    public void setDropAmount(double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTxnRefNum(String txnRefNum) {
        this.txnRefNum = txnRefNum;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }
}
