package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The OTP confirmation most collection flows end in: the OTP the service sent for the payment
 * initiated before (Globals.fingpayTransactionId) is posted to the flow's post-payment URL and
 * the service's result is shown; OK closes the screen with TRANS_STATUS, MESSAGE and TXN_ID.
 */
public class CmsOtpScreen extends CmsStepScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageTv.setText("Enter the OTP sent for transaction " + Globals.fingpayTransactionId);
        inputEt.setHint("OTP");
    }

    /** The post-payment URL of the flow that initiated the payment. */
    String url() {
        Intent intent = getIntent();
        if (intent.hasExtra("POST_URL")) {
            return intent.getStringExtra("POST_URL");
        } else if (Globals.selectedCorporate == 442) {
            return FingPayUtils.getBajajPostPaymentUrl();
        } else if (Globals.selectedCorporate == 410) {
            return FingPayUtils.getSvatantraPostPaymentNewUrl();
        } else if (intent.hasExtra("IS_CENTER")) {
            return FingPayUtils.getSamastaPostPaymentNewUrl();
        } else if (intent.getBooleanExtra("IS_CUSTOMER", false)) {
            return FingPayUtils.getSamastaPostPaymentUrl();
        }
        return FingPayUtils.getMuthootPostPaymentUrl();
    }

    @Override
    void confirm(String otp) {
        if (otp.length() < 4) {
            Utils.showSimpleAlert(this, "Please enter a valid OTP");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("fingpayTransactionId", Globals.fingpayTransactionId);
        request.put("otp", otp);
        request.put("corporateSuperMerchantId", Globals.selectedCorporate);
        post(url(), request, reply -> {
            String message = reply.get("message").getAsString();
            setResult(RESULT_OK, new Intent().putExtra("TRANS_STATUS", true)
                    .putExtra("MESSAGE", message).putExtra("TXN_ID", Globals.fingpayTransactionId));
            messageTv.setText(message);
            showMessage(message, true, false);
        });
    }
}
