/*
 * Runs a repayment collection screen with three entry routes: a customer lookup by loan account
 * number, a QR code scan, and an agent batch entry. One shared change listener switches between
 * them through radio groups. Each route builds a request model, posts it as JSON from an
 * AsyncTask, and stores the parsed data in pgsCustData, responseModel or
 * Globals.tataAgentResponse. Background work reports failure only through Globals.lastErrMsg and
 * the isLogout flag; showErrorDialog reads both on the UI thread, clears the message and returns
 * true when nothing is pending, which is the signal to move on. The customer route needs two taps
 * in order: the lookup fills pgsCustData, then the next button checks the typed amounts against it
 * before starting the denominations screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.PGSCustData;
import com.selbetix.ubercms_bc_sdk.data.PGSCustDataResponse;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.data.TataCapAgentResponse;
import com.selbetix.ubercms_bc_sdk.data.TataCapDemandResponse;
import com.selbetix.ubercms_bc_sdk.data.TataCapitalsDemandFetchReqModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.InputStream;

/**
 * Every screen transition here starts the next activity and then finishes this one, so going back
 * does not return to a half-filled form.
 */
public class CmsTataCapitalNewScreen extends Activity{

    /**
     * Holds this activity as the Context passed to dialogs, toasts, the data source and the
     * request helper, including calls made from the background tasks.
     */
    private CmsTataCapitalNewScreen context;
    private EditText et_loan_id;
    private DataSource dataSource;
    private Gson gson = new Gson();
    private ImageView iv_go;
    private boolean goBack;
    /**
     * Set by a background task when the response carries a status code it treats specially, and
     * read by showErrorDialog to pick the dialog variant; it is reset there and at the start of
     * each scan request.
     */
    private boolean isLogout = false;
    private CustomDialogRnfi errDlg;
    private Button btn_scan_qr;
    private TextView or_txt;
    private Button btn_next;
    private RadioGroup rg_type;
    private TextView total_outstanding_txt, total_outstanding_txt_colon;
    private LinearLayout layout_amount_mobile, layout_customer, layout_customer_ml;
    private EditText et_outstanding_amount;
    /**
     * Customer record from the latest successful lookup, cleared to null whenever a new lookup
     * starts; the next button refuses to continue while it is null. Its outstanding amount and
     * charges are the upper limits for what the user may type.
     */
    public PGSCustData pgsCustData;
    private EditText et_outstanding_charges;
    private EditText et_mobile;
    private EditText et_email;
    private TextView tv_outstanding;
    private TextView tv_outstanding_total;
    private TextView tv_employee_name;
    private TextView tv_outstanding_charges;
    private TextView versionTv,screenTv;
    /**
     * Scan result data, set only when the scan request succeeds with data, and then handed to the
     * scan result screen.
     */
    private TataCapitalQrResponseModel responseModel;

    private LinearLayout agentLayout;
    private EditText batchEt, mCollectEt, mobileEt, emailEt;
    private RadioGroup agentRg;
    private Button proceedBtn;
    private RadioGroup customerRg;


    /**
     * Filled from the launching intent; when the extra is absent it is -1, which is later
     * forwarded as the text "-1".
     */
    private int superMerchantId;
    /**
     * Boxed from getDoubleExtra, so an absent extra becomes 0.0 rather than null.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Device identifier from the launching intent, possibly null; the scan request adds it only
     * when valid, while the agent route forwards it as is.
     */
    private String imei;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_tatacapital);
        context = this;
        versionTv = (TextView) findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        // The version label is left untouched when no usable version string comes back.
        if (Utils.isValidString(version))
        {
            version = "Version : " +version;
            versionTv.setText(version);
        }

        et_loan_id = (EditText)findViewById(R.id.et_loan_id);
        dataSource = new DataSource(context);
        iv_go = (ImageView)findViewById(R.id.iv_go);
        tv_outstanding = (TextView)findViewById(R.id.tv_outstanding_amount);
        tv_outstanding_total = (TextView)findViewById(R.id.tv_outstanding_total);
        tv_outstanding_charges = (TextView)findViewById(R.id.tv_outstanding_charges);
        tv_employee_name = (TextView)findViewById(R.id.tv_employee_name);
        layout_customer_ml = (LinearLayout)findViewById(R.id.layout_customer_ml);
        // Customer details stay hidden until a lookup succeeds and CustLoanTask's onPostExecute
        // shows them.
        layout_customer_ml.setVisibility(View.GONE);
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_next.setOnClickListener(listener);
        btn_scan_qr = (Button)findViewById(R.id.btn_scan_qr);
        or_txt = (TextView)findViewById(R.id.or_txt);
        rg_type = (RadioGroup)findViewById(R.id.rg_type);

        total_outstanding_txt = (TextView)findViewById(R.id.total_outstanding_txt);
        total_outstanding_txt_colon = (TextView)findViewById(R.id.total_outstanding_txt_colon);

        layout_amount_mobile = (LinearLayout)findViewById(R.id.layout_amount_mobile);
        layout_customer = (LinearLayout)findViewById(R.id.layout_customer);

        et_outstanding_amount = (EditText)findViewById(R.id.et_outstanding_amount);
        et_outstanding_charges = (EditText)findViewById(R.id.et_outstanding_charges);
        et_mobile = (EditText)findViewById(R.id.et_cust_mobile);
        et_email = (EditText)findViewById(R.id.et_cust_email);

        agentLayout = findViewById(R.id.layout_agent);
        batchEt = findViewById(R.id.et_batch_id);
        mCollectEt = findViewById(R.id.et_mcollect_id);
        mobileEt = findViewById(R.id.et_mobile);
        emailEt = findViewById(R.id.et_email);
        agentRg = findViewById(R.id.rg_agent);
        // All three radio groups share changeListener, which tells them apart by the group's view
        // id.
        agentRg.setOnCheckedChangeListener(changeListener);
        proceedBtn = findViewById(R.id.btn_proceed);
        proceedBtn.setOnClickListener(listener);

        btn_scan_qr.setOnClickListener(listener);
        iv_go.setOnClickListener(listener);

        customerRg = findViewById(R.id.rg_customer); //radiogroup

        customerRg.setOnCheckedChangeListener(changeListener);
        rg_type.setOnCheckedChangeListener(changeListener);
        
        screenTv = findViewById(R.id.tv_screen_name);
        // Globals.selectedCorporateModel must already be set when this screen starts; if it is
        // null, this call throws a NullPointerException and the screen fails to open.
        screenTv.setText(Globals.selectedCorporateModel.getSuperMerchantName());

        Intent intent = getIntent();
        if (intent != null) {
            superMerchantId = intent.getIntExtra("SUPER_MERCHANTID", -1);
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
            imei = intent.getStringExtra("IMEI");
        }
        System.out.println(superMerchantId+" in tata capital");
    }



    // Shows or hides the fields depending on the checked radio button

    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch handles one group; a checkedId that matches no listed button, such as
            // the -1 sent when a group is cleared, falls through and does nothing.
            int groupId = group.getId();
            if (groupId == R.id.rg_customer) {
                if (checkedId == R.id.rb_customer_yes) {
                    layout_amount_mobile.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_customer_no) {
                    Utils.showToast(context, getString(R.string.re_loan_account_number));
                    et_loan_id.setText("");
                    customerRg.clearCheck();
                    et_email.setText("");
                    et_mobile.setText("");
                    et_outstanding_amount.setText("");
                    et_outstanding_charges.setText("");
                    layout_amount_mobile.setVisibility(View.GONE);
                    layout_customer_ml.setVisibility(View.GONE);
                }
            } else if (groupId == R.id.rg_type) {
                // Choosing one type shows its own fields and hides the other type's, so only one
                // set of inputs is visible at a time.
                if (checkedId == R.id.rb_customer) {
                    layout_customer.setVisibility(View.VISIBLE);
                    agentLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_agent) {
                    layout_customer.setVisibility(View.GONE);
                    agentLayout.setVisibility(View.VISIBLE);
                }
            } else if (groupId == R.id.rg_agent) {
                if (checkedId == R.id.rb_agent_yes) {
                    proceedBtn.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_agent_no) {
                    Utils.showToast(context, getString(R.string.re_enter_details));
                    batchEt.setText("");
                    mCollectEt.setText("");
                    mobileEt.setText("");
                    emailEt.setText("");
                    agentRg.clearCheck();
                    proceedBtn.setVisibility(View.GONE);
                }
            }

        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The scan runs in a separate ZXing activity; its result comes back through
            // onActivityResult, which starts AmountTask.
            if (v.getId() == R.id.btn_scan_qr) {
                try {
                    IntentIntegrator qrScanLauncher = new IntentIntegrator(CmsTataCapitalNewScreen.this);
                    qrScanLauncher.addExtra("SAVE_HISTORY", Boolean.FALSE);
                    qrScanLauncher.initiateScan();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (v.getId() == R.id.iv_go) {
                String loanId = et_loan_id.getText().toString();
                if (Utils.isValidString(loanId)) {
                    TataCapitalsDemandFetchReqModel demandFetchReqModel = new TataCapitalsDemandFetchReqModel();
                    demandFetchReqModel.setLoanAccountNumber(loanId);
                    // Lookup and agent requests go to the same endpoint; isCustomer 1 marks a
                    // lookup by loan account number, and the agent route sends 0.
                    demandFetchReqModel.setIsCustomer(1);
                    new CustLoanTask().execute(demandFetchReqModel);
                } else {
                    Utils.showSimpleAlert(context, getString(R.string.valid_loan_account_number));
                }
            } else if (v.getId() == R.id.btn_next) {
                // custLoanNumber is read from the mobile field and is only checked for being
                // non-empty.
                String custLoanNumber = et_mobile.getText().toString();
                String custAmount = et_outstanding_amount.getText().toString();
                String custCharges = et_outstanding_charges.getText().toString();
                String custEmail = et_email.getText().toString();

                // The lookup must have succeeded first, because pgsCustData supplies the limits
                // used below.
                if (pgsCustData == null) {
                    Utils.showSimpleAlert(context, getString(R.string.valid_loan_account_number));
                    return;
                }
                String odAmount = pgsCustData.getOdAmount();
                String odCharges = pgsCustData.getOdCharges();
                // A missing limit counts as 0, so with no outstanding amount on record any
                // positive typed amount fails the check.
                double am = 0, ch = 0;
                if (Utils.isValidString(odAmount)) {
                    am = Double.parseDouble(odAmount);
                }
                if (Utils.isValidString(odCharges)) {
                    ch = Double.parseDouble(odCharges);
                }
                // Checks run in a fixed order and stop at the first failure: amount present and
                // within its limit, charges present and within theirs, mobile present, then email
                // empty or well formed. Example: with limits 1500 and 50, typing 1600 reports the
                // 1500 limit; typing 1500 with charges 60 reports the 50 limit; 1200 with 50, a
                // mobile and no email proceeds.
                if (Utils.isValidString(custAmount)) {
                    double outstanding_amount = Double.parseDouble(custAmount);
                    if (outstanding_amount <=am) {
                        if (Utils.isValidString(custCharges)){
                            double outstanding_charges = Double.parseDouble(custCharges);
                            if (outstanding_charges<=ch) {
                                if (Utils.isValidString(custLoanNumber)) {
                                    if (isValidEmail(custEmail)) {
                                        goNext();
                                    } else {
                                        Utils.showSimpleAlert(context, getString(R.string.valid_email));
                                    }
                                } else {
                                    Utils.showSimpleAlert(context, getString(R.string.valid_mobile));
                                }
                            } else {
                                Utils.showSimpleAlert(context, "Please make sure outstanding Charges should not be more than " + pgsCustData.getOdCharges());}
                        } else {
                            Utils.showSimpleAlert(context, getString(R.string.valid_charges));
                        }
                    } else {
                        Utils.showSimpleAlert(context, "Please make sure outstanding amount should not be more than " + pgsCustData.getOdAmount());}
                } else {
                    Utils.showSimpleAlert(context, getString(R.string.valid_amount));
                }

            } else if (v.getId() == R.id.btn_proceed) {
                // Agent inputs are trimmed before checking, so whitespace alone counts as empty.
                String strBatchId = batchEt.getText().toString().trim();
                String strMcollectId = mCollectEt.getText().toString().trim();
                String strMobile = mobileEt.getText().toString().trim();
                String strEmail = emailEt.getText().toString().trim();
                if (!Utils.isValidString(strBatchId)) {
                    Utils.showSimpleAlert(context, getString(R.string.valid_batch_id));
                    return;
                }
                if (!Utils.isValidString(strMcollectId)) {
                    Utils.showSimpleAlert(context, getString(R.string.valid_mcollect_id));
                    return;
                }
                // The mobile number must be exactly ten characters; its content is not checked for
                // digits here.
                if (!Utils.isValidString(strMobile) || strMobile.length() != 10) {
                    Utils.showSimpleAlert(context, getString(R.string.valid_mobile));
                    return;
                }
                // Email is optional: an empty value passes, but a non-empty one must be well
                // formed.
                if (Utils.isValidString(strEmail) && !Utils.isEmailValid(strEmail)) {
                    Utils.showSimpleAlert(context, getString(R.string.valid_email));
                    return;
                }
                if (!Utils.isValidString(strEmail) || Utils.isValidString(strEmail) && Utils.isEmailValid(strEmail)) {
                    TataCapitalsDemandFetchReqModel demandFetchReqModel = new TataCapitalsDemandFetchReqModel();
                    demandFetchReqModel.setIsCustomer(0);
                    demandFetchReqModel.setBatchId(strBatchId);
                    demandFetchReqModel.setmCollectId(strMcollectId);
                    demandFetchReqModel.setMobileNumber(strMobile);
                    // The email is only set when one was typed; otherwise the model's email field
                    // keeps whatever it was constructed with.
                    if (Utils.isValidString(strEmail)) {
                        demandFetchReqModel.setEmailId(strEmail);
                    }
                    // On success AgentTask stores the demand data in Globals.tataAgentResponse and
                    // opens the agent denominations screen.
                    new AgentTask().execute(demandFetchReqModel);

                }
            }
        }
    };

    /**
     * Hands the confirmed customer record and the typed values to the denominations screen, then
     * finishes. FLAG_ACTIVITY_FORWARD_RESULT passes any result that screen sets back to whoever
     * started this activity, since this one is gone by then.
     */
    private void goNext() {
        Intent intent = new Intent(CmsTataCapitalNewScreen.this, CmsIciciDenominationsScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("IS_FROM_TATA_CAPITAL", true);
        intent.putExtra("TATA_CAPITAL_MODEL", pgsCustData);
        intent.putExtra("OD_AMOUNT", et_outstanding_amount.getText().toString());
        intent.putExtra("OD_CHARGES", et_outstanding_charges.getText().toString());
        intent.putExtra("EMAIL_ID", et_email.getText().toString());
        intent.putExtra("LOAN_ACC_NUM", et_loan_id.getText().toString());
        Utils.logD("superMerchantId >>> "+superMerchantId);
        // The merchant id is sent as a String, unlike the int this screen received, so the
        // receiver must read it with getStringExtra.
        intent.putExtra("SUPER_MERCHANTID", String.valueOf(superMerchantId));
        intent.putExtra("MOBILE_NUMBER", et_mobile.getText().toString());
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        // Unlike the agent route, this reads the device identifier afresh instead of forwarding
        // the imei extra.
        intent.putExtra("IMEI", Utils.getImei(CmsTataCapitalNewScreen.this));
        startActivity(intent);
        finish();
    }

    /**
     * Called only after AmountTask has stored a non-null responseModel, which the scan result
     * screen receives as RESP_MODEL.
     */
    private void goNextScan() {
        Intent intent = new Intent(context, CmsTataCapitalScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("RESP_MODEL", responseModel);
        startActivity(intent);
        finish();
    }

    /**
     * An empty email is accepted; the text comes from an EditText, so it is never null here.
     */
    private boolean isValidEmail(String custEmail) {
        if (custEmail.isEmpty()){
            return true;
        }else {
            if (Utils.isEmailValid(custEmail)){
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns false after showing a dialog and true when no message is pending, so callers
     * continue only on true. The message is cleared so the same error is not shown twice, and the
     * progress dialog is dismissed before the alert appears.
     */
    private boolean showErrorDialog() {
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            // A pending logout status selects the dialog variant with its last flag set. The flag
            // is reset so that a later ordinary error uses the other variant.
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(CmsTataCapitalNewScreen.this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialogRnfi(CmsTataCapitalNewScreen.this, Globals.lastErrMsg, false, false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        }
        return true;
    }

    /**
     * Posts the scanned QR content and, on success, keeps the returned data in responseModel
     * before moving to the scan result screen.
     */
    public class AmountTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        public void onPreExecute() {
            // Dismissing first avoids stacking a second progress dialog. Clearing the error and
            // the logout flag starts this request from a clean state, which onPostExecute relies
            // on.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);

            isLogout = false;

        }

        @Override
        public String doInBackground(QrRequestModel... params) {
            try {
                String url = FingPayUtils.getTataCapitalScanUrl();
                String jsonString = "";
                QrRequestModel reqModel = params[0];
                // With no URL or no request model, jsonString stays empty and nothing is posted.
                // A generic error is then recorded after the catch, so onPostExecute shows a
                // dialog. The same holds when postData returns no stream.
                if (Utils.isValidString(url) && null != reqModel) {
                    jsonString = gson.toJson(reqModel);
                }
                if (Utils.isValidString(jsonString)) {
                    Utils.logD(jsonString);
                    InputStream in = null;
                    in = HttpRequest.postData(url, jsonString, context);
                    if (null != in) {

                        TataCapitalQrResponse respModel = null;
                        String message = null;
                        respModel = (TataCapitalQrResponse) Utils.parseResponse(in, TataCapitalQrResponse.class);
                        if (null != respModel) {
                            Utils.logD(respModel.toString());
                            long statusCode = respModel.getStatusCode();
                            // Either of these two status codes marks the session for the logout
                            // dialog variant, with the server's message as the text shown.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                isLogout = true;
                                message = respModel.getMessage();
                            } else if (respModel.isStatus()) {
                                TataCapitalQrResponseModel data = respModel.getData();
                                if (null != data) {
                                    // This is the only path that leaves Globals.lastErrMsg empty,
                                    // so onPostExecute proceeds only after this assignment.
                                    responseModel = data;
                                    return null;
                                } else {
                                    message = "No data";
                                }
                            } else {
                                message = respModel.getMessage();
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = message;
                    }
                }
            } catch (Exception e) {

                // Any message already recorded is kept; otherwise the exception text becomes the
                // dialog message.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            if (!Utils.isValidString(Globals.lastErrMsg)) {
                Globals.lastErrMsg = getString(R.string.response_null);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // A true result means no error was recorded, which after doInBackground happens only
            // once responseModel has been set.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                goNextScan();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan resets goBack; the result is still passed to the scanner parser below.
        if (resultCode == RESULT_CANCELED) {
            goBack = false;
        }
        // parseActivityResult returns null for request codes other than the scanner's, so
        // unrelated results are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String scannedString = scanResult.getContents();
            if (Utils.isValidString(scannedString)) {
                goBack = true;
                // Each double quote in the scanned text gets a backslash in front, so a scan of
                // {"id":1} is sent as {\"id\":1}.
                String replaceStr = scannedString.replaceAll("\"", "\\\\\"");

                Utils.logD("Scan Content : " + replaceStr);

                QrRequestModel model = new QrRequestModel();

                model.setBcLatitude(latitude);
                model.setBcLongitude(longitude);

                // The logged-in user name comes from shared preferences and is sent only when
                // present.
                String userName = dataSource.shardPreferences.getValue("USERNAME_PREF");
                if (Utils.isValidString(userName)) {
                    model.setBcLoginId(userName);
                }
                Utils.logD("setBcLoginId  " + userName);

                model.setScannedQr(replaceStr);

                if (Utils.isValidString(imei)) {
                    model.setImei(imei);
                }

                // A new task object is created for each scan because an AsyncTask instance can be
                // executed only once.
                AmountTask amountTask = new AmountTask();
                amountTask.execute(model);
            }
        }

    }

    /**
     * Looks up a loan account and, on success, keeps the customer record in pgsCustData and fills
     * the outstanding fields.
     */
    public class CustLoanTask extends AsyncTask<TataCapitalsDemandFetchReqModel, Object, String> {

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            // Clearing pgsCustData and hiding the details first means an earlier lookup's record
            // is neither shown nor used by the next button while this request runs or after it
            // fails.
            pgsCustData = null;
            layout_customer_ml.setVisibility(View.GONE);
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(TataCapitalsDemandFetchReqModel... params) {
            try {
                String url = FingPayUtils.getTatacapitalDemandFetchURL();
                String jsonString = "";
                TataCapitalsDemandFetchReqModel reqModel = params[0];
                if (Utils.isValidString(url) && null != reqModel) {
                    jsonString = gson.toJson(reqModel);
                }
                if (Utils.isValidString(jsonString)) {
                    Utils.logD(jsonString);
                    InputStream in = null;
                    in = HttpRequest.postData(url, jsonString, context);
                    if (null != in) {

                        PGSCustDataResponse respModel = null;
                        String message = null;
                        respModel = (PGSCustDataResponse) Utils.parseResponse(in, PGSCustDataResponse.class);
                        if (null != respModel) {
                            Utils.logD(respModel.toString());
                            long statusCode = respModel.getStatusCode();
                            // Only this status code sets the logout flag here, while the scan
                            // request also treats a second code that way.
                            if (statusCode == 10006L) {
                                isLogout = true;
                                message = respModel.getMessage();
                            } else if (respModel.isStatus()) {
                                PGSCustData data = respModel.getData();
                                if (null != data) {
                                    pgsCustData = data;
                                    return null;
                                } else {
                                    message = "No data";
                                }
                            } else {
                                message = respModel.getMessage();
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = message;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }

            // No fallback message is set here. When no request is posted or no stream comes back,
            // lastErrMsg stays empty and no dialog appears; with pgsCustData still null, the
            // progress dialog is just dismissed and the details stay hidden.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // When a dialog was shown, the customer details stay hidden.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                // pgsCustData can be null even when no error is pending, as described above, so
                // the details are shown only when a record arrived.
                if (pgsCustData != null) {
                    layout_customer_ml.setVisibility(View.VISIBLE);

                    String customername = pgsCustData.getCustomerName();
                    if (Utils.isValidString(customername)) {
                        tv_employee_name.setText(customername);
                    } else {
                        tv_employee_name.setText("");
                    }

                    // Charges and amount go both to the labels and to the editable fields, so the
                    // editable fields start at the full outstanding values, which the user may
                    // lower.
                    String odCharges = pgsCustData.getOdCharges();
                    if (Utils.isValidString(odCharges)){
                        tv_outstanding_charges.setText(odCharges);
                        et_outstanding_charges.setText(odCharges);
                    } else{
                        tv_outstanding_charges.setText("");
                        et_outstanding_charges.setText("");
                    }
                    String amount = pgsCustData.getOdAmount();
                    if (Utils.isValidString(amount)) {
                        tv_outstanding.setText(amount);
                        et_outstanding_amount.setText(pgsCustData.odAmount);
                    } else {
                        tv_outstanding.setText("");
                        et_outstanding_amount.setText("");
                    }

                    String odAmount = pgsCustData.getOdAmount();
                    String odCharges1 = pgsCustData.getOdCharges();
                    // The total is recomputed from the record, not from the edit fields, and a
                    // missing value counts as 0. Example: amount "1500.50" and charges "49.50"
                    // give 1550.0, shown as "1550.0" by String.valueOf.
                    double am = 0,ch = 0,total = 0;
                    if (Utils.isValidString(odAmount)) {
                        am = Double.parseDouble(odAmount);
                    }
                    if (Utils.isValidString(odCharges1)){
                        ch = Double.parseDouble(odCharges1);
                    }
                    total = am + ch;
                    tv_outstanding_total.setText(String.valueOf(total));
                }
            }
        }
    }

    /**
     * Sends the agent's batch and collection ids to the same endpoint as the lookup and, on
     * success, keeps the demand in Globals.tataAgentResponse.
     */
    public class AgentTask extends AsyncTask<TataCapitalsDemandFetchReqModel, Object, String> {

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(TataCapitalsDemandFetchReqModel... params) {
            try {
                String url = FingPayUtils.getTatacapitalDemandFetchURL();
                String jsonString = "";
                TataCapitalsDemandFetchReqModel reqModel = params[0];
                if (Utils.isValidString(url) && null != reqModel) {
                    jsonString = gson.toJson(reqModel);
                }
                if (Utils.isValidString(jsonString)) {
                    Utils.logD(jsonString);
                    InputStream in = null;
                    in = HttpRequest.postData(url, jsonString, context);
                    if (null != in) {

                        TataCapAgentResponse respModel = null;
                        String message = null;
                        respModel = (TataCapAgentResponse) Utils.parseResponse(in, TataCapAgentResponse.class);
                        if (null != respModel) {
                            Utils.logD(respModel.toString());
                            long statusCode = respModel.getStatusCode();
                            // Only this status code sets the logout flag for the agent route.
                            if (statusCode == 10006L) {
                                isLogout = true;
                                message = respModel.getMessage();
                            } else if (respModel.isStatus()) {
                                TataCapDemandResponse data = respModel.getData();
                                if (null != data) {
                                    Globals.tataAgentResponse = data;
                                    return null;
                                } else {
                                    message = getString(R.string.no_data);
                                }
                            } else {
                                message = respModel.getMessage();
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = message;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            // Unlike CustLoanTask, this sets a fallback message whenever no success path returned,
            // so the next screen opens only after the demand has been stored.
            if (!Utils.isValidString(Globals.lastErrMsg)) {
                Globals.lastErrMsg = getString(R.string.response_null);
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (showErrorDialog()) {
                Utils.dismissProgressDialog();

                // The demand data itself is not put in the intent; only the ids, location and
                // contact details go as extras.
                Intent intent = new Intent(context, CmsTataDenominationsScreen.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                String superMerchId = String.valueOf(superMerchantId);
                intent.putExtra("SUPER_MERCHANTID", String.valueOf(superMerchantId));
                // imei is forwarded as received, and is null when the launching intent lacked it.
                intent.putExtra("IMEI", imei);
                intent.putExtra("LATITUDE", latitude);
                intent.putExtra("LONGITUDE", longitude);
                intent.putExtra("MOBILE_NUMBER", mobileEt.getText().toString().trim());

                // The email extra is left out when empty, so the receiver sees no extra at all
                // rather than an empty string.
                String email = emailEt.getText().toString().trim();
                if (Utils.isValidString(email)) {
                    intent.putExtra("EMAIL_ID", email);
                }

                intent.putExtra("BATCH_ID", batchEt.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        }
    }
}
