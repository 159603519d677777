/*
 * Carries one record as seventeen string fields, each public and also wrapped by a plain getter
 * and setter. Writing a field directly has the same effect as calling its setter, since no setter
 * validates or converts. Flags, ids and amounts are all kept as text, so any parsing is left to
 * the code that reads them.
 */
package com.business.fenverix.model;

public class BeneModel {

    public String accountNo;
    public String bankId;
    public String bankName;
    public String bankType;
    /**
     * beneId and beneIdPaytm are independent fields; setting one leaves the other as it was, so
     * both must be set when both are used.
     */
    public String beneId;
    public String beneIdPaytm;
    public String beneName;
    public String ifsc;
    public String impsstatus;
    /**
     * isDeleted and isVerified hold flag text rather than booleans, so comparisons are string
     * comparisons and an unset flag is null, not false.
     */
    public String isDeleted;
    public String isVerified;
    /**
     * limit is text as well; a caller doing arithmetic on it must parse it and handle null or
     * non-numeric values itself.
     */
    public String limit;
    public String mobile;
    public String remId;
    public String remitterName;
    public String status;
    public String yes_status;



    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBeneId() {
        return beneId;
    }

    public void setBeneId(String beneId) {
        this.beneId = beneId;
    }

    public String getBeneIdPaytm() {
        return beneIdPaytm;
    }

    public void setBeneIdPaytm(String beneIdPaytm) {
        this.beneIdPaytm = beneIdPaytm;
    }

    public String getBeneName() {
        return beneName;
    }

    public void setBeneName(String beneName) {
        this.beneName = beneName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getImpsstatus() {
        return impsstatus;
    }

    public void setImpsstatus(String impsstatus) {
        this.impsstatus = impsstatus;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemId() {
        return remId;
    }

    public void setRemId(String remId) {
        this.remId = remId;
    }

    public String getRemitterName() {
        return remitterName;
    }

    public void setRemitterName(String remitterName) {
        this.remitterName = remitterName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The accessor names keep the underscore of yes_status, so tools that derive property names
     * from getters see the property as yes_status.
     */
    public String getYes_status() {
        return yes_status;
    }

    public void setYes_status(String yes_status) {
        this.yes_status = yes_status;
    }
}
