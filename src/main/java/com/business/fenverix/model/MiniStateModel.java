/*
 * Holds one mini-statement row as four text fields, read and written through plain getters and
 * setters. It implements Serializable, so rows can be written with Java serialization, for example
 * into an Intent extra or a Bundle.
 */
package com.business.fenverix.model;

import java.io.Serializable;

/** One row of an AEPS mini statement: date, amount, transaction type and narration. */
public class MiniStateModel implements Serializable {

    /**
     * All four values stay as text exactly as set; nothing here parses the date or the amount.
     */
    private String date;
    private String amount;
    private String txnType;
    private String narration;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }
}
