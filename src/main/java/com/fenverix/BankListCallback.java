package com.fenverix;

import com.business.fenverix.model.CommonListModel;

/**
 * What a screen hears back from BankSelectionFragment when a row of its list is picked; each
 * screen overrides the choice its list fires. The defaults do nothing.
 */
public interface BankListCallback {

    default void onOperatorSelected(String operatorName, String operatorId) {
    }

    default void onBankSelected(String bankName, String bankId) {
    }

    default void onBankSelected(String bankName, String bankCode, String ifsc) {
    }

    default void onCounterDepositBankSelected(String bankName, String template, String isSlip, String bankCode, String branch) {
    }

    default void onSettlementAccountSelected(String id, String userId, String bank, String payeeName, String accountNo,
                                             String ifsc, String dateAdded, String verified, String status,
                                             String transferType, String bankResponse, String passbook, String remarks) {
    }

    default void onBillerSelected(CommonListModel model) {
    }

    default void onDefaultItemBound() {
    }

    /** A beneficiary was added: the screen that lists them loads its list again. */
    default void onBeneficiaryAdded() {
    }

    default void onModelSelected(CommonListModel model) {
    }

    default void onItemSelected(CommonListModel model) {
    }

    default void onCancel() {
    }

    default void onEmptyList() {
    }

    default void onAccountSelected(String accountNumber, String bankName, String accountType, String ifsc, String beneId) {
    }

    default void onFormComplete(String accountNumber, String holderName, String ifsc, String amount, String type,
                                String bankName, String bankId, String beneficiaryId, String remarks, String balance,
                                String maxLimit, String minLimit, String commission) {
    }

    default void onBankDetails(String bankName, String accountNumber, String ifsc) {
    }

    default void onPanDetails(String panNumber, String panProof, String sourceOfFunds) {
    }

    default void onReceiptDetails(String amount, String totalAmount, String key, String code, String sourceCode,
                                  String type, String branchCode, String uuid, String bankFormat, String dateAndTime,
                                  String statusCode, String message, String formCode) {
    }

    default void onCodeSelected(String code, String formCode) {
    }
}
