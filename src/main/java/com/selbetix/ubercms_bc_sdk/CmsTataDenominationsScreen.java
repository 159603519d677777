/*
 * Initiates a Tata Capital agent's batch deposit for the demand in Globals.tataAgentResponse. The
 * customer, batch id and amount are shown, and the input is hidden. confirm posts the batch,
 * amount and the agent's mobile, email and IMEI from the extras to the agent init-payment URL.
 * goOtp opens CmsOtpScreen with the agent post-payment URL.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.TataCapDemandResponse;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Tata Capital agent's batch deposit (Globals.tataAgentResponse): its demand is initiated
 * with the agent's mobile, then confirmed with the OTP.
 */
public class CmsTataDenominationsScreen extends CmsStepScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TataCapDemandResponse demand = Globals.tataAgentResponse;
        messageTv.setText(demand.getCustomerName() + "\nBatch " + getIntent().getStringExtra("BATCH_ID")
                + "\nAmount: " + Utils.getFormattedPrice(demand.getAmount()));
        // With no input shown, confirm ignores its argument and takes every value from the extras
        // and Globals.
        inputEt.setVisibility(android.view.View.GONE);
    }

    @Override
    void confirm(String input) {
        Intent intent = getIntent();
        Map<String, Object> request = new HashMap<>();
        // A missing or non-numeric SUPER_MERCHANTID string makes parseInt throw
        // NumberFormatException.
        request.put("corporateSuperMerchantId", Integer.parseInt(intent.getStringExtra("SUPER_MERCHANTID")));
        request.put("batchId", intent.getStringExtra("BATCH_ID"));
        request.put("dropAmount", Globals.tataAgentResponse.getAmount());
        request.put("mobileNumber", intent.getStringExtra("MOBILE_NUMBER"));
        request.put("emailId", intent.getStringExtra("EMAIL_ID"));
        request.put("imei", intent.getStringExtra("IMEI"));
        // The same agent post-payment URL that CmsIciciDenominationsScreen uses.
        post(FingPayUtils.getTataAgentInitPaymentUrl(), request, reply -> goOtp(reply, FingPayUtils.getTataAgentPostPaymentUrl()));
    }
}
