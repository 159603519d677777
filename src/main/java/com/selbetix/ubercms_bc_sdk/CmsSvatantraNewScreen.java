/*
 * Runs a collection screen with two modes picked by a radio group. In customer mode a group id and
 * SFO code are posted by GroupTask, the returned branch name is confirmed, and Next opens the
 * customer screen. In agent mode a token is looked up by TokenTask, the returned amount is
 * confirmed, a mobile number is entered, and PaymentInitTask posts the drop request before the OTP
 * screen opens. Each task clears Globals.lastErrMsg and shows a progress dialog first, posts JSON
 * and parses the reply in the background, and records either an error message or a result in
 * fields or Globals. Each task's onPostExecute then calls showErrorDialog and continues only when
 * no message was recorded.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraAgentDropReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraAgentPaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraAgentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraAgentRespModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustNewResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustomerRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraGroupNewResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentRequestFromDeviceDataModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.CollectCashResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The screen finishes itself after starting the next activity in either flow, so back navigation
 * does not return here.
 */
public class CmsSvatantraNewScreen extends Activity
{
    /**
     * One Gson instance serialises the request body for all three tasks, from their background
     * threads.
     */
    private Gson gson = new Gson();
    private Context context;
    private DataSource dataSource;
    private SvatantraCustResponseModel custResponseModel;
    private CustomDialogRnfi errDlg;
    private TextView screenTv;
    private TextView versionTv;
    private LinearLayout customerLayout;
    private RadioGroup typeRg;
    private EditText grpIdEt;
    private EditText sfoEt;
    private Button goBtn;
    private RelativeLayout grpDetailsLayout;
    private TextView grpNameTv;
    private RadioGroup grpRg;
    private Button nextBtn;
    private LinearLayout agentLayout;
    private EditText tokenIdEt;
    private ImageView goAgentIv;
    private RelativeLayout agentDetailsLayout;
    private TextView amountTv;
    private RadioGroup amtRg;
    private LinearLayout mobileLayout;
    private EditText mobileEt;
    private Button nextAgentBtn;
    /**
     * Boxed coordinates read from the launch intent with 0 as the default; they are copied into
     * every request model and passed as extras to whichever screen opens next.
     */
    private Double latitude;
    private Double longitude;
    private CollectCashResponseModel responseModel;
    private String name;
    private String amount;
    private String mobileNumber;
    private double lat = 0;
    private double lng = 0;
    private String imei;
    private String merchantid;
    private String txnId;
    private String uniqueid;
    private String secretkey;
    private String scanContent;
    private boolean goBack = false;
    private String superMerchId;
    /**
     * Set to null at the start of each group lookup and handed to the customer screen through
     * Globals when Next is pressed.
     */
    private SvatantraCustNewResponseModel svatantraCustNewResponseModel;
    private List<SvatantraDemandFetchResponseModel> list = new ArrayList<>();
    /**
     * Result of the last token lookup, written by TokenTask on its worker thread and read on the
     * UI thread by its onPostExecute and the agent Next handler; it stays null until a lookup
     * succeeds.
     */
    private SvatantraAgentRespModel agentRespModel;
    /**
     * Set by any task that receives status code 10006 and reset by showErrorDialog, which then
     * passes true as the dialog's last constructor argument.
     */
    private boolean isLogout = false;

    /**
     * One click handler shared by the Go button, the agent Go icon, Next and agent Next, which
     * branches on the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            String grpId;
            String sfoId;
            String tokenId;
            String mobile;
            // The customer lookup checks the SFO code before the group id, so when both are empty
            // only the SFO alert is shown.
            if(id == R.id_2.btn_go)
            {
                Utils.logD("go");
                grpId = grpIdEt.getText().toString().trim();
                sfoId = sfoEt.getText().toString().trim();
                SvatantraCustomerRequest requestModel;

                if(Utils.isValidString(sfoId))
                {
                    if(Utils.isValidString(grpId))
                    {
                        // The keyboard is hidden only after both fields pass, so a failed check
                        // leaves the user able to keep typing.
                        Utils.dismissKeyboard(grpIdEt);
                        requestModel = new SvatantraCustomerRequest();
                        requestModel.setGroupID(grpId);
                        requestModel.setSFOCode(sfoId);
                        // Results land in Globals.fetchList and are shown by
                        // GroupTask.onPostExecute.
                        new GroupTask().execute(requestModel);
                    }
                    else
                    {
                        Utils.showSimpleAlert(CmsSvatantraNewScreen.this, getString(R.string.valid_grp_id));
                    }
                }
                else
                {
                    Utils.showSimpleAlert(CmsSvatantraNewScreen.this, getString(R.string.valid_sfo_id));
                }
            }
            else if(id == R.id_2.btn_next_agent)
            {
                mobile = mobileEt.getText().toString().trim();
                tokenId = tokenIdEt.getText().toString().trim();

                // The mobile number must be exactly 10 characters after trimming; for example
                // "0123456789" passes, while "012345678" (9 characters) shows the valid_mobile
                // alert and sends nothing.
                if(Utils.isValidString(mobile) && mobile.length() == 10)
                {
                    // A press with no successful token lookup (agentRespModel null) does nothing,
                    // and any exception while building the request is only logged, so the user
                    // sees no alert in either case.
                    try {
                        if (agentRespModel != null) {
                            // The amount, agent user id and user name come from the earlier token
                            // lookup, not from anything typed on this screen.
                            double amount = agentRespModel.getAmount();
                            String userId = agentRespModel.getUserId();
                            String username = agentRespModel.getUserName();

                            SvatantraAgentDropReqModel requestModel = new SvatantraAgentDropReqModel();
                            // Three objects are built from the same values. The device data model
                            // and PaymentReqModel are stored in Globals, and the drop request is
                            // posted by PaymentInitTask.
                            SvatantraPaymentRequestFromDeviceDataModel paymentRequestFromDeviceDataModel = new SvatantraPaymentRequestFromDeviceDataModel();

                            paymentRequestFromDeviceDataModel.setMobileNumber(mobile);
                            paymentRequestFromDeviceDataModel.setCorporateSuperMerchantId(Globals.selectedCorporate);
                            paymentRequestFromDeviceDataModel.setCutsomerDropFlag(0);
                            // The timestamp is computed once and reused for all three models, so
                            // they carry the same date string.
                            String date = Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss");
                            paymentRequestFromDeviceDataModel.setDate(date);
                            Utils.logD("date : " + date);
                            paymentRequestFromDeviceDataModel.setBcLatitude(latitude);
                            paymentRequestFromDeviceDataModel.setBcLongitude(longitude);
                            paymentRequestFromDeviceDataModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));
                            paymentRequestFromDeviceDataModel.setDropAmount(amount);

                            if (Utils.isValidString(userId)) {
                                paymentRequestFromDeviceDataModel.setGroupCode(userId);
                            }
                            // This must be set before PaymentInitTask runs, because its
                            // doInBackground calls setRequestedCustomersData on this Globals
                            // object. A null here would throw inside the task, and the exception
                            // text would appear in the error dialog.
                            Globals.svatantraPaymentRequestFromDeviceDataModel = paymentRequestFromDeviceDataModel;

                            if (Utils.isValidString(userId)) {
                                requestModel.setAgentLoginId(userId);
                            }
                            requestModel.setAmount(amount);
                            requestModel.setMobileNumber(mobile);
                            requestModel.setBcLatitude(latitude);
                            requestModel.setBcLongitude(longitude);
                            requestModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));
                            // The token is read from the field again at click time, so an edit
                            // made after the lookup is sent together with the amount and user id
                            // from the earlier token.
                            requestModel.setTokenNumber(tokenId);
                            requestModel.setCorporateSuperMerchantId(410);

                            // The request carries a single loan entry whose paid and total demand
                            // are both the looked-up amount; for example an amount of 500.0 gives
                            // paidAmount 500.0 and totalDemandAmount 500.0.
                            SvatantraDemandData svatantraDemandData = new SvatantraDemandData();
                            svatantraDemandData.setPaidAmount(amount);
                            svatantraDemandData.setTotalDemandAmount(amount);
                            if (Utils.isValidString(username)) {
                                svatantraDemandData.setUserName(username);
                            }

                            List<SvatantraDemandData> modelList = new ArrayList<>();
                            modelList.add(svatantraDemandData);
                            requestModel.setCustomerLoanDataList(modelList);
                            if (Utils.isValidString(date)) {
                                requestModel.setDate(date);
                            }

                            PaymentReqModel paymentReqModel = new PaymentReqModel();
                            paymentReqModel.setAmount(amount);
                            paymentReqModel.setMobileNumber(mobile);
                            String username1 = dataSource.shardPreferences.getValue("USERNAME_PREF");

                            if (Utils.isValidString(username1)) {
                                paymentReqModel.setBcLoginId(username1);
                            }
                            paymentReqModel.setBcLatitude(latitude);
                            paymentReqModel.setBcLongitude(longitude);
                            paymentReqModel.setDate(date);
                            if (Utils.isValidString(userId)) {
                                paymentReqModel.setGroupCode(userId);
                            }
                            Globals.paymentReqModel = paymentReqModel;

                            PaymentInitTask task = new PaymentInitTask();
                            // execute takes varargs, and this one-element array makes the drop
                            // request params[0] in doInBackground.
                            SvatantraAgentDropReqModel[] list = new SvatantraAgentDropReqModel[1];
                            list[0] = requestModel;
                            task.execute(list);
                        }
                    } catch (Throwable e) {
                        Utils.logE(e.toString());
                    }
                }
                else
                {
                    Utils.showSimpleAlert(CmsSvatantraNewScreen.this, getString(R.string.valid_mobile));
                }
            }
            else if(id == R.id_2.iv_go_agent)
            {
                // The agent lookup needs only a non-empty token; an empty token shows an alert and
                // no task starts.
                tokenId = tokenIdEt.getText().toString().trim();
                if(Utils.isValidString(tokenId))
                {
                    Utils.dismissKeyboard(tokenIdEt);
                    SvatantraAgentReqModel requestModel = new SvatantraAgentReqModel();
                    requestModel.setTokenNumber(tokenId);
                    new TokenTask().execute(requestModel);
                }
                else
                {
                    Utils.showSimpleAlert(CmsSvatantraNewScreen.this, getString(R.string.valid_token_id));
                }
            }
            else if(id == R.id_2.btn_next)
            {
                // Next is only visible after the user confirms the group with Yes. The response
                // model travels through Globals while the coordinates travel as extras.
                // FLAG_ACTIVITY_FORWARD_RESULT hands any pending result request on to the new
                // screen, and finish() drops this one from the back stack.
                Globals.svatantraCustNewResponseModel = svatantraCustNewResponseModel;
                Intent intent = new Intent(context,CmsSvatantraCustNewScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("LATITUDE", latitude);
                intent.putExtra("LONGITUDE", longitude);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * One listener serves three radio groups: the outer branch picks the group and the inner
     * branch picks the checked button.
     */
    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Switching between customer and agent only toggles which section is visible; text
            // already entered in the hidden section is kept.
            if(group.getId() == R.id_2.rg_type)
            {
                if(checkedId == R.id_2.rb_customer)
                {
                    customerLayout.setVisibility(View.VISIBLE);
                    agentLayout.setVisibility(View.GONE);
                }
                else if(checkedId == R.id_2.rb_agent)
                {
                    customerLayout.setVisibility(View.GONE);
                    agentLayout.setVisibility(View.VISIBLE);
                }
            }
            else if(group.getId() == R.id_2.rg_group)
            {
                // Yes confirms the displayed group name by swapping Go for Next.
                if(checkedId == R.id_2.rb_grp_yes)
                {
                    Utils.logD("yes");
                    nextBtn.setVisibility(View.VISIBLE);
                    goBtn.setVisibility(View.GONE);
                }
                else if(checkedId == R.id_2.rb_grp_no)
                {
                    Utils.logD("no");
                    // clearCheck fires this listener again with checkedId -1, which matches no
                    // branch, so the reset does not loop back into itself.
                    grpRg.clearCheck();
                    Utils.showToast(context, getString(R.string.reenter_grp_sfo));
                    grpIdEt.setText("");
                    sfoEt.setText("");
                    grpDetailsLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    goBtn.setVisibility(View.VISIBLE);
                }
            }
            else if(group.getId() == R.id_2.rg_amt)
            {
                // Yes reveals an emptied mobile field and the agent Next button. No clears the
                // token and hides all agent details, so a new token must be looked up.
                if(checkedId == R.id_2.rb_amt_yes)
                {
                    mobileEt.setText("");
                    mobileLayout.setVisibility(View.VISIBLE);
                    nextAgentBtn.setVisibility(View.VISIBLE);
                }
                else if(checkedId == R.id_2.rb_amt_no)
                {
                    Utils.showToast(context, getString(R.string.reenter_grp));
                    tokenIdEt.setText("");
                    agentDetailsLayout.setVisibility(View.GONE);
                    nextAgentBtn.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Wires every view to the two shared listeners and reads the launch extras. The title comes
     * from Globals.selectedCorporateModel, so that value must be set before this screen opens for
     * the super merchant name to appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_svatantra_new_screen);
        context = this;
        dataSource = new DataSource(this);
        screenTv = (TextView) findViewById(R.id_2.tv_screen_name);
        CorporateMasterModel corporateMasterModel = Globals.selectedCorporateModel;
        if(corporateMasterModel != null)
        {
            String superMerchant = corporateMasterModel.getSuperMerchantName();
            if(Utils.isValidString(superMerchant))
            {
                screenTv.setText(superMerchant);
            }
        }
        versionTv = (TextView) findViewById(R.id_2.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version))
        {
            versionTv.setText("Version : " + version);
        }
        Utils.logD("1s");
        customerLayout = (LinearLayout) findViewById(R.id_2.layout_customer);
        typeRg = (RadioGroup) findViewById(R.id_2.rg_type);
        typeRg.setOnCheckedChangeListener(changeListener);
        grpIdEt = (EditText)findViewById(R.id_2.et_grp_id);
        sfoEt = (EditText) findViewById(R.id_2.et_sfo);
        goBtn = (Button) findViewById(R.id_2.btn_go);
        goBtn.setOnClickListener(listener);
        grpDetailsLayout = (RelativeLayout) findViewById(R.id_2.layout_grp_details);
        grpNameTv = (TextView) findViewById(R.id_2.tv_grp_name);
        grpRg = (RadioGroup) findViewById(R.id_2.rg_group);
        grpRg.setOnCheckedChangeListener(changeListener);
        nextBtn = (Button) findViewById(R.id_2.btn_next);
        nextBtn.setOnClickListener(listener);
        agentLayout = (LinearLayout) findViewById(R.id_2.layout_agent);
        tokenIdEt = (EditText) findViewById(R.id_2.et_token_id);
        goAgentIv = (ImageView) findViewById(R.id_2.iv_go_agent);
        goAgentIv.setOnClickListener(listener);
        agentDetailsLayout = (RelativeLayout) findViewById(R.id_2.layout_agent_details);
        amountTv = (TextView) findViewById(R.id_2.tv_amt_agent);
        amtRg = (RadioGroup) findViewById(R.id_2.rg_amt);
        amtRg.setOnCheckedChangeListener(changeListener);
        mobileLayout = (LinearLayout) findViewById(R.id_2.layout_mobile);
        mobileEt = (EditText) findViewById(R.id_2.et_mobile);
        nextAgentBtn = (Button) findViewById(R.id_2.btn_next_agent);
        nextAgentBtn.setOnClickListener(listener);
        Intent intent = getIntent();

        if (intent != null)
        {
            merchantid = intent.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantid);
            imei = intent.getStringExtra("IMEI");
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            // Missing LATITUDE or LONGITUDE extras become 0, and those zeros are then sent with
            // every request.
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }
    }

    /**
     * Opens the OTP screen for the agent flow (IS_CUSTOMER false) after a payment init with no
     * error. It forwards any pending result request and then closes this screen.
     */
    private void goNext()
    {
        Intent intent = new Intent(context, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("LATITUDE",latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("IS_CUSTOMER", false);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when no error is pending and false after showing one, so callers continue only
     * on true. It picks the dialog's last constructor argument from isLogout and resets that flag.
     * It clears Globals.lastErrMsg so the same message is not shown twice, and it closes the
     * progress dialog before showing the alert.
     */
    private boolean showErrorDialog()
    {
        boolean isError = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0)
        {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(CmsSvatantraNewScreen.this,
                        Globals.lastErrMsg,
                        false,
                        true);
            } else {
                errDlg = new CustomDialogRnfi(CmsSvatantraNewScreen.this,
                        Globals.lastErrMsg,
                        false,
                        false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            isError = false;
        }
        return isError;
    }

    /**
     * Posts the agent drop request. On success it records the transaction id and the returned
     * primary ids in Globals, and then the OTP screen opens.
     */
    public class PaymentInitTask extends AsyncTask<SvatantraAgentDropReqModel, Object, String>
    {
        @Override
        public void onPreExecute()
        {
            // Closing any existing progress dialog before opening a new one keeps just one on
            // screen. Clearing lastErrMsg makes the later showErrorDialog check see only this
            // request's error.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
            custResponseModel = null;
        }

        @Override
        public String doInBackground(SvatantraAgentDropReqModel... params)
        {
            try
            {
                String url = FingPayUtils.getSvatantraAgentPaymentInitUrl();
                String data = "";
                SvatantraAgentDropReqModel requestModel = params[0];

                // A null request or an empty URL leaves data empty, so no request is sent and no
                // error message is recorded.
                if(Utils.isValidString(url) && requestModel != null)
                {
                    data = gson.toJson(requestModel);
                }
                if(Utils.isValidString(data))
                {
                    Utils.logD(data);
                    InputStream inputStream = HttpRequest.postData(url, data, context);
                    if(inputStream != null)
                    {
                        SvatantraAgentPaymentResponse model = (SvatantraAgentPaymentResponse) Utils.parseResponse(inputStream,
                                SvatantraAgentPaymentResponse.class);

                        if(model != null)
                        {
                            Utils.logD(model.toString());
                            // status code 10006 means the session has to be logged out
                            if(model.getStatusCode() == 10006L)
                            {
                                // isLogout is written here on the worker thread and read later on
                                // the UI thread in showErrorDialog.
                                isLogout = true;
                                Globals.lastErrMsg = model.getMessage();
                            }
                            else if(model.isStatus())
                            {
                                SvatantraAgentDropReqModel dropReqModel = model.getData();
                                if(dropReqModel != null)
                                {
                                    String fingpayTransId = dropReqModel.getFingpayTransactionId();
                                    // The global transaction id is replaced only by a non-empty
                                    // value, so an earlier id survives an empty one.
                                    if(Utils.isValidString(fingpayTransId))
                                    {
                                        Globals.fingpayTransactionId = fingpayTransId;
                                    }
                                    List<SvatantraDemandData> dataList = dropReqModel.getCustomerLoanDataList();
                                    // The cast assumes the parsed list is an ArrayList; any other
                                    // List type throws ClassCastException, and the catch below
                                    // turns that into the error message.
                                    if(Utils.isValidArrayList((ArrayList<?>) dataList))
                                    {
                                        // This local list shadows the screen's list field. Only
                                        // entries with a primary id are kept; for example loan
                                        // data with ids 5, null and 7 yields two models holding 5
                                        // and 7.
                                        List<SvatantraDemandFetchResponseModel> list = new ArrayList<>();
                                        for(SvatantraDemandData data1 : dataList)
                                        {
                                            Integer paymentId = data1.getPrimaryId();
                                            if(paymentId != null)
                                            {
                                                SvatantraDemandFetchResponseModel requestedCustomerDetail = new SvatantraDemandFetchResponseModel();
                                                requestedCustomerDetail.setPrimaryId(paymentId);
                                                list.add(requestedCustomerDetail);
                                            }
                                        }
                                        // This relies on the device data model that the agent Next
                                        // handler stored in Globals before starting the task.
                                        Globals.svatantraPaymentRequestFromDeviceDataModel.setRequestedCustomersData(list);
                                    }
                                }
                                else
                                {
                                    // A success status with no data object is still reported as an
                                    // error.
                                    Globals.lastErrMsg = "No data";
                                }
                            }
                            else
                            {
                                Globals.lastErrMsg = model.getMessage();
                            }
                        }
                        else
                        {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // A message that is already set, such as the server's, takes priority over the
                // exception text.
                if(!Utils.isValidString(Globals.lastErrMsg))
                {
                    Globals.lastErrMsg = e.toString();
                }
            }
            // The String result is always null; the outcome reaches onPostExecute only through
            // Globals.lastErrMsg and the shared fields.
            return null;
        }

        @Override
        public void onPostExecute(String s)
        {
            // Navigation to the OTP screen happens only when no error message was recorded.
            if(showErrorDialog())
            {
                Utils.dismissProgressDialog();
                goNext();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Looks up an agent by token. On success it stores the reply in agentRespModel and shows its
     * amount with a fresh Yes/No choice.
     */
    public class TokenTask extends AsyncTask<SvatantraAgentReqModel, Object, String>
    {
        @Override
        public void onPreExecute()
        {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
            // Cleared first so that a failed lookup cannot leave the previous agent's amount and
            // user id for the agent Next button.
            agentRespModel = null;
        }

        @Override
        public String doInBackground(SvatantraAgentReqModel... params)
        {
            try
            {
                String url = FingPayUtils.getSvatantraAgentUrl();
                String data = "";
                SvatantraAgentReqModel reqModel = params[0];

                if(Utils.isValidString(url) && reqModel != null)
                {
                    data = gson.toJson(reqModel);
                }
                if(Utils.isValidString(data))
                {
                    Utils.logD(data);
                    InputStream inputStream = HttpRequest.postData(url, data, context);
                    if(inputStream != null)
                    {
                        SvatantraAgentResponse model = (SvatantraAgentResponse) Utils.parseResponse(inputStream,
                                SvatantraAgentResponse.class);

                        if(model != null)
                        {
                            Utils.logD(model.toString());
                            if(model.getStatusCode() == 10006L)
                            {
                                isLogout = true;
                                Globals.lastErrMsg = model.getMessage();
                            }
                            else if(model.isStatus())
                            {
                                SvatantraAgentRespModel model1 = model.getData();
                                if(model1 != null)
                                {
                                    agentRespModel = model1;
                                }
                                else
                                {
                                    Globals.lastErrMsg = "No data";
                                }
                            }
                            else
                            {
                                Globals.lastErrMsg = model.getMessage();
                            }
                        }
                        else
                        {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if(!Utils.isValidString(Globals.lastErrMsg))
                {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s)
        {
            if(showErrorDialog())
            {
                Utils.dismissProgressDialog();
                if(agentRespModel != null)
                {
                    // Clearing the Yes/No choice and hiding the mobile input makes the user
                    // confirm the new amount before entering a number; the clearCheck callback
                    // arrives with -1 and matches no branch.
                    amtRg.clearCheck();
                    mobileLayout.setVisibility(View.GONE);
                    nextAgentBtn.setVisibility(View.GONE);
                    double amount = agentRespModel.getAmount();
                    amountTv.setText(Utils.getFormattedPrice(amount, "#,##,##,##0"));
                    agentDetailsLayout.setVisibility(View.VISIBLE);
                }
            }
            Utils.logD("post execute" + agentRespModel);
            // This runs even after an error dialog, so the details section is hidden whenever the
            // lookup left no agent.
            if(agentRespModel == null)
            {
                agentDetailsLayout.setVisibility(View.GONE);
            }
            else
            {
                agentDetailsLayout.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches group data for a group id and SFO code into Globals.fetchList, then shows the branch
     * name for the user to confirm.
     */
    public class GroupTask extends AsyncTask<SvatantraCustomerRequest, Object, String>
    {
        @Override
        public void onPreExecute()
        {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
            svatantraCustNewResponseModel = null;
            Utils.logD("group");
        }

        @Override
        public String doInBackground(SvatantraCustomerRequest... params)
        {
            try
            {
                String url = FingPayUtils.getSvatantraGrpNewUrl();
                String data = "";
                SvatantraCustomerRequest requestModel = params[0];

                if(Utils.isValidString(url) && requestModel != null)
                {
                    data = gson.toJson(requestModel);
                }
                if(Utils.isValidString(data))
                {
                    Utils.logD(data);
                    InputStream inputStream = HttpRequest.postData(url, data, context);
                    if(inputStream != null)
                    {
                        SvatantraGroupNewResponse model = (SvatantraGroupNewResponse) Utils.parseResponse(inputStream,
                                SvatantraGroupNewResponse.class);
                            if (model != null) {
                                Utils.logD(model.toString());
                                if (model.getStatusCode() == 10006L) {
                                    isLogout = true;
                                    Globals.lastErrMsg = model.getMessage();
                                } else if (model.isStatus()) {
                                    List<SvatantraDemandFetchResponseModel> modelList = model.getData();
                                    // An empty or missing list counts as an error and carries the
                                    // server's message, even when the status is success.
                                    if (Utils.isValidArrayList((ArrayList<?>) modelList)) {
                                        // Globals.fetchList is replaced only here, so a failed
                                        // call leaves the value from any earlier lookup in place.
                                        Globals.fetchList = (ArrayList<SvatantraDemandFetchResponseModel>) modelList;
                                    } else {
                                        Globals.lastErrMsg = model.getMessage();
                                    }
                                } else {
                                    Globals.lastErrMsg = model.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = getString(R.string.response_null);
                            }
                    }
                }
            }
            catch (Exception e)
            {
                if(!Utils.isValidString(Globals.lastErrMsg))
                {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s)
        {
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                // Clearing the Yes/No choice means a new group must be confirmed again before Next
                // appears.
                grpRg.clearCheck();
                if (Globals.fetchList != null) {
                    Utils.logD("clear check");
                    if (Utils.isValidArrayList(Globals.fetchList)) {
                        // Each entry overwrites the label, so the last entry with a branch name
                        // wins, and an entry without one hides the section. For example, entries
                        // with names "North" and "" set the label to North and end the loop with
                        // the section hidden. The check below then shows the section again because
                        // the list is non-null.
                        for (SvatantraDemandFetchResponseModel model : Globals.fetchList) {
                            String branchName = model.getBranchName();
                            if (Utils.isValidString(branchName)) {
                                grpNameTv.setText(branchName);
                                goBtn.setVisibility(View.GONE);
                                grpDetailsLayout.setVisibility(View.VISIBLE);
                            } else {
                                grpDetailsLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // With no list at all, both Go and the details section are hidden; any non-null
                // list shows the details section.
                if (Globals.fetchList == null) {
                    Utils.logD("1");
                    goBtn.setVisibility(View.GONE);
                    grpDetailsLayout.setVisibility(View.GONE);
                } else {
                    Utils.logD("2");
                    grpDetailsLayout.setVisibility(View.VISIBLE);
                }
                super.onPostExecute(s);
            }
        }
    }
}
