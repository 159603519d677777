/*
 * Holds a chip withdrawal request field by field, as plain strings, so that the same values can be
 * sent again later. The host screen keeps one instance after the withdrawal request is built. A
 * reversal then reads it back through the getters. Nothing here checks formats or required fields,
 * and whatever text a setter receives is stored as given.
 */
package com.fenverix;

/**
 * The request of a chip withdrawal as it was sent (EmvCreditDebitTask keeps it on the host
 * screen), which a reversal sends again.
 */
public class EmvTransactionData {
    /**
     * Each field starts as an empty string rather than null. A getter returns null only if a
     * setter was given null.
     */
    public String amount = "";
    public String appId = "";
    public String cardAcceptorId = "";
    public String cardAcceptorNameLocation = "";
    public String cardSequenceNumberEmv = "";
    public String chargeAmount = "";
    /**
     * Holds the card's chip data text exactly as it was set, with no length or encoding check made
     * here.
     */
    public String chipDataEmv = "";
    public String clientId = "";
    public String costCenter = "";
    public String creditDebitFlag = "";
    public String currency = "";
    public String fraudScore = "";
    public String isEmv = "";
    public String merchantAddress = "";
    public String merchantPostalCode = "";
    public String mobileNumber = "";
    public String pinData = "";
    public String posDataCode = "";
    public String productCode = "";
    /**
     * The five reserved fields and appId have setters but no getters, so they can only be read
     * through the public fields.
     */
    public String reserved1 = "";
    public String reserved2 = "";
    public String reserved3 = "";
    public String reserved4 = "";
    public String reserved5 = "";
    public String terminalId = "";
    public String track2Data = "";
    public String transactionComment = "";
    public String transactionDate = "";
    public String transactionTime = "";

    /**
     * The getters return the stored string unchanged, so a reversal sends exactly the text the
     * original request held.
     */
    public String getAmount() {
        return amount;
    }

    public String getCardAcceptorId() {
        return cardAcceptorId;
    }

    public String getCardAcceptorNameLocation() {
        return cardAcceptorNameLocation;
    }

    public String getCardSequenceNumberEmv() {
        return cardSequenceNumberEmv;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChipDataEmv() {
        return chipDataEmv;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getCreditDebitFlag() {
        return creditDebitFlag;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFraudScore() {
        return fraudScore;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantPostalCode() {
        return merchantPostalCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPinData() {
        return pinData;
    }

    public String getPosDataCode() {
        return posDataCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    /**
     * transactionComment has a getter but no setter, and can only be given a value through its
     * public field.
     */
    public String getTransactionComment() {
        return transactionComment;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    /**
     * Returns the stored String, not a boolean; compare its text, since any value a setter stored
     * comes back as is.
     */
    public String isEmv() {
        return isEmv;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCardAcceptorId(String cardAcceptorId) {
        this.cardAcceptorId = cardAcceptorId;
    }

    public void setCardAcceptorNameLocation(String cardAcceptorNameLocation) {
        this.cardAcceptorNameLocation = cardAcceptorNameLocation;
    }

    public void setCardSequenceNumberEmv(String cardSequenceNumberEmv) {
        this.cardSequenceNumberEmv = cardSequenceNumberEmv;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChipDataEmv(String chipDataEmv) {
        this.chipDataEmv = chipDataEmv;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public void setCreditDebitFlag(String creditDebitFlag) {
        this.creditDebitFlag = creditDebitFlag;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFraudScore(String fraudScore) {
        this.fraudScore = fraudScore;
    }

    /**
     * The value is whatever text the caller passes; no conversion to a flag is made.
     */
    public void setIsEmv(String isEmv) {
        this.isEmv = isEmv;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantPostalCode(String merchantPostalCode) {
        this.merchantPostalCode = merchantPostalCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }

    public void setPosDataCode(String posDataCode) {
        this.posDataCode = posDataCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public void setReserved5(String reserved5) {
        this.reserved5 = reserved5;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    /**
     * Date and time are two separate strings, each kept exactly as passed, with no format applied
     * or checked.
     */
    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }
}
