/*
 * Collects a whole Samasta centre's demand. The customer list in Globals.samastaCenterResponse is
 * listed, and the amounts are summed into total while onCreate runs. confirm posts that total with
 * a 10-character mobile number to the Samasta new payment URL. The reply's message becomes
 * Globals.fingpayTransactionId, and CmsOtpScreen replaces this screen with the result forwarded.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Samasta centre's customers with their demand (Globals.samastaCenterResponse): the centre's
 * total is collected with the depositor's mobile number, then confirmed with the OTP.
 */
public class CmsSamastaCenterScreen extends CmsStepScreen {

    /**
     * Built only in onCreate, so it matches the demand list shown on this instance.
     */
    private double total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Center " + getIntent().getStringExtra("CENTER_ID") + "\n");
        for (SamastaDemandData customer : Globals.samastaCenterResponse.getData()) {
            text.append(customer.getCustomerName()).append(": ").append(Utils.getFormattedPrice(customer.getTotalDemandAmount())).append('\n');
            // For example, demands of 1200.5 and 800 give a total of 2000.5, and that is the
            // amount posted.
            total += customer.getTotalDemandAmount();
        }
        messageTv.setText(text.append("Total: ").append(Utils.getFormattedPrice(total)));
        inputEt.setHint("Mobile number");
    }

    @Override
    void confirm(String mobile) {
        // Only the length is checked.
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Map<String, Object> request = new HashMap<>();
        // 326 is the Samasta id in CorporateListScreen's map; isCenter 1 and the centre id as
        // agencyCode mark a centre payment, not a single customer's.
        request.put("corporateSuperMerchantId", 326);
        request.put("isCenter", 1);
        request.put("agencyCode", getIntent().getStringExtra("CENTER_ID"));
        request.put("amount", total);
        request.put("mobileNumber", mobile);
        post(FingPayUtils.getSamastaPaymentNewUrl(), request, reply -> {
            // The service returns the transaction id in message, and CmsOtpScreen reads it from
            // Globals.
            Globals.fingpayTransactionId = reply.get("message").getAsString();
            Intent intent = new Intent(this, CmsOtpScreen.class);
            // FORWARD_RESULT passes the OTP screen's result back to whoever started this screen,
            // because this screen finishes at once.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            // CmsOtpScreen.url() checks IS_CENTER before IS_CUSTOMER, so the Samasta new
            // post-payment URL is picked; no POST_URL is set, and the selected corporate is 326,
            // not 442 or 410.
            intent.putExtra("IS_CUSTOMER", true);
            intent.putExtra("IS_CENTER", true);
            startActivity(intent);
            finish();
        });
    }
}
