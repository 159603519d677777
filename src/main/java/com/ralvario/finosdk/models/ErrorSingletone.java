/*
 * Keeps the SDK's last error in one shared object. Utils.showErrorDialogFinish stores the dialog's
 * message here before showing it, and getFreshInstance swaps in an object with empty values.
 */
package com.ralvario.finosdk.models;

/** The last error of the card SDK (its message and details), handed back to the caller as "ErrorDtls". */
public class ErrorSingletone {
    public static ErrorSingletone instance;

    public String errorMessage = "";
    public String errorDtlsMessage = "";
    public boolean encryptFag;

    /**
     * Created lazily under synchronization; later calls return the same object until
     * getFreshInstance replaces it.
     */
    public static synchronized ErrorSingletone getInstance() {
        if (instance == null) {
            instance = new ErrorSingletone();
        }
        return instance;
    }

    public static synchronized ErrorSingletone getFreshInstance() {
        instance = new ErrorSingletone();
        return instance;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Each call overwrites the earlier message, so no history is kept.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorDtlsMessage() {
        return errorDtlsMessage;
    }

    public void setErrorDtlsMessage(String errorDtlsMessage) {
        this.errorDtlsMessage = errorDtlsMessage;
    }

    public void setEncryptFag(boolean encryptFag) {
        this.encryptFag = encryptFag;
    }
}
