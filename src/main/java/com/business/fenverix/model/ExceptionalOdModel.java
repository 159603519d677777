/*
 * Mutable record of nine public string fields, each with a pass-through getter and setter; because
 * the fields are public, direct writes bypass the setters with the same effect.
 */
package com.business.fenverix.model;

public class ExceptionalOdModel {

   public String action;
    public  String advanceAge;
    /**
     * advanceAmount and advanceAge are text, so arithmetic on them needs the caller to parse them
     * and to handle null.
     */
    public String advanceAmount;
    public String advanceClearTxnId;
    /**
     * advanceDateTime and expiryDateTime are unparsed strings, so nothing checks that the expiry
     * follows the advance or that either is a valid date; their format is whatever was set.
     */
    public String advanceDateTime;
    public String expiryDateTime;
    /**
     * id, txnId and advanceClearTxnId are separate fields; setting one never fills another.
     */
    public String id;
    public String status;
    public String txnId;

    public String getAction() {
        return action;
    }

    public String getAdvanceAge() {
        return advanceAge;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public String getAdvanceClearTxnId() {
        return advanceClearTxnId;
    }

    public String getAdvanceDateTime() {
        return advanceDateTime;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdvanceAge(String advanceAge) {
        this.advanceAge = advanceAge;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setAdvanceClearTxnId(String advanceClearTxnId) {
        this.advanceClearTxnId = advanceClearTxnId;
    }

    public void setAdvanceDateTime(String advanceDateTime) {
        this.advanceDateTime = advanceDateTime;
    }

    public void setExpiryDateTime(String expiryDateTime) {
        this.expiryDateTime = expiryDateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
