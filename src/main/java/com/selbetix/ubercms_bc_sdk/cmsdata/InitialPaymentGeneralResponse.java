/*
 * Response envelope whose data is the nested Data type holding one fingpayTxnId string; status,
 * message and statusCode follow the same getter-only pattern.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class InitialPaymentGeneralResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private InitialPaymentGeneralResponse.Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public InitialPaymentGeneralResponse.Data getData() {
        return data;
    }

    /**
     * Static nested class, so it needs no outer instance; getData() returns null when no payload
     * was filled.
     */
    public static class Data {
        private String fingpayTxnId;

        public String getFingpayTxnId() {
            return fingpayTxnId;
        }
    }
}
