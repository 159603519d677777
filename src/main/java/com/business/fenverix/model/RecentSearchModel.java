/*
 * Holds one saved search entry as public String fields. Since only the default constructor exists,
 * the fields are filled one by one after creation, either through the setters or by direct
 * assignment. Every field starts null, and nothing here checks that the account number, IFSC code
 * or amount are well formed.
 */
package com.business.fenverix.model;

public class RecentSearchModel {
    public String id;
    public String userId;
    public String service;
    public String beneId;
    /**
     * bankId and bank are independent fields, so a record can hold one without the other.
     */
    public String bankId;
    public String mobile;
    public String bank;
    public String beneName;
    public String accountNumber;
    public String ifscCode;

    /**
     * amount stays text. Callers that total or compare amounts must parse it and allow for null.
     */
    public String amount;
    public String accessMode;

    /**
     * Getters return the field as it is, so any field that was never set comes back as null.
     */
    public String getAccessMode() {
        return accessMode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddedData() {
        return addedData;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBeneId() {
        return beneId;
    }

    public String getBeneName() {
        return beneName;
    }

    public String getId() {
        return id;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getService() {
        return service;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddedData(String addedData) {
        this.addedData = addedData;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBeneId(String beneId) {
        this.beneId = beneId;
    }

    public void setBeneName(String beneName) {
        this.beneName = beneName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * addedData is declared last but is an ordinary instance field, read by getAddedData and
     * written by setAddedData. Its position has no effect.
     */
    public String addedData;
}
