/*
 * Shows how many entries sit in the shared Globals.eurekaForbesDemandReqModelList and the total
 * passed in by the previous screen, and hides the text box because nothing is typed here. On
 * confirm it builds a map request from the intent extras plus that shared list, posts it through
 * the inherited post helper, and passes the reply and a second URL on to goOtp.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Globals;

import java.util.HashMap;
import java.util.Map;

/**
 * The Eureka Forbes sheets entered (Globals.eurekaForbesDemandReqModelList) and their total: the
 * deposit is initiated for the employee and mobile, then confirmed with the OTP.
 */
public class EurekaForbesDenominationScreen extends CmsStepScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The amount extra is shown exactly as passed; if it is absent, string concatenation
        // prints "null" in its place.
        messageTv.setText(Globals.eurekaForbesDemandReqModelList.size() + " sheet(s), total "
                + intent.getStringExtra("AMOUNT_FROM_MERCHANT_DETAILS_SCREEN"));
        inputEt.setVisibility(android.view.View.GONE);
    }

    @Override
    void confirm(String input) {
        Intent intent = getIntent();
        Map<String, Object> request = new HashMap<>();
        // Integer.parseInt throws NumberFormatException when this extra is missing or not a plain
        // integer, so nothing is posted.
        request.put("corporateSuperMerchantId", Integer.parseInt(intent.getStringExtra("SUPER_MERCHANTID")));
        request.put("employeeId", intent.getStringExtra("EMPLOYEED_ID"));
        request.put("mobileNumber", intent.getStringExtra("MOBILE_NUMBER"));
        request.put("demands", Globals.eurekaForbesDemandReqModelList);
        post(FingPayUtils.getInitiatePaymentUrlTag(), request, reply -> goOtp(reply, FingPayUtils.getBajajPostPaymentUrl()));
    }
}
