/*
 * Runs a collection screen in which the operator picks a member (customer) or an employee (agent),
 * looks the entered ID up with a JSON POST, confirms the returned details, then enters an amount
 * and a mobile number to start a payment. A successful start opens CmsOtpScreen, and this screen
 * then finishes. isCustomer picks the branch at every step. AgencyTask fills samastaDemandData or
 * midlandAgentResponseModel, which the UI then reads, and both payment tasks share trResponse.
 * Errors go from the background threads to the UI through Globals.lastErrMsg, which
 * showErrorDialog reads and clears, so a lookup has to succeed before Next can pass its checks.
 */
package com.selbetix.ubercms_bc_sdk;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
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

public class CmsSatyaScreen extends Activity {
    private TextView screenTv, versionTv, tradeBalTv, agencyNameTv, agentCustTv, employeeIdTv, employeeNameTv, termsTv, memberTv, centerTv;
    private Intent intent;
    private Context context;
    private DataSource dataSource;
    private RadioGroup agentRg;
    private CheckBox checkBox;
    private ImageView goIv;
    private LinearLayout amountMobileLayout, agentMlLayout, customerML;
    private EditText memberIdEt, amountEt, mobileEt;
    private RelativeLayout layoutMemberId;
    private CustomDialogRnfi errDlg;
    private Gson gson = new Gson();
    /**
     * Set when a response carries status code 10006. The next showErrorDialog call uses it once to
     * build the dialog with its last flag set to true, then resets it.
     */
    private boolean isLogout = false;
    private Button nextBtn;
    private double tradeBalance = 0;
    /**
     * Member record from the last successful customer lookup. It stays null until AgencyTask
     * succeeds, and a later failed lookup does not clear it.
     */
    private SamastaDemandData samastaDemandData = null;
    /**
     * Employee record from the last successful agent lookup. AgencyTask sets it on the background
     * thread and the UI callbacks read it.
     */
    private MidlandAgentResponseModel midlandAgentResponseModel = null;
    /**
     * Preset amount from the launching intent. When present it locks the amount field and is
     * passed on to the scan screen.
     */
    private String amount;
    /**
     * isCustomer starts true, so Go and Next follow the member path until the agent option is
     * chosen. isCenter becomes the request's isCenter value, 1 or 0.
     */
    private boolean isCustomer = true, isCenter = true;
    /**
     * Parsed payment response written by whichever payment task ran last and read in its
     * onPostExecute.
     */
    private PaymentResponse trResponse;
    private CollectCashResponseModel responseModel;
    /**
     * Filled from intent extras with a default of 0, so both are non-null after onCreate whenever
     * an intent is present.
     */
    private Double latitude, longitude;
    /**
     * Defaults to -1 when the extra is missing. It is sent in every lookup and payment request.
     */
    public int superMerchantId;
    private RadioButton rb_agent;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_satya_screen);
        context = this;
        dataSource = new DataSource(this);

        intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("AMOUNT");
            Utils.logD("Amount : " + amount);
            // getDoubleExtra returns the default 0 when the extra is absent, and the result is
            // boxed into the Double fields.
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
            superMerchantId = intent.getIntExtra("SUPER_MERCHANTID", -1);
        }
        screenTv = findViewById(R.id.tv_screen_name);
        // A superMerchantId of 20 shows the fixed string resource as the title. Any other value
        // reads the name from Globals.selectedCorporateModel.
        screenTv.setText(superMerchantId == 20 ? getString(R.string.satya) : Globals.selectedCorporateModel.getSuperMerchantName());
        versionTv = findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }
        tradeBalTv = findViewById(R.id.tv_trade_bal);
        amountMobileLayout = findViewById(R.id.layout_amount_mobile);
        layoutMemberId = findViewById(R.id.layout_member_ids);
        memberIdEt = findViewById(R.id.et_member_id);
        rb_agent = findViewById(R.id.rb_agent);
        agentRg = findViewById(R.id.rg_agent);
        // One listener serves all three radio groups and tells them apart by the group's view id.
        agentRg.setOnCheckedChangeListener(changeListener);
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(changeListener);
        ((RadioGroup) findViewById(R.id.rg_customer_ml)).setOnCheckedChangeListener(changeListener);
        agentCustTv = findViewById(R.id.tv_member_employee_text);
        nextBtn = findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(listener);
        checkBox = findViewById(R.id.cb_terms);
        termsTv = findViewById(R.id.tv_terms);
        // The underline span runs from 0 to the full length, so the whole terms text is
        // underlined.
        SpannableString gstRateContent = new SpannableString(getString(R.string.terms_conditions));
        gstRateContent.setSpan(new UnderlineSpan(), 0, gstRateContent.length(), 0);
        termsTv.setText(gstRateContent);
        termsTv.setOnClickListener(listener);
        goIv = findViewById(R.id.iv_go);
        goIv.setOnClickListener(listener);
        customerML = findViewById(R.id.layout_customer_ml);
        agentMlLayout = findViewById(R.id.layout_agent_ml);
        memberTv = findViewById(R.id.tv_member_name);
        centerTv = findViewById(R.id.tv_centre_name);
        // Checking the agent button also switches the form to employee mode here, with the same
        // resets as the rg_type branch. Unchecking does nothing, because only b == true is
        // handled.
        rb_agent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isCustomer = false;
                    agentCustTv.setVisibility(View.VISIBLE);
                    agentCustTv.setText(getString(R.string.employee_id));
                    memberIdEt.setText("");
                    agentRg.clearCheck();
                    layoutMemberId.setVisibility(View.VISIBLE);
                    agentMlLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    customerML.setVisibility(View.GONE);
                }
            }
        });
        employeeNameTv = findViewById(R.id.tv_employee_name);
        amountEt = findViewById(R.id.et_amount);
        mobileEt = findViewById(R.id.et_mobile);


        // With a preset amount the field is filled, disabled and drawn at half alpha so it cannot
        // be edited. Otherwise it stays editable.
        if (Utils.isValidString(amount)) {
            Utils.logD("Valid Amount : " + amount);
            amountEt.setText(amount);
            amountEt.setEnabled(false);
            amountEt.setAlpha(0.5f);
        } else {
            amountEt.setEnabled(true);
            amountEt.setAlpha(1.0f);
        }
        // The ID row and its label stay hidden until a customer or agent type is chosen.
        layoutMemberId.setVisibility(View.GONE);
        agentCustTv.setVisibility(View.GONE);
        // Opens the QR scan screen with the amount, location, title, IMEI and a flag marking this
        // flow. FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the new
        // screen, and finish() then removes this screen from the back stack.
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utils.logD("Amount : " + amount);
                    startActivity(new Intent(CmsSatyaScreen.this, CmsScanQrScreen.class)
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                            .putExtra("AMOUNT", amount).putExtra("LATITUDE", latitude).putExtra("LONGITUDE", longitude).putExtra("title", getTitle())
                            .putExtra("is_from_satya_flow", true)
                            .putExtra("IMEI", intent != null ? intent.getStringExtra("IMEI") : null));
                    finish();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getId();
            // Member sub-choice: center or individual. clearCheck() fires this listener with
            // checkedId -1, which hits the return, so clearing the group does not reveal the
            // amount layout.
            if (id == R.id.rg_customer_ml) {
                if (checkedId == R.id.rb_center) {
                    isCenter = true;
                } else if (checkedId == R.id.rb_individual) {
                    isCenter = false;
                } else {
                    return;
                }
                amountMobileLayout.setVisibility(View.VISIBLE);

                samastaDemandData.getTotalDemandAmount();
                nextBtn.setVisibility(View.VISIBLE);
                setCustomerData();
            } else if (id == R.id.rg_type) {
                layoutMemberId.setVisibility(View.VISIBLE);
                agentCustTv.setVisibility(View.VISIBLE);
                if (checkedId == R.id.rb_customer) {
                    isCustomer = true;
                    agentCustTv.setVisibility(View.VISIBLE);
                    agentCustTv.setText(getString(R.string.member_id));
                    memberIdEt.setText("");
                    agentRg.clearCheck();
                    layoutMemberId.setVisibility(View.VISIBLE);
                    agentMlLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    customerML.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_agent) {
                    isCustomer = false;
                    agentCustTv.setVisibility(View.VISIBLE);
                    agentCustTv.setText(getString(R.string.employee_id));
                    memberIdEt.setText("");
                    agentRg.clearCheck();
                    layoutMemberId.setVisibility(View.VISIBLE);
                    agentMlLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    customerML.setVisibility(View.GONE);
                }
            } else if (id == R.id.rg_agent) {
                if (checkedId == R.id.rb_agent_yes) {
                    amountMobileLayout.setVisibility(View.VISIBLE);
                    setAgentData();
                } else if (checkedId == R.id.rb_agent_no) {
                    Utils.showToast(context, getString(R.string.re_enter_employee_id));
                    memberIdEt.setText("");
                    agentRg.clearCheck();
                    layoutMemberId.setVisibility(View.VISIBLE);
                    agentMlLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                }
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Go builds a lookup request from the trimmed ID. Members are sent with customerFlag
            // 1, and employees with customerFlag 0 and agentFlag 1.
            if (id == R.id.iv_go) {
                String memberId = memberIdEt.getText().toString().trim();
                if (Utils.isValidString(memberId)) {


                    // Earlier results and entry panels are hidden before the new request runs, so
                    // details from the last lookup do not stay on screen while it loads.
                    if (isCustomer) {
                        customerML.setVisibility(View.GONE);
                    } else {
                        agentMlLayout.setVisibility(View.GONE);
                    }
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    if (isCustomer) {
                        MahindraReqModel mahindraReqModel = new MahindraReqModel();

                        mahindraReqModel.setSapCode(memberId);
                        mahindraReqModel.setCorporateSuperMerchantId(superMerchantId);
                        mahindraReqModel.setCustomerFlag(1);


                        Utils.logD("reqmodel" + mahindraReqModel);
                        new AgencyTask().execute(mahindraReqModel);
                    } else {
                        MahindraReqModel mahindraReqModel = new MahindraReqModel();

                        mahindraReqModel.setSapCode(memberId);
                        mahindraReqModel.setCorporateSuperMerchantId(superMerchantId);
                        mahindraReqModel.setCustomerFlag(0);
                        mahindraReqModel.setAgentFlag(1);
                        new AgencyTask().execute(mahindraReqModel);
                    }
                    // The keyboard is dismissed after the task is queued, so the progress dialog
                    // is not drawn behind it.
                    Utils.dismissKeyboard(memberIdEt);


                } else {
                    if (!isCustomer) {
                        Utils.showSimpleAlert(CmsSatyaScreen.this, getString(R.string.valid_employee_id));
                    } else {
                        Utils.showSimpleAlert(CmsSatyaScreen.this, getString(R.string.valid_member_id));
                    }
                }
            } else if (id == R.id.btn_next) {
                String enteredAmt = amountEt.getText().toString().trim();
                String mobile = mobileEt.getText().toString().trim();
                String agencyNo = memberIdEt.getText().toString().trim();
                Utils.logD("Agency : " + agencyNo);
                if (samastaDemandData != null) {
                    Utils.logD("LAN:" + samastaDemandData.getLoanAccountNo());
                }
                if (midlandAgentResponseModel != null) {
                    Utils.logD("Sapcode:" + midlandAgentResponseModel.getSapCode());
                }
                // The member ID is compared with the record's loan account number, and the
                // employee ID with its sap code, ignoring case. For example, an entered "ab12"
                // matches "AB12". Editing the ID after a lookup therefore forces a new lookup
                // before Next is accepted.
                if (((isCustomer && agencyNo.equalsIgnoreCase(samastaDemandData.getLoanAccountNo()))
                        || (!isCustomer && agencyNo.equalsIgnoreCase(midlandAgentResponseModel.getSapCode())))) {
                    Utils.logD("cust 1");
                    // Text that is not a number, or whose value is zero, is rejected with the
                    // amount alert.
                    if (Utils.isValidString(enteredAmt) && isNonZeroAmount(enteredAmt)) {
                        Utils.logD("cust 2");
                        // Only the length is checked here. For example, "98765 4321" has 10
                        // characters once trimmed and passes.
                        if (Utils.isValidString(mobile) && mobile.length() == 10) {
                            try {
                                if (isCustomer) {
                                    SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
                                    // The center or individual choice made in rg_customer_ml is
                                    // sent as 1 or 0.
                                    if (isCenter) {
                                        reqModel.setIsCenter(1);
                                    } else {
                                        reqModel.setIsCenter(0);
                                    }

                                    reqModel.setAgencyCode(memberIdEt.getText().toString().trim());
                                    // Double.valueOf cannot fail at this point, because
                                    // isNonZeroAmount has already parsed the same text.
                                    reqModel.setAmount(Double.valueOf(enteredAmt));
                                    reqModel.setMobileNumber(mobile);
                                    reqModel.setCustomerLoanData(samastaDemandData);
                                    // The timestamp is the device's current time, formatted as
                                    // day-month-year with 24-hour hours.
                                    reqModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                    reqModel.setCorporateSuperMerchantId(superMerchantId);
                                    String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
                                    if (Utils.isValidString(username)) {
                                        reqModel.setBcLoginId(username);
                                    } else {
                                        Utils.logD("gjhbj");
                                    }
                                    reqModel.setBcLatitude(latitude);
                                    reqModel.setBcLongitude(longitude);

                                    // The request is stored in Globals before the task starts, so
                                    // it outlives this activity once goNext finishes it.
                                    Globals.samastaPaymentReqModel = reqModel;
                                    Utils.logD("mid :bkbk");
                                    new PaymentCustInitiateTask().execute(reqModel);
                                } else {
                                    // The employee request leaves out isCenter and is sent by
                                    // PaymentInitiateTask, which posts to a different URL from the
                                    // member task.
                                    SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
                                    reqModel.setAmount(Double.valueOf(enteredAmt));
                                    reqModel.setMobileNumber(mobile);
                                    reqModel.setCustomerLoanData(samastaDemandData);
                                    reqModel.setCorporateSuperMerchantId(superMerchantId);
                                    reqModel.setAgencyCode(memberIdEt.getText().toString().trim());
                                    reqModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                    String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
                                    if (Utils.isValidString(username)) {
                                        reqModel.setBcLoginId(username);
                                    }
                                    reqModel.setBcLatitude(latitude);
                                    reqModel.setBcLongitude(longitude);

                                    Globals.samastaPaymentReqModel = reqModel;
                                    Utils.logD("bbj");
                                    new PaymentInitiateTask().execute(reqModel);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                Utils.logD("exception cust :" + e.toString());
                            }
                        } else {
                            Utils.showSimpleAlert(CmsSatyaScreen.this, getString(R.string.valid_mobile));
                        }
                    } else {
                        Utils.showSimpleAlert(CmsSatyaScreen.this, getString(R.string.valid_amount));
                    }
                } else {
                    if (!isCustomer) {
                        Utils.showSimpleAlert(CmsSatyaScreen.this, getString(R.string.valid_employee_id));
                    } else {
                        Utils.showSimpleAlert(CmsSatyaScreen.this, getString(R.string.valid_member_id));
                    }
                }
            }
        }
    };

    /**
     * Opens the OTP screen with the customer or employee mode and a flag for this flow. The
     * forwarded result target and finish() make the OTP screen reply to this screen's caller.
     */
    private void goNext() {
        Utils.logD("gonext");
        Intent intent = new Intent(context, CmsOtpScreen.class);
        intent.putExtra("IS_CUSTOMER", isCustomer);
        intent.putExtra("IS_AGENT_FLAG_SATYA", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only for text that parses as a double other than zero. For example, "250" gives
     * true, while "0.00" and "12a" give false.
     */
    private boolean isNonZeroAmount(String amt) {
        try {
            return Double.parseDouble(amt) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the looked-up employee name, or blank text when the name is empty, and clears the
     * mobile field. It then reveals the entry panels. Nothing changes when no employee record is
     * held.
     */
    private void setAgentData() {
        if (midlandAgentResponseModel != null) {
            String agentName = midlandAgentResponseModel.getEmployeeName();
            if (Utils.isValidString(agentName)) {
                employeeNameTv.setText(agentName);
            } else {
                employeeNameTv.setText("");
            }
            mobileEt.setText("");
            amountMobileLayout.setVisibility(View.VISIBLE);
            agentMlLayout.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the member and center name labels from the held member record, clears the mobile field
     * and reveals the entry panels together with the Next button.
     */
    private void setCustomerData() {
        if (samastaDemandData != null) {
            String customerName = samastaDemandData.getCustomerName();
            if (Utils.isValidString(customerName)) {
                memberTv.setText(customerName);
            } else {
                memberTv.setText("");
            }
        }
        String center = samastaDemandData.getGroupName();
        if (Utils.isValidString(center)) {
            centerTv.setText(center);
        } else {
            centerTv.setText("");
        }
        mobileEt.setText("");
        amountMobileLayout.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        customerML.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when an error message was pending and a dialog is now showing, and true when
     * there was nothing to show. Callers go on with their normal flow only when it returns true.
     * The message is cleared so the same error is not shown twice, and isLogout is used once and
     * reset.
     */
    private boolean showErrorDialog() {
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, false);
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
     * Looks up a member or employee off the main thread. The String result is always null. The
     * outcome is handed back through samastaDemandData, midlandAgentResponseModel, isLogout and
     * Globals.lastErrMsg, which onPostExecute reads on the UI thread.
     */
    public class AgencyTask extends AsyncTask<MahindraReqModel, Object, String> {

        @SuppressLint("LongLogTag")
        @Override
        public String doInBackground(MahindraReqModel... mahindraReq) {
            try {
                String url = FingPayUtils.getMidlandReqUrl();
                String jsonParam = "";
                MahindraReqModel req = mahindraReq[0];
                // If the URL is invalid or the request is null, jsonParam stays empty and no call
                // is made. lastErrMsg then keeps the empty value set in onPreExecute, so
                // onPostExecute shows no dialog.
                if (Utils.isValidString(url) && req != null) {
                    jsonParam = gson.toJson(req);
                }
                if (Utils.isValidString(jsonParam)) {
                    Utils.logD(jsonParam);
                    InputStream iStream = HttpRequest.postData(url, jsonParam, context);
                    if (iStream != null) {
                        String responseString;
                        // isCustomer is read when the response arrives, and it picks the response
                        // type to parse.
                        if (isCustomer) {
                            MidlandResponse response = Utils.parseResponse(iStream, MidlandResponse.class);
                            if (response != null) {
                                Utils.logD(response.toString());
                                // Status code 10006 takes the message and sets isLogout, so the
                                // dialog opens in its logout form.
                                if (response.getStatusCode() == 10006L) {
                                    isLogout = true;
                                    responseString = response.getMessage();
                                } else {
                                    // On success the record is stored and the method returns at
                                    // once, leaving lastErrMsg empty. A success that carries no
                                    // data sets "No data" instead.
                                    if (response.isStatus()) {
                                        SamastaDemandData securityPojo = response.getData();
                                        if (securityPojo != null) {
                                            samastaDemandData = securityPojo;
                                            return null;
                                        } else {
                                            Globals.lastErrMsg = "No data";
                                            return null;
                                        }
                                    }
                                    responseString = response.getMessage();
                                }
                            } else {
                                responseString = getString(R.string.response_null);
                            }

                        } else {
                            MidlandAgentResponse response = Utils.parseResponse(iStream, MidlandAgentResponse.class);
                            if (response != null) {
                                Utils.logD(response.toString());
                                if (response.getStatusCode() == 10006L) {
                                    isLogout = true;
                                    responseString = response.getMessage();
                                } else {
                                    if (response.isStatus()) {
                                        MidlandAgentResponseModel data = response.getData();
                                        if (data != null) {
                                            midlandAgentResponseModel = data;
                                            return null;
                                        } else {
                                            Globals.lastErrMsg = "No data";
                                            return null;
                                        }
                                    }
                                    responseString = response.getMessage();
                                }
                            } else {
                                responseString = getString(R.string.response_null);
                            }
                        }
                        // A blank server message is replaced by the response_null string, so a
                        // failure still produces a dialog.
                        Globals.lastErrMsg = Utils.isValidString(responseString) ? responseString : getString(R.string.response_null);
                    }
                }
            } catch (Exception e) {
                // An exception only sets the message when nothing was recorded yet, so an earlier
                // server message is kept.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String message) {
            // The result panels are updated only when showErrorDialog found no pending error.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                if (isCustomer) {
                    if (samastaDemandData != null) {
                        String memberName = samastaDemandData.getCustomerName();
                        String centerName = samastaDemandData.getGroupName();
                        Utils.logD("amount" + samastaDemandData.getTotalDemandAmount());
                        ((RadioGroup) findViewById(R.id.rg_customer_ml)).clearCheck();
                        customerML.setVisibility(View.GONE);
                        if (Utils.isValidString(memberName) && Utils.isValidString(centerName)) {
                            Utils.logD("test1");
                            memberTv.setText(memberName);
                            centerTv.setText(centerName);
                            customerML.setVisibility(View.VISIBLE);
                        } else {
                            Utils.logD("test2");
                            customerML.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (midlandAgentResponseModel != null) {
                        // The yes or no confirmation is cleared so the user has to confirm the
                        // newly shown employee before the amount panel appears.
                        agentRg.clearCheck();
                        String employeeName = midlandAgentResponseModel.getEmployeeName();
                        if (Utils.isValidString(employeeName)) {
                            employeeNameTv.setText(employeeName);
                            agentMlLayout.setVisibility(View.VISIBLE);
                        } else {
                            agentMlLayout.setVisibility(View.GONE);
                        }

                        amountMobileLayout.setVisibility(View.GONE);
                    }
                }
            }
            super.onPostExecute(message);
        }

        @Override
        public void onPreExecute() {
            // Closes any progress dialog still open and resets lastErrMsg, so only errors from
            // this run reach onPostExecute, then opens a new progress dialog.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }
    }

    /**
     * Posts the member payment request. Any parsed response other than 10006 is stored in
     * trResponse and Globals.paymentResponse, including one whose status is false, and
     * onPostExecute then decides between going on and showing an error.
     */
    public class PaymentCustInitiateTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @SuppressLint("LongLogTag")
        @Override
        public String doInBackground(SamastaPaymentReqModel... paymentRequest) {
            try {
                String url = FingPayUtils.getSamastaPaymentUrl();
                String jsonParam = "";
                SamastaPaymentReqModel req = paymentRequest[0];
                if (Utils.isValidString(url) && req != null) {
                    jsonParam = gson.toJson(req);
                }
                if (Utils.isValidString(jsonParam)) {
                    Utils.logD(jsonParam);
                    InputStream iStream = HttpRequest.postData(url, jsonParam, context);
                    if (iStream != null) {
                        String responseString;
                        // trResponse is a field rather than a local so that onPostExecute can read
                        // it on the UI thread.
                        trResponse = Utils.parseResponse(iStream, PaymentResponse.class);
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());
                            if (trResponse.getStatusCode() == 10006L) {
                                isLogout = true;
                                responseString = trResponse.getMessage();
                            } else {
                                Globals.paymentResponse = trResponse;
                                return null;
                            }
                        } else {
                            responseString = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = responseString;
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
        public void onPostExecute(String message) {
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                // On success the response message is used as the transaction id before moving on
                // to OTP. If the status is true but the message is empty, the screen neither moves
                // on nor shows a dialog.
                if (trResponse != null && trResponse.isStatus()) {
                    if (Utils.isValidString(trResponse.getMessage())) {
                        Globals.fingpayTransactionId = trResponse.getMessage();
                        goNext();
                    }
                } else {
                    // On failure the server's message, when there is one, is put back into
                    // lastErrMsg and shown with a second showErrorDialog call.
                    Globals.lastErrMsg = "";
                    if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
                        Globals.lastErrMsg = trResponse.getMessage();
                        showErrorDialog();
                    }
                }
            }
            super.onPostExecute(message);
        }

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }
    }

    /**
     * Same flow as PaymentCustInitiateTask, but it posts to the URL from getAmulPaymentUrl. It is
     * started for employee payments.
     */
    public class PaymentInitiateTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @SuppressLint("LongLogTag")
        @Override
        public String doInBackground(SamastaPaymentReqModel... paymentRequest) {
            try {
                String url = FingPayUtils.getAmulPaymentUrl();
                String jsonParam = "";
                SamastaPaymentReqModel req = paymentRequest[0];
                if (Utils.isValidString(url) && req != null) {
                    jsonParam = gson.toJson(req);
                }
                if (Utils.isValidString(jsonParam)) {
                    Utils.logD(jsonParam);
                    InputStream iStream = HttpRequest.postData(url, jsonParam, context);
                    if (iStream != null) {
                        String responseString;
                        trResponse = Utils.parseResponse(iStream, PaymentResponse.class);
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());
                            if (trResponse.getStatusCode() == 10006L) {
                                isLogout = true;
                                responseString = trResponse.getMessage();
                            } else {
                                Globals.paymentResponse = trResponse;
                                return null;
                            }
                        } else {
                            responseString = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = responseString;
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
        public void onPostExecute(String message) {
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                // A true status with a non-empty message supplies the transaction id and opens the
                // OTP screen. Any other result shows the server message, if there is one.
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
            super.onPostExecute(message);
        }

        @Override
        public void onPreExecute() {
            // Resets the progress dialog and lastErrMsg before the request, in the same way as the
            // other tasks.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }
    }
}
