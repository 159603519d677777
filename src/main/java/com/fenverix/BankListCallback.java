package com.fenverix;

import com.business.fenverix.model.CommonListModel;

/**
 * Told which row of a BankSelectionFragment list was picked; BankListAdapter3 fires the method
 * that fits the list's kind, and a screen overrides the one its list fires.
 */
public interface BankListCallback {

    default void onOperatorSelected(String operatorName, String operatorId) {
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
}
