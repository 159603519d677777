/*
 * Collects a Svatantra group's demand. The customers in Globals.fetchList are listed, and their
 * amounts are summed into total while onCreate runs. confirm posts the mobile number, total, the
 * whole list and the location to the Svatantra new payment URL. goOtp then opens CmsOtpScreen with
 * the Svatantra new post-payment URL.
 */
package com.selbetix.ubercms_bc_sdk;

import android.os.Bundle;

import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Svatantra group's customers with their demand (Globals.fetchList): the group's total is
 * collected with the depositor's mobile number, then confirmed with the OTP.
 */
public class CmsSvatantraCustNewScreen extends CmsStepScreen {

    /**
     * Built only in onCreate, summed from the same list that is shown.
     */
    private double total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (SvatantraDemandFetchResponseModel customer : Globals.fetchList) {
            text.append(customer.getUserName()).append(": ").append(Utils.getFormattedPrice(customer.getTotalDemandAmount())).append('\n');
            // For example, 500 and 250.75 make a total of 750.75, sent as dropAmount.
            total += customer.getTotalDemandAmount();
        }
        messageTv.setText(text.append("Total: ").append(Utils.getFormattedPrice(total)));
        inputEt.setHint("Mobile number");
    }

    @Override
    void confirm(String mobile) {
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("corporateSuperMerchantId", 410);
        request.put("mobileNumber", mobile);
        request.put("dropAmount", total);
        // The full fetched list is sent, serialized by Gson inside post.
        request.put("requestedCustomersData", Globals.fetchList);
        request.put("bcLatitude", getIntent().getDoubleExtra("LATITUDE", 0));
        request.put("bcLongitude", getIntent().getDoubleExtra("LONGITUDE", 0));
        // The explicit POST_URL is the same URL that CmsOtpScreen.url() picks for corporate 410.
        post(FingPayUtils.getSvatantraPaymentNewUrl(), request, reply -> goOtp(reply, FingPayUtils.getSvatantraPostPaymentNewUrl()));
    }
}
