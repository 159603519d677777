/*
 * Takes a collection payment for either a customer or an agent employee, in steps. The type radio
 * group sets isCustomer. Tapping go posts the typed ID through AgencyTask, which stores the
 * matched record in samastaDemandData or midlandAgentResponseModel and then shows its details.
 * Confirming those details with a second radio group reveals the amount, mobile and next controls.
 * Next checks the ID against the stored record, builds a SamastaPaymentReqModel (also kept in
 * Globals) and runs one of two payment tasks. Every task reports failure through the shared
 * Globals.lastErrMsg, which showErrorDialog reads and clears; on success the response message
 * becomes the transaction id and goNext opens the OTP screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.CollectCashResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.Date;

/**
 * Activity that drives the whole lookup, confirm and pay sequence; the fields below carry state
 * between the click handlers and the background tasks.
 */
public class CmsDvaraScreen extends Activity {
    private Context context;
    private DataSource dataSource;
    private Gson gson = new Gson();
    private Intent intent;
    /**
     * Set by any background task when a response carries status code 10006; showErrorDialog reads
     * it to pick the dialog variant and resets it to false.
     */
    private boolean isLogout = false;
    private double tradeBalance = 0.0;
    /**
     * False until the type group picks the customer option; it selects the lookup response class,
     * the payment task, the ID field compared on next and the alert texts.
     */
    private boolean isCustomer = false;
    /**
     * Defaults to true and is changed only by the customer confirmation group; it is sent as 1 or
     * 0 on the customer payment path only.
     */
    private boolean isCenter = true;
    /**
     * Read from the SUPER_MERCHANTID extra, -1 when the extra is absent, and copied into every
     * lookup and payment request.
     */
    public int superMerchantId;


    private TextView memberTv, centerTv, employeeNameTv, employeeNumberTv, employeeBranchCodeTv,employeeBranchNameTv;
    private RadioGroup agentRg;
    private Button nextBtn;
    private TextView screenTv;
    private LinearLayout agentMlLayout, customerML, amountMobileLayout;
    private ImageView goIv;
    private CustomDialogRnfi errDlg;
    private EditText amountEt, mobileEt;
    /**
     * Preset amount from the AMOUNT extra; when valid, onCreate puts it in the amount field and
     * locks that field.
     */
    private String amount;
    /**
     * Written on the background thread by whichever payment task ran last and read in its
     * onPostExecute; both payment tasks share it.
     */
    private PaymentResponse trResponse;
    private TextView versionTv;
    private CollectCashResponseModel responseModel;
    private RadioButton rb_agent;
    private LinearLayout empNumL, branchCodeL, branchNameL;
    private EditText memberIdEt;
    /**
     * Customer record from the last successful customer lookup; the type group listener sets it
     * back to null on every type change.
     */
    private SamastaDemandData samastaDemandData = null;
    /**
     * Agent record from the last successful agent lookup; the type group listener does not clear
     * it.
     */
    private MidlandAgentResponseModel midlandAgentResponseModel = null;
    private  TextView tradeBalTv;
    private TextView agentCustTv;
    private RelativeLayout layoutMemberId;
    private CheckBox checkBox;
    private TextView  termsTv;
    /**
     * Coordinates from the LATITUDE and LONGITUDE extras, 0.0 when missing, sent with each payment
     * request.
     */
    private Double latitude, longitude;

    /**
     * One click handler for the next button and the go icon, dispatched on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_next) {

                    // This local amount hides the field of the same name and reads the current
                    // text, which equals the preset when the field is locked.
                    String amount = amountEt.getText().toString().trim();
                    String mobile = mobileEt.getText().toString().trim();

                    String agecyCode = memberIdEt.getText().toString().trim();
                    Utils.logD("Agency : " + agecyCode);

                    if (samastaDemandData != null) {
                        Utils.logD("LAN:" + samastaDemandData.getLoanAccountNo());
                    }

                    if (midlandAgentResponseModel != null) {
                        Utils.logD("Sapcode:" + midlandAgentResponseModel.getSapCode());
                    }

                    // Because && binds tighter than ||, this reads as (customer and ID equals the
                    // loan account number) or (agent and ID equals the sap code), ignoring case;
                    // e.g. an agent typing "ab12" against sap code "AB12" passes. It stops a
                    // payment if the ID was edited after the lookup.
                    if (isCustomer && agecyCode.equalsIgnoreCase(samastaDemandData.getLoanAccountNo())
                            || !isCustomer && agecyCode.equalsIgnoreCase(midlandAgentResponseModel.getSapCode())) {
                        Utils.logD("cust 1");
                        // The amount must be non-blank and not exactly "0"; a value like "0.0"
                        // passes this text check.
                        if (Utils.isValidString(amount) && !amount.equalsIgnoreCase("0")) {
                            Utils.logD("cust 2");
                            // Only the length is checked here: the mobile number must be exactly
                            // 10 characters.
                            if (Utils.isValidString(mobile) && mobile.length() == 10) {
                                // Double.valueOf throws on non-numeric amounts. The Throwable
                                // catch below logs it and shows the amount alert, so no task
                                // starts.
                                try {
                                    // Customer path: adds the center flag and posts through
                                    // PaymentCustInitiateTask; the agent branch below leaves the
                                    // flag unset and uses PaymentInitiateTask.
                                    if (isCustomer) {
                                        SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
                                        if (isCenter)
                                            reqModel.setIsCenter(1);
                                        else
                                            reqModel.setIsCenter(0);

                                        reqModel.setAgencyCode(memberIdEt.getText().toString().trim());

                                        reqModel.setAmount(Double.valueOf(amount));
                                        reqModel.setMobileNumber(mobile);
                                        reqModel.setCustomerLoanData(samastaDemandData);
                                        reqModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                        reqModel.setCorporateSuperMerchantId(superMerchantId);
                                        // Login id is read from shared preferences under
                                        // USERNAME_PREF; when it is blank the request goes out
                                        // without it.
                                        String bcLoginId = dataSource.shardPreferences.getValue("USERNAME_PREF");
                                        if (Utils.isValidString(bcLoginId)) {
                                            reqModel.setBcLoginId(bcLoginId);
                                        } else {
                                            Utils.logD("gjhbj");
                                        }
                                        reqModel.setBcLatitude(latitude);
                                        reqModel.setBcLongitude(longitude);
                                        // The request is published to Globals before the task
                                        // starts, so later screens can read the same amounts and
                                        // ids.
                                        Globals.samastaPaymentReqModel = reqModel;
                                        Utils.logD("mid :bkbk");
                                        new PaymentCustInitiateTask().execute(reqModel);
                                    } else {
                                        // Agent path: same fields minus the center flag; the
                                        // customer loan data is whatever samastaDemandData holds,
                                        // and a type change always clears it.
                                        SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
                                        reqModel.setAmount(Double.valueOf(amount));
                                        reqModel.setMobileNumber(mobile);
                                        reqModel.setCustomerLoanData(samastaDemandData);
                                        reqModel.setCorporateSuperMerchantId(superMerchantId);
                                        reqModel.setAgencyCode(memberIdEt.getText().toString().trim());


                                        reqModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                        String bcLoginId = dataSource.shardPreferences.getValue("USERNAME_PREF");
                                        if (Utils.isValidString(bcLoginId)) {
                                            reqModel.setBcLoginId(bcLoginId);
                                        }
                                        reqModel.setBcLatitude(latitude);
                                        reqModel.setBcLongitude(longitude);
                                        Globals.samastaPaymentReqModel = reqModel;
                                        Utils.logD("bbj");
                                        new PaymentInitiateTask().execute(reqModel);
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                    Utils.logD("exception cust :" + t.toString());
                                    Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_amount));
                                }
                            } else {
                                Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_mobile));
                            }
                        } else {
                            Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_amount));
                        }
                    } else if (!isCustomer) {
                        Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_employee_id));
                    } else {
                        Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_member_id));
                    }

            } else if (id == R.id.iv_go) {
                    // Go: validates the typed ID and starts a lookup with it.
                    String memberId = memberIdEt.getText().toString().trim();
                    if (Utils.isValidString(memberId)) {
                        // Panels from any earlier lookup are hidden before the request, and
                        // amount, mobile and next are hidden for both types, so nothing can be
                        // paid until the new result is confirmed.
                        if (!isCustomer) {
                            customerML.setVisibility(View.GONE);
                            agentMlLayout.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);
                        nextBtn.setVisibility(View.GONE);

                        if (isCustomer) {
                            // Customer lookup sends customerFlag 1 and sets no agent flag; the
                            // agent lookup sends customerFlag 0 with agentFlag 1. Both use
                            // AgencyTask, which picks the response class from isCustomer.
                            MahindraReqModel model = new MahindraReqModel();
                            model.setSapCode(memberId);
                            model.setCorporateSuperMerchantId(superMerchantId);
                            model.setCustomerFlag(1);
                            Utils.logD("reqmodel" + model);

                            new AgencyTask().execute(model);
                        } else {
                            MahindraReqModel reqModel = new MahindraReqModel();
                            reqModel.setSapCode(memberId);
                            reqModel.setCorporateSuperMerchantId(superMerchantId);
                            reqModel.setCustomerFlag(0);
                            reqModel.setAgentFlag(1);

                            new AgencyTask().execute(reqModel);
                        }

                        Utils.dismissKeyboard(memberIdEt);
                    } else {
                        if (!isCustomer) {

                            Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_employee_id));
                        } else {
                            Utils.showSimpleAlert(CmsDvaraScreen.this, getString(R.string.valid_member_id));
                        }
                    }
            }

        }
    };

    /**
     * One listener serves three radio groups and branches on the group id; clearCheck calls from
     * this class re-enter it with checkedId -1, which the else-return branches ignore.
     */
    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getId();
            if (id == R.id.rg_customer_ml) {

                    // Customer confirmation: either choice sets isCenter and reveals the payment
                    // controls; any other id, such as -1 after clearCheck, leaves the UI
                    // unchanged.
                    if (checkedId == R.id.rb_center) {
                        isCenter = true;
                    } else if (checkedId == R.id.rb_individual) {
                        isCenter = false;
                    } else return;

                    amountMobileLayout.setVisibility(View.VISIBLE);
                    samastaDemandData.getTotalDemandAmount();
                    nextBtn.setVisibility(View.VISIBLE);
                    // setCustomerData fills the member and centre text and shows the amount, next
                    // and customer panels.
                    setCustomerData();

            } else if (id == R.id.rg_agent) {

                    // Agent confirmation: "yes" reveals the payment controls via setAgentData;
                    // "no" resets the screen so the employee ID can be typed again.
                    if (checkedId == R.id.rb_agent_yes) {
                        amountMobileLayout.setVisibility(View.VISIBLE);
                        setAgentData();
                    } else if (checkedId == R.id.rb_agent_no) {

                        Utils.showToast(context, getString(R.string.re_enter_employee_id));
                        memberIdEt.setText("");
                        // Clearing the group here fires this listener again with -1, which falls
                        // to the return below.
                        agentRg.clearCheck();
                        layoutMemberId.setVisibility(View.VISIBLE);
                        agentMlLayout.setVisibility(View.GONE);
                        amountMobileLayout.setVisibility(View.GONE);
                        nextBtn.setVisibility(View.GONE);

                    } else return;

            } else if (id == R.id.rg_type) {

                    // Type selection: sets isCustomer and the ID label, then resets every later
                    // step so nothing from the previous type stays visible or payable.
                    layoutMemberId.setVisibility(View.VISIBLE);
                    agentCustTv.setVisibility(View.VISIBLE);

                    if (checkedId == R.id.rb_customer) {
                        isCustomer = true;
                        agentCustTv.setVisibility(View.VISIBLE);
                        agentCustTv.setText(getString(R.string.member_id));
                    } else if (checkedId == R.id.rb_agent) {
                        isCustomer = false;
                        agentCustTv.setVisibility(View.VISIBLE);
                        agentCustTv.setText(getString(R.string.employee_id));
                    } else return;

                    memberIdEt.setText("");
                    agentRg.clearCheck();
                    layoutMemberId.setVisibility(View.VISIBLE);
                    agentMlLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    customerML.setVisibility(View.GONE);
                    // Only the customer record is cleared here; the agent record is replaced on
                    // the next successful agent lookup.
                    samastaDemandData = null;
            }
        }
    };

    /**
     * Posts the lookup request and leaves its result in the activity fields, not in the task
     * result; errors travel through Globals.lastErrMsg.
     */
    public class AgencyTask extends AsyncTask<MahindraReqModel, Object, String> {

        @Override
        public void onPreExecute() {
            // Any open progress dialog is dismissed before a new one is shown, and the error text
            // is emptied so a stale message is not blamed on this request.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(MahindraReqModel... params) {
            try {
                Utils.logD("agencyTask doInbackground called");
                String url = FingPayUtils.getMidlandReqUrl();
                String jsonReq = "";
                MahindraReqModel reqModel = params[0];
                // With an invalid URL or a null model the body stays empty and no request is sent.
                // That case, like a null response stream, records no error, so onPostExecute
                // proceeds as on success.
                if (Utils.isValidString(url) && reqModel != null) {
                    jsonReq = gson.toJson(reqModel);
                }

                if (Utils.isValidString(jsonReq)) {
                    Utils.logD(jsonReq);

                    InputStream response = HttpRequest.postData(url, jsonReq, context);
                    if (response != null) {
                        if (isCustomer) {
                            MidlandResponse mahindraResponse = Utils.parseResponse(response, MidlandResponse.class);
                            if (mahindraResponse != null) {
                                Utils.logD(mahindraResponse.toString());
                                // Status code 10006 marks logout and shows the server message; a
                                // true status stores the record; anything else shows the server
                                // message or the generic null-response text.
                                if (mahindraResponse.getStatusCode() == 10006) {
                                    isLogout = true;
                                    Globals.lastErrMsg = mahindraResponse.getMessage();
                                } else if (mahindraResponse.isStatus()) {
                                    SamastaDemandData dataModel = mahindraResponse.getData();
                                    if (dataModel != null) {
                                        samastaDemandData = dataModel;
                                    } else {
                                        Globals.lastErrMsg = "No data";
                                    }
                                } else {
                                    Globals.lastErrMsg = Utils.isValidString(mahindraResponse.getMessage()) ? mahindraResponse.getMessage() : getString(R.string.response_null);
                                }
                            } else {
                                Globals.lastErrMsg = getString(R.string.response_null);
                            }
                        } else {
                            MidlandAgentResponse midlandAgentResponse = Utils.parseResponse(response, MidlandAgentResponse.class);
                            Utils.logD("MidlandAgentResponse " + midlandAgentResponse);

                            if (midlandAgentResponse != null) {
                                Utils.logD(midlandAgentResponse.toString());
                                if (midlandAgentResponse.getStatusCode() == 10006) {
                                    isLogout = true;
                                    Globals.lastErrMsg = midlandAgentResponse.getMessage();
                                } else if (midlandAgentResponse.isStatus()) {
                                    MidlandAgentResponseModel dataModel = midlandAgentResponse.getData();
                                    if (dataModel != null) {
                                        midlandAgentResponseModel = dataModel;
                                    } else {
                                        Globals.lastErrMsg = "No data";
                                    }
                                } else {
                                    Globals.lastErrMsg = Utils.isValidString(midlandAgentResponse.getMessage()) ? midlandAgentResponse.getMessage() : getString(R.string.response_null);
                                }
                            } else {
                                Globals.lastErrMsg = getString(R.string.response_null);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // An exception's text is used only when no message was set earlier in this run, so
                // a server message recorded before a later failure is kept.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            // The return value is always null; onPostExecute reads the fields set above.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // showErrorDialog returns true only when no error is pending; on an error it dismisses
            // the progress dialog and shows the message itself.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                if (isCustomer) {

                    if (samastaDemandData != null) {
                        String name = samastaDemandData.getCustomerName();
                        String center = samastaDemandData.getGroupName();
                        Utils.logD("amount" + samastaDemandData.getTotalDemandAmount());
                        customerML.setVisibility(View.GONE);
                        // The customer panel appears only when both name and centre are valid;
                        // otherwise it stays hidden.
                        if (Utils.isValidString(name) && Utils.isValidString(center)) {
                            Utils.logD("test1");
                            memberTv.setText(name);
                            centerTv.setText(center);
                            customerML.setVisibility(View.VISIBLE);
                        }else {
                            Utils.logD("test2");
                            customerML.setVisibility(View.GONE);
                        }
                        ((RadioGroup) findViewById(R.id.rg_customer_ml)).clearCheck();
                        amountMobileLayout.setVisibility(View.GONE);
                    }

                } else {
                    if (midlandAgentResponseModel != null) {
                        // Clearing the agent group forces a fresh "yes", which reveals the payment
                        // controls through setAgentData.
                        agentRg.clearCheck();
                        String empName = midlandAgentResponseModel.getEmployeeName();
                        if(Utils.isValidString(empName)) {
                            employeeNameTv.setText(empName);
                            empNumL.setVisibility(View.VISIBLE);
                            branchCodeL.setVisibility(View.VISIBLE);
                            branchNameL.setVisibility(View.VISIBLE);
                            // The employee name is already set above; this fills mobile number,
                            // branch code and branch name.
                            setDvaraAgentData();
                            agentMlLayout.setVisibility(View.VISIBLE);
                        } else {
                            agentMlLayout.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);
                    }
                }

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the agent payment request to its own payment URL and stores the parsed reply in
     * trResponse; the flow matches PaymentCustInitiateTask.
     */
    public class PaymentInitiateTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(SamastaPaymentReqModel... params) {
            try {
                String url = FingPayUtils.getAmulPaymentUrl();
                String jsonReq = "";
                SamastaPaymentReqModel reqModel = params[0];
                if (Utils.isValidString(url) && reqModel != null) {
                    jsonReq = gson.toJson(reqModel);
                }

                if (Utils.isValidString(jsonReq)) {
                    Utils.logD(jsonReq);
                    InputStream response = HttpRequest.postData(url, jsonReq, context);
                    if (response != null) {
                        trResponse = Utils.parseResponse(response, PaymentResponse.class);
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());
                            if (trResponse.getStatusCode() == 10006) {
                                isLogout = true;
                                Globals.lastErrMsg = trResponse.getMessage();
                            } else {
                                // Every parsed reply other than status code 10006 is published to
                                // Globals.paymentResponse, whether its status is true or false.
                                Globals.paymentResponse = trResponse;
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    }

                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                // A true status is not enough: the message must also be non-blank, because it
                // becomes the transaction id; with a blank message the screen simply stays put.
                if (trResponse != null && trResponse.isStatus()) {
                    if (Utils.isValidString(trResponse.getMessage())) {
                        Globals.fingpayTransactionId = trResponse.getMessage();
                        goNext();
                    }
                } else {
                    // On failure the error is reset and set only from the server message, and the
                    // second showErrorDialog call shows it; with no message nothing is shown.
                    Globals.lastErrMsg = "";
                    if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
                        Globals.lastErrMsg = trResponse.getMessage();
                        showErrorDialog();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same steps as PaymentInitiateTask, but it posts the customer payment request to the customer
     * payment URL.
     */
    public class PaymentCustInitiateTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(SamastaPaymentReqModel... params) {
            try {
                String url = FingPayUtils.getSamastaPaymentUrl();
                String jsonReq = "";
                SamastaPaymentReqModel reqModel = params[0];
                if (Utils.isValidString(url) && reqModel != null) {
                    jsonReq = gson.toJson(reqModel);
                }

                if (Utils.isValidString(jsonReq)) {
                    Utils.logD(jsonReq);
                    InputStream response = HttpRequest.postData(url, jsonReq, context);
                    if (response != null) {
                        trResponse = Utils.parseResponse(response, PaymentResponse.class);
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());
                            if (trResponse.getStatusCode() == 10006) {
                                isLogout = true;
                                Globals.lastErrMsg = trResponse.getMessage();
                            } else {
                                Globals.paymentResponse = trResponse;
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    }

                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                if (trResponse != null && trResponse.isStatus()) {

                    if (Utils.isValidString(trResponse.getMessage())) {
                        Globals.fingpayTransactionId = trResponse.getMessage();
                        goNext();
                    }
                } else {
                    Globals.lastErrMsg = "";
                    if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
                        Globals.lastErrMsg = trResponse.getMessage();
                        showErrorDialog();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Opens the OTP screen and finishes this one, so back does not return here.
     * FLAG_ACTIVITY_FORWARD_RESULT passes the OTP screen's result on to whatever started this
     * activity.
     */
    private void goNext() {
        Utils.logD("gonext");
        Intent intent = new Intent(context, CmsOtpScreen.class);
        // IS_CUSTOMER tells the next screen which path was taken; IS_AGENT_FLAG_SATYA is always
        // true from here.
        intent.putExtra("IS_CUSTOMER", isCustomer);
        intent.putExtra("IS_AGENT_FLAG_SATYA", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the launch extras and binds views and listeners; every step after this is driven by
     * the radio groups and the two click targets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_dvara_screen);

        context = this;
        dataSource = new DataSource(this);
        intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("AMOUNT");
            Utils.logD("Amount : " + amount);
            // Absent extras fall back to 0.0 for both coordinates and -1 for the merchant id.
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
            superMerchantId = intent.getIntExtra("SUPER_MERCHANTID", -1);
        }

        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText("Dvara KGFS");
        versionTv = (TextView) findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }
        employeeNameTv = (TextView) findViewById(R.id.tv_employee_name);
        employeeNumberTv = (TextView) findViewById(R.id.tv_employee_number);

        employeeBranchCodeTv = (TextView) findViewById(R.id.tv_employee_branch_code);
        employeeBranchNameTv = (TextView) findViewById(R.id.tv_employee_branch_name);

        empNumL = (LinearLayout) findViewById(R.id.emp_name);
        branchCodeL = (LinearLayout) findViewById(R.id.emp_branchcode);
        branchNameL = (LinearLayout) findViewById(R.id.emp_branchName);
        tradeBalTv = (TextView) findViewById(R.id.tv_trade_bal);
        amountMobileLayout = (LinearLayout) findViewById(R.id.layout_amount_mobile);

        layoutMemberId = (RelativeLayout) findViewById(R.id.layout_member_ids);
        memberIdEt = findViewById(R.id.et_member_id);

        rb_agent = findViewById(R.id.rb_agent);
        agentRg = findViewById(R.id.rg_agent);
        // The same changeListener is set on all three radio groups, so its group-id dispatch must
        // cover each of them.
        agentRg.setOnCheckedChangeListener(changeListener);
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(changeListener);
        ((RadioGroup) findViewById(R.id.rg_customer_ml)).setOnCheckedChangeListener(changeListener);
        agentCustTv = findViewById(R.id.tv_member_employee_text);

        nextBtn = findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(listener);

        checkBox = (CheckBox) findViewById(R.id.cb_terms);
        termsTv = findViewById(R.id.tv_terms);
        SpannableString content = new SpannableString(getString(R.string.terms_conditions));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        goIv = (ImageView) findViewById(R.id.iv_go);
        goIv.setOnClickListener(listener);
        customerML = (LinearLayout) findViewById(R.id.layout_customer_ml);
        agentMlLayout = (LinearLayout) findViewById(R.id.layout_agent_ml);
        memberTv = (TextView) findViewById(R.id.tv_member_name);
        centerTv = (TextView) findViewById(R.id.tv_centre_name);
        employeeNameTv = (TextView) findViewById(R.id.tv_employee_name);
        amountEt = (EditText) findViewById(R.id.et_amount);
        mobileEt = findViewById(R.id.et_mobile);

        // A preset amount is shown, disabled and dimmed to half alpha so it cannot be changed;
        // without one the field stays editable at full alpha.
        if (Utils.isValidString(amount)) {
            Utils.logD("Valid Amount : " + amount);
            amountEt.setText(amount);
            amountEt.setEnabled(false);
            amountEt.setAlpha(0.5f);
        } else {
            amountEt.setEnabled(true);
            amountEt.setAlpha(1.0f);
        }
    }

    /**
     * Returns without showing anything when no agent record is stored; otherwise it shows the name
     * (blank if invalid) and reveals the payment controls and agent panel.
     */
    private void setAgentData() {
        if (midlandAgentResponseModel == null)
            return;

        String empName = midlandAgentResponseModel.getEmployeeName();
        if (Utils.isValidString(empName)) {
            employeeNameTv.setText(empName);
        } else {
            employeeNameTv.setText("");
        }
        amountMobileLayout.setVisibility(View.VISIBLE);
        agentMlLayout.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Fills member name and centre, using empty text for invalid values, then shows the amount and
     * mobile fields, next and the customer panel.
     */
    private void setCustomerData() {
        if (samastaDemandData != null) {
            String name = samastaDemandData.getCustomerName();
            if (Utils.isValidString(name)) {
                memberTv.setText(name);
            } else {
                memberTv.setText("");
            }
        }
        String centre = samastaDemandData.getGroupName();
        if (Utils.isValidString(centre)) {
            centerTv.setText(centre);
        } else {
            centerTv.setText("");
        }
        amountMobileLayout.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        customerML.setVisibility(View.VISIBLE);
    }



    /**
     * Fills all four employee views when the name is valid. The blanking branch also reveals the
     * payment controls, but AgencyTask calls this only after checking the name, so that branch is
     * not taken from there.
     */
    private void setDvaraAgentData() {
        Utils.logD("setDvaraAgentData called");
        if (midlandAgentResponseModel != null) {

            String empName = midlandAgentResponseModel.getEmployeeName();
            String number = midlandAgentResponseModel.getMobileNumber();
            String code = midlandAgentResponseModel.getBranchCode();
            String branch = midlandAgentResponseModel.getBranchName();

            if (Utils.isValidString(empName)) {
                employeeNameTv.setText(empName);
                employeeNumberTv.setText(number);
                employeeBranchCodeTv.setText(code);
                employeeBranchNameTv.setText(branch);
            } else {
                employeeNameTv.setText("");
                employeeNumberTv.setText("");
                employeeBranchCodeTv.setText("");
                employeeBranchNameTv.setText("");
                amountMobileLayout.setVisibility(View.VISIBLE);
                agentMlLayout.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Returns true when Globals.lastErrMsg is null or empty. Otherwise it builds a non-cancelable
     * dialog, whose last constructor flag is true only for a pending logout (isLogout is reset
     * here), and returns false.
     */
    private boolean showErrorDialog() {
        boolean success = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            success = false;
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg,
                        false,
                        true);
            } else {
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg,
                        false,
                        false);
            }

            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            // Clearing the message here means a repeat call with no new error returns true and
            // shows nothing.
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
        }
        return success;
    }


}
