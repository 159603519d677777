/*
 * Collects a Tata Capital customer's overdue loan from values in the intent extras. The customer
 * model, loan number, overdue amount and charges are shown, and the input field is hidden. confirm
 * sends these values with the agent's contact details to the initiate-payment URL. goOtp then
 * keeps the reply's transaction id and opens CmsOtpScreen with the agent post-payment URL.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.PGSCustData;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Tata Capital customer's collection: the loan, the overdue amount and charges entered before
 * are confirmed and the payment initiated with its demand, then confirmed with the OTP.
 */
public class CmsIciciDenominationsScreen extends CmsStepScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PGSCustData customer = (PGSCustData) intent.getSerializableExtra("TATA_CAPITAL_MODEL");
        messageTv.setText(customer.getCustomerName() + "\nLoan " + intent.getStringExtra("LOAN_ACC_NUM")
                + "\nAmount: " + intent.getStringExtra("OD_AMOUNT") + "\nCharges: " + intent.getStringExtra("OD_CHARGES"));
        // With the input hidden, confirm ignores its argument.
        inputEt.setVisibility(android.view.View.GONE);
    }

    @Override
    void confirm(String input) {
        Intent intent = getIntent();
        Map<String, Object> request = new HashMap<>();
        // SUPER_MERCHANTID must be a string extra of digits; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        request.put("corporateSuperMerchantId", Integer.parseInt(intent.getStringExtra("SUPER_MERCHANTID")));
        request.put("loanAccountNumber", intent.getStringExtra("LOAN_ACC_NUM"));
        // The amounts go out as the strings received, not parsed into numbers.
        request.put("odAmount", intent.getStringExtra("OD_AMOUNT"));
        request.put("odCharges", intent.getStringExtra("OD_CHARGES"));
        request.put("mobileNumber", intent.getStringExtra("MOBILE_NUMBER"));
        request.put("emailId", intent.getStringExtra("EMAIL_ID"));
        request.put("imei", intent.getStringExtra("IMEI"));
        Utils.logD("initiate " + request);
        // On success, goOtp treats the reply's message as the transaction id.
        post(FingPayUtils.getTatacapitalInitiatePayment(), request, reply -> goOtp(reply, FingPayUtils.getTataAgentPostPaymentUrl()));
    }
}
