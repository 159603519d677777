/*
 * A Serializable, all-public bag of forty string fields, each also exposed by a plain getter and
 * setter. Nothing sets defaults, so every field is null until assigned, and readers must allow for
 * null in any of them. Several fields look alike but are distinct, such as accountno and
 * accountNumber, or ifsc and ifsccode, and no setter copies a value into its twin. Because every
 * field is a String, which is itself Serializable, the whole object serializes with standard Java
 * serialization without extra work.
 */
package com.business.fenverix.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a member changes it and makes previously serialized instances fail to deserialize.
 */
public class CommonListModel implements Serializable {

    /**
     * status and remarks are free text; nothing here maps status to a fixed set of values.
     */
    public String status;
    public String remarks;
    /**
     * name, displayName and, further down, operatorName are three separate fields, so a caller
     * that shows one must know which of them the source filled.
     */
    public String name;
    public String displayName;
    public String regex;
    public String viewBill;
    public String api;
    public String template;
    /**
     * The ad1 to ad3 triples each hold a name, a d_name and a regex as text; the regex strings are
     * never compiled here, so a bad pattern only fails where a caller compiles it.
     */
    public String ad1_name;
    public String ad1_d_name;
    public String id;
    public String ad1_regex;
    public String ad2_name;
    public String ad2_d_name;
    public String ad2_regex;
    public String ad3_name;
    public String ad3_d_name;
    public String ad3_regex;
    /**
     * opId, category and bbpsEnable are plain text, so a flag such as bbpsEnable is compared as a
     * string and reads null when unset.
     */
    public String opId;
    public String category;
    public String bbpsEnable;
    public String bank_response;
    /**
     * verified and transfertype are text rather than boolean or enum values, so any comparison on
     * them is a string comparison.
     */
    public String verified;
    public String transfertype;
    public String payeename;
    /**
     * accountno is distinct from accountNumber declared below; setAccountno leaves accountNumber
     * unchanged, and the reverse holds too.
     */
    public String accountno;
    /**
     * ifsc and ifsccode are likewise two independent fields, with no syncing between them.
     */
    public String ifsc;
    /**
     * dateadded is kept as text with no parsing, so ordering by it is string ordering unless the
     * caller converts it.
     */
    public String dateadded;
    public String passbook;
    public String userid;
    public String ifsccode;
    public String accountNumber;
    /**
     * bank, bankName and bankCode are three independent strings; setting one does not fill the
     * others.
     */
    public String bank;
    public String bankName;
    public String bankCode;
    public String operatorName;
    public String branch;
    /**
     * charges is text, so sums or comparisons need a parse that handles null and non-numeric
     * values.
     */
    public String charges;
    /**
     * isSlip is a flag kept as text; when unset it is null, not false.
     */
    public String isSlip;
    public String bankType;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getViewBill() {
        return viewBill;
    }

    public void setViewBill(String viewBill) {
        this.viewBill = viewBill;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getAd1_name() {
        return ad1_name;
    }

    public void setAd1_name(String ad1_name) {
        this.ad1_name = ad1_name;
    }

    public String getAd1_d_name() {
        return ad1_d_name;
    }

    public void setAd1_d_name(String ad1_d_name) {
        this.ad1_d_name = ad1_d_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAd1_regex() {
        return ad1_regex;
    }

    public void setAd1_regex(String ad1_regex) {
        this.ad1_regex = ad1_regex;
    }

    public String getAd2_name() {
        return ad2_name;
    }

    public void setAd2_name(String ad2_name) {
        this.ad2_name = ad2_name;
    }

    public String getAd2_d_name() {
        return ad2_d_name;
    }

    public void setAd2_d_name(String ad2_d_name) {
        this.ad2_d_name = ad2_d_name;
    }

    public String getAd2_regex() {
        return ad2_regex;
    }

    public void setAd2_regex(String ad2_regex) {
        this.ad2_regex = ad2_regex;
    }

    public String getAd3_name() {
        return ad3_name;
    }

    public void setAd3_name(String ad3_name) {
        this.ad3_name = ad3_name;
    }

    public String getAd3_d_name() {
        return ad3_d_name;
    }

    public void setAd3_d_name(String ad3_d_name) {
        this.ad3_d_name = ad3_d_name;
    }

    public String getAd3_regex() {
        return ad3_regex;
    }

    public void setAd3_regex(String ad3_regex) {
        this.ad3_regex = ad3_regex;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBbpsEnable() {
        return bbpsEnable;
    }

    public void setBbpsEnable(String bbpsEnable) {
        this.bbpsEnable = bbpsEnable;
    }

    public String getBank_response() {
        return bank_response;
    }

    public void setBank_response(String bank_response) {
        this.bank_response = bank_response;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getTransfertype() {
        return transfertype;
    }

    public void setTransfertype(String transfertype) {
        this.transfertype = transfertype;
    }

    public String getPayeename() {
        return payeename;
    }

    public void setPayeename(String payeename) {
        this.payeename = payeename;
    }

    /**
     * Returns only accountno; a value stored through setAccountNumber is not seen here.
     */
    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getDateadded() {
        return dateadded;
    }

    public void setDateadded(String dateadded) {
        this.dateadded = dateadded;
    }

    public String getPassbook() {
        return passbook;
    }

    public void setPassbook(String passbook) {
        this.passbook = passbook;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getIsSlip() {
        return isSlip;
    }

    public void setIsSlip(String isSlip) {
        this.isSlip = isSlip;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }
}
