/*
 * Transaction details inside a CmsResponse: merchant transaction id, status code and timestamp.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CmsResponseModel {
    private String merchantTxnId;
    /**
     * A String, kept apart from the envelope's numeric statusCode.
     */
    private String statusCode;
    private String transactionTimestamp;

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }
}
