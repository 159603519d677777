/*
 * Collects a customer id and remarks, sends them with the stored coordinates as a JSON
 * bill-details request on a background task, and opens the details screen on success. Results
 * travel through static Globals fields: the task clears Globals.lastErrMsg before it starts, then
 * either stores the parsed response or writes an error message. After the task, showErrorDialog
 * decides the path from that message. It shows a dialog when the message is non-empty; otherwise
 * goNext passes the coordinates on and closes this screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.AdaniGasBillDetailsResponse;
import com.selbetix.ubercms_bc_sdk.data.AdaniGasGetBillDetails;
import com.selbetix.ubercms_bc_sdk.data.AdaniResponse;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

public class AdaniCustomerIdScreen extends Activity
{
    private Context context;
    private EditText custIdEt;
    private EditText remarksEt;
    private Button nextBtn;
    private TextView versionTv;
    private DataSource dataSource;
    /**
     * Shared with the background task, which serialises the request object with it.
     */
    private Gson gson = new Gson();
    private CustomDialogRnfi errDlg;
    /**
     * Set on the background thread when the server reports one of two specific status codes, then
     * read when the error dialog is built; nothing here resets it to false.
     */
    private boolean isLogout;
    /**
     * These boxed values stay null if there is no intent; when an intent exists, a missing extra
     * reads as 0.0.
     */
    private Double latitude;
    private Double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adani_customer_screen);

        context = AdaniCustomerIdScreen.this;

        dataSource = new DataSource(this);

        Intent intent = getIntent();

        if (intent != null) {

            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
        }

        custIdEt = (EditText) findViewById(R.id.et_cust_id);
        remarksEt = (EditText) findViewById(R.id.et_remarks);
        nextBtn = (Button) findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(listener);
        versionTv = (TextView) findViewById(R.id.tv_version);

        String str = Utils.getVersion(context);

        if (Utils.isValidString(str)) {

            versionTv.setText("Version : " + str);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btn_next) {

                    // Both fields are trimmed before use, so surrounding spaces are never sent.
                    String custId = custIdEt.getText().toString().trim();
                    String remarks = remarksEt.getText().toString().trim();

                    if (Utils.isValidString(custId)) {

                        try {
                            AdaniGasGetBillDetails billDetails = new AdaniGasGetBillDetails();
                            billDetails.setCustomerId(custId);
                            billDetails.setRemarks(remarks);
                            billDetails.setLatitude(latitude);
                            billDetails.setLongitude(longitude);
                            // The corporate merchant id is a fixed value, not taken from user
                            // input.
                            billDetails.setCorporateSuperMerchantId(945);

                            // The request runs off the UI thread, and its outcome reaches the
                            // screen only through Globals and onPostExecute.
                            new AdaniCustTask().execute(billDetails);
                        }
                        catch (Throwable e) {

                            e.printStackTrace();
                        }
                    }
                    else {

                        Utils.showSimpleAlert(AdaniCustomerIdScreen.this, getString(R.string.cust_id_enter));
                    }
            }
        }
    };

    public class AdaniCustTask extends AsyncTask<AdaniGasGetBillDetails, Object, String>
    {
        @Override
        public void onPreExecute() {
            // Clearing the message first matters: a leftover error from an earlier attempt would
            // otherwise make onPostExecute show that old error instead of moving on.
            Globals.lastErrMsg = "";
            // Any progress dialog still open is dismissed before a new one is created.
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(AdaniGasGetBillDetails... paramVarArgs) {

            try {

                AdaniGasGetBillDetails params = paramVarArgs[0];
                String errMessage;

                if (params != null) {

                    String reqParam = gson.toJson(params);
                    String reqUrl = FingPayUtils.getAdaniReqUrl();

                    if (Utils.isValidString(reqUrl) && Utils.isValidString(reqParam)) {

                        InputStream response = HttpRequest.postData(reqUrl, reqParam, context);

                        if (response != null) {

                            AdaniResponse adaniResponse = (AdaniResponse) Utils.parseResponse(response, AdaniResponse.class);

                            if (adaniResponse != null) {
                                Utils.logD(adaniResponse.toString());

                                // Success needs both a true status and non-null data; a true
                                // status with null data is reported as an empty response.
                                if (adaniResponse.isStatus()) {

                                    AdaniGasBillDetailsResponse billDetailsResponse = adaniResponse.getData();

                                    if (billDetailsResponse != null) {

                                        Globals.adaniGasBillDetailsResponse = billDetailsResponse;
                                        Globals.adaniResponse = adaniResponse;

                                        // Returning while lastErrMsg is still empty is what
                                        // signals success to onPostExecute.
                                        return null;
                                    } else {

                                        errMessage = getString(R.string.response_null);
                                    }
                                } else {

                                    long statusCode = adaniResponse.getStatusCode();
                                    // These two codes mark the failure as a logout case, which is
                                    // handed to the error dialog; every other failure reuses the
                                    // server message in the same way.
                                    if (statusCode == 10006L || statusCode == 10018L) {

                                        isLogout = true;

                                        errMessage = adaniResponse.getMessage();
                                    } else {

                                        Utils.logD("null");
                                        errMessage = adaniResponse.getMessage();
                                    }
                                }
                            } else {

                                errMessage = getString(R.string.response_null);
                            }
                        } else {

                            errMessage = getString(R.string.response_null);
                        }

                        // A blank server message falls back to the generic empty-response text, so
                        // a failed request in this branch always leaves a non-empty message.
                        Globals.lastErrMsg = Utils.isValidString(errMessage) ? errMessage : getString(R.string.response_null);
                    }
                }
            }
            catch (Exception e)
            {
                // An error already recorded is kept, and the exception text becomes the message
                // only when none exists.
                if (Utils.isValidString(Globals.lastErrMsg))
                    return null;
                Globals.lastErrMsg = e.toString();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result)
        {
            // showErrorDialog returns false once it has taken up a pending error message, which
            // stops the move to the next screen; with no message it returns true.
            if (showErrorDialog()){

                Utils.dismissProgressDialog();

                goNext();
            }

            super.onPostExecute(result);
        }
    }

    private boolean showErrorDialog()
    {
        boolean flag = true;
        try
        {
            // A null message and an empty message both count as no error.
            if ((Globals.lastErrMsg != null) &&
                    (Globals.lastErrMsg.length() > 0))
            {
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg,
                        false, isLogout);

                errDlg.setTitle(getString(R.string.alert_dialog_title));
                errDlg.setCancelable(false);
                // The message is cleared before the dialog is shown, so a later check will not
                // show it a second time.
                Globals.lastErrMsg = "";

                Utils.dismissProgressDialog();

                // From here on the error is treated as shown, even if show() fails
                flag = false;

                errDlg.show();
            }
        }
        catch (Exception e)
        {
            Utils.logD(e.toString());
        }
        return flag;
    }

    private void goNext() {

        Intent intent = new Intent(context, AdaniDetailsScreen.class);

        // With FLAG_ACTIVITY_FORWARD_RESULT, a result set by the details screen goes to whatever
        // started this screen, because this screen finishes right away.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);

        startActivity(intent);

        // Finishing this screen removes it from the back stack, so going back from the details
        // screen skips the id entry.
        finish();
    }
}
