/*
 * Initiates payment for a Tata Capital loan that the intent's RESP_MODEL describes. The customer,
 * loan number and amount are shown. confirm posts the loan number, amount and a 10-character
 * mobile number to the init-payment URL, and goOtp opens CmsOtpScreen with the Tata Capital
 * post-payment URL.
 */
package com.selbetix.ubercms_bc_sdk;

import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Tata Capital loan of a scanned collection QR (RESP_MODEL): its amount is initiated with the
 * customer's mobile, then confirmed with the OTP.
 */
public class CmsTataCapitalScreen extends CmsStepScreen {

    /**
     * Read once in onCreate; confirm needs it non-null.
     */
    private TataCapitalQrResponseModel loan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, and the next line then throws NullPointerException.
        loan = (TataCapitalQrResponseModel) getIntent().getSerializableExtra("RESP_MODEL");
        messageTv.setText(loan.getCustomerName() + "\nLoan " + loan.getLoanAccountNumber()
                + "\nAmount: " + Utils.getFormattedPrice(loan.getAmount()));
        inputEt.setHint("Mobile number");
    }

    @Override
    void confirm(String mobile) {
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("loanAccountNumber", loan.getLoanAccountNumber());
        request.put("dropAmount", loan.getAmount());
        request.put("mobileNumber", mobile);
        // On success the reply's message becomes the transaction id for the OTP step.
        post(FingPayUtils.getTataCapitalInitPaymentUrl(), request, reply -> goOtp(reply, FingPayUtils.getTataCapitalPostPaymentUrl()));
    }
}
