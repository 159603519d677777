/*
 * Pays an Adani Gas bill in two confirms on one screen, using the bill that
 * Globals.adaniGasBillDetailsResponse holds when the screen opens. While otpRef is null, confirm
 * takes a mobile number and posts it with the bill to the OTP URL; the reply's otpRefId is kept
 * and the input switches to OTP. The next confirm posts otpRefId and the OTP to the details URL
 * and shows the service's message in a dialog that finishes the screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.data.AdaniGasBillDetailsResponse;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Adani Gas bill found (Globals.adaniGasBillDetailsResponse): the customer's mobile gets the
 * bill payment OTP, and the OTP pays the bill; the service's result is shown.
 */
public class AdaniDetailsScreen extends CmsStepScreen {

    /**
     * Null until the OTP request succeeds; whether it is null decides which step confirm takes.
     */
    private String otpRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdaniGasBillDetailsResponse bill = Globals.adaniGasBillDetailsResponse;
        messageTv.setText(bill.getCustomerName() + "\nBill amount: " + Utils.getFormattedPrice(bill.getBillAmount()));
        inputEt.setHint("Mobile number");
    }

    @Override
    void confirm(String input) {
        AdaniGasBillDetailsResponse bill = Globals.adaniGasBillDetailsResponse;
        Map<String, Object> request = new HashMap<>();
        request.put("customerId", bill.getCustomerId());
        request.put("amount", bill.getBillAmount());
        // The coordinates CorporateListScreen passed, or 0 when the extra is absent.
        request.put("latitude", getIntent().getDoubleExtra("LATITUDE", 0));
        request.put("longitude", getIntent().getDoubleExtra("LONGITUDE", 0));
        // Fixed id, the same one CorporateListScreen maps to AdaniCustomerIdScreen.
        request.put("corporateSuperMerchantId", 945);
        if (otpRef == null) {
            // Only the length is checked, exactly 10 characters; digits are not verified.
            if (input.length() != 10) {
                Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
                return;
            }
            request.put("mobileNumber", input);
            post(FingPayUtils.getAdaniOtpUrl(), request, reply -> {
                // The reply must carry data.otpRefId; if it is missing, the exception is thrown on
                // the UI thread.
                otpRef = reply.get("data").getAsJsonObject().get("otpRefId").getAsString();
                inputEt.setText("");
                inputEt.setHint("OTP");
                messageTv.setText(reply.get("message").getAsString());
            });
        } else {
            request.put("otpRefId", otpRef);
            request.put("otp", input);
            post(FingPayUtils.getAdaniDetailsUrl(), request, reply -> {
                messageTv.setText(reply.get("message").getAsString());
                // Passing true asks the dialog to finish the screen once it is shown.
                showMessage(reply.get("message").getAsString(), true, false);
            });
        }
    }
}
