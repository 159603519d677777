/*
 * Collects cash against a customer's QR in two confirms. The first confirm opens the ZXing
 * scanner. onActivityResult builds a QrRequestModel from the scanned text, location, IMEI and the
 * stored BC login id, posts it to the amount URL, shows the amount and relabels the button. The
 * next confirm posts the same model to the BC request URL, sets RESULT_OK with the message and
 * shows it in a dialog that finishes the screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

/**
 * The collection by QR: the customer's collection QR is scanned, the service tells the amount
 * dropped for it (collectCash/amountDropped), and the agent's confirmation collects it
 * (collectCash/bcRequest/v2); the service's result is shown.
 */
public class CmsScanQrScreen extends CmsStepScreen {

    /**
     * Set only after the amount lookup succeeds; while it is null, confirm scans again.
     */
    private QrRequestModel qrRequestModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        messageTv.setText((title == null ? "" : title + "\n") + "Scan the customer's collection QR");
        inputEt.setVisibility(android.view.View.GONE);
        // The input is hidden, so the button alone drives both steps.
        confirmBtn.setText("Scan QR");
    }

    @Override
    void confirm(String input) {
        if (qrRequestModel == null) {
            // SAVE_HISTORY false is passed to the scanner; the scan comes back through
            // onActivityResult.
            new IntentIntegrator(this).addExtra("SAVE_HISTORY", false).initiateScan();
        } else {
            post(FingPayUtils.getBcReqUrl(), qrRequestModel, reply -> {
                messageTv.setText(reply.get("message").getAsString());
                // CorporateListScreen shows this MESSAGE once the screen returns with RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("TRANS_STATUS", true).putExtra("MESSAGE", reply.get("message").getAsString()));
                showMessage(reply.get("message").getAsString(), true, false);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A cancelled scan has null contents, so nothing changes and the button still scans.
        if (result == null || result.getContents() == null) {
            return;
        }
        QrRequestModel request = new QrRequestModel();
        request.setScannedQr(result.getContents());
        request.setBcLatitude(getIntent().getDoubleExtra("LATITUDE", 0));
        request.setBcLongitude(getIntent().getDoubleExtra("LONGITUDE", 0));
        request.setImei(getIntent().getStringExtra("IMEI"));
        // USERNAME_PREF holds the bcLoginId that CorporateListScreen saved at login.
        request.setBcLoginId(new DataSource(this).shardPreferences.getValue("USERNAME_PREF"));
        post(FingPayUtils.getAmountUrl(), request, reply -> {
            // Kept only on a successful reply, so a failed lookup leaves scanning as the next
            // step.
            qrRequestModel = request;
            messageTv.setText(getString(R.string.cash_drop_amt) + " " + reply.getAsJsonObject("data").get("amount").getAsString()
                    + ". " + getString(R.string.cash_drop_conf));
            confirmBtn.setText("Confirm");
        });
    }
}
