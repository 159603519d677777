/*
 * Holds one transaction record as fifteen String fields, all filled at once by the constructor and
 * then read or replaced one at a time through matching getters and setters. The class does no
 * parsing: amounts, dates, counts and status values stay as the text they were given. Any
 * comparison, date handling or arithmetic on them happens in calling code.
 */
package com.business.fenverix.model;

public class OdTransactionModel {
    private String id;
    private String userid;
    private String agentcode;
    private String txnid;
    /**
     * odamount is text. A caller that adds or compares amounts must parse it, and null or
     * non-numeric text will make that parse fail in the caller rather than count as zero.
     */
    private String odamount;
    private String status;
    private String oddate;
    private String oddatetime;
    private String expirytime;
    private String aging;
    private String charge_status;
    /**
     * charge_count and charge_deduct are also text, so counting or summing them needs the same
     * parsing by the caller.
     */
    private String charge_count;
    private String charge_deduct;
    private String od_clear_txnid;
    private String od_clear_datetime;

    /**
     * Arguments are assigned strictly by position and all share the String type. Swapping two of
     * them, for example oddate and oddatetime, still compiles and silently stores each value in
     * the other's field. There is no no-argument constructor, so every record must supply all
     * fifteen values, passing null for any that are absent.
     */
    public OdTransactionModel(String id, String userid, String agentcode, String txnid, String odamount, String status, String oddate, String oddatetime, String expirytime, String aging, String charge_status, String charge_count, String charge_deduct, String od_clear_txnid, String od_clear_datetime) {
        this.id = id;
        this.userid = userid;
        this.agentcode = agentcode;
        this.txnid = txnid;
        this.odamount = odamount;
        this.status = status;
        this.oddate = oddate;
        this.oddatetime = oddatetime;
        this.expirytime = expirytime;
        this.aging = aging;
        this.charge_status = charge_status;
        this.charge_count = charge_count;
        this.charge_deduct = charge_deduct;
        this.od_clear_txnid = od_clear_txnid;
        this.od_clear_datetime = od_clear_datetime;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public String getAging() {
        return aging;
    }

    public String getCharge_count() {
        return charge_count;
    }

    public String getCharge_deduct() {
        return charge_deduct;
    }

    public String getCharge_status() {
        return charge_status;
    }

    public String getExpirytime() {
        return expirytime;
    }

    public String getId() {
        return id;
    }

    public String getOd_clear_datetime() {
        return od_clear_datetime;
    }

    public String getOd_clear_txnid() {
        return od_clear_txnid;
    }

    public String getOdamount() {
        return odamount;
    }

    public String getOddate() {
        return oddate;
    }

    public String getOddatetime() {
        return oddatetime;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setAging(String aging) {
        this.aging = aging;
    }

    public void setCharge_count(String charge_count) {
        this.charge_count = charge_count;
    }

    public void setCharge_deduct(String charge_deduct) {
        this.charge_deduct = charge_deduct;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public void setExpirytime(String expirytime) {
        this.expirytime = expirytime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOd_clear_datetime(String od_clear_datetime) {
        this.od_clear_datetime = od_clear_datetime;
    }

    public void setOd_clear_txnid(String od_clear_txnid) {
        this.od_clear_txnid = od_clear_txnid;
    }

    public void setOdamount(String odamount) {
        this.odamount = odamount;
    }

    public void setOddate(String oddate) {
        this.oddate = oddate;
    }

    public void setOddatetime(String oddatetime) {
        this.oddatetime = oddatetime;
    }

    /**
     * Each setter replaces one field only. Nothing keeps status, od_clear_txnid and
     * od_clear_datetime in step with each other, so a caller that changes one must update the
     * others itself.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
