/*
 * Keeps one shared record of the card host's last answer, created on first use. Each setter
 * overwrites one field, and empty strings stand for values not yet set.
 */
package com.fenverix;

/** The card host's last answer (display message, code, client reference, ClientRes) for the result screen. */
public class ResponseStatus {
    public static ResponseStatus instance;

    public String displayMessage = "";
    public String responseCode = "";
    public String clientRefId = "";
    public String clientRes = "";

    /**
     * Synchronized, so two threads asking at first use get the same record.
     */
    public static synchronized ResponseStatus getInstance() {
        if (instance == null) {
            instance = new ResponseStatus();
        }
        return instance;
    }

    /**
     * Returns the shared record, not a new one, so earlier values stay until they are overwritten.
     */
    public static ResponseStatus create() {
        return getInstance();
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setClientRes(String clientRes) {
        this.clientRes = clientRes;
    }
}
