package com.fenverix;

/**
 * Told which action was taken on a beneficiary row: the remitter home's rows (BeneficiaryAdapter)
 * and the beneficiary list's rows (BeneficiaryAdapter2); a screen overrides those its rows fire.
 */
public interface BeneficiaryActionListener {

    /** Remitter home: verify the row's account (the row's "not verified" mark). */
    default void onTransferClick(String amount, String accountno, String accountholder, String ifsc, String bankname, String beneidpyt) {
    }

    /** Remitter home: remove an active beneficiary. */
    default void onDeleteClick(String beneId) {
    }

    /** Remitter home: activate a removed beneficiary again. */
    default void onActivateClick(String beneId, String ifsc, String beneAccNo, String accountName, String bankId, String bankName) {
    }

    /** Remitter home: pay the amount typed in the row. */
    default void onPayClick(String amt, String accName, String beneAccNo, String beneId, String ifsc, String bankName, String impsbStatus, String neftStatus, String mode) {
    }

    /** Beneficiary list: pay the amount typed in the row. */
    default void onTransferClicked(String amount, String beneficiaryName, String accountNo, String beneId, String ifsc, String bankId, String remMob, String remName, String remId) {
    }

    /** Beneficiary list: edit the row's beneficiary. */
    default void onEditClicked(String beneficiaryName, String bankId, String accountNo, String ifsc, String beneId, String remId) {
    }

    /** Beneficiary list: delete the row's beneficiary. */
    default void onDeleteClicked(String beneficiaryId) {
    }

    /** Beneficiary list: remove the row's beneficiary. */
    default void onRemoveClicked(String beneficiaryName, String bankId, String accountNo, String ifsc, String beneId, String remId) {
    }
}
