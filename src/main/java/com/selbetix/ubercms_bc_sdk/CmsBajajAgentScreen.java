/*
 * Runs a payment-collection screen in which the user either looks up an agent by agency id or
 * looks up a customer by application number and a chosen payment type, then enters an amount and a
 * mobile number and starts a payment. Each server call runs in an AsyncTask that stores its result
 * in fields and in the static Globals holder and reports failure only through Globals.lastErrMsg,
 * which showErrorDialog reads on the main thread. Radio-group and text-watcher callbacks show and
 * hide layouts so the steps stay in order: lookup, confirm, amount and mobile, then Next. Next
 * builds the OTP, initiate-payment and QR models, keeps two of them in Globals, posts the initiate
 * request, and on success opens CmsOtpScreen and closes this screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.AdvanceEMI;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponseDataModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CheckAvailabilityDecryptedResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.CheckAvailabilityGeneralResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.CheckAvailabilityReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.InitialPaymentGeneralResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.InitiatePaymentRequestModel;
import com.selbetix.ubercms_bc_sdk.data.ScanQrInitiatePaymentModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CmsBajajAgentScreen extends Activity {
    private Context context;
    private DataSource dataSource;
    /**
     * Payment type string sent in the check-availability request ("overdue", "partpayment",
     * "foreclosure" or "advanceemi"). It is set from the checked radio label when Proceed is
     * pressed, and CheckAvailability reads it on its background thread to decide whether to keep
     * the advance EMI list.
     */
    public String PaymentType = "";
    private TextView screenTv, versionTv, tradeBalTv, agentCustTv,
            agencyNameTv, loanTv, custNameTv, otherTv, totalTv;
    public TextView tv_customerId, tv_error_msgId;
    private ImageView goIv;
    private EditText agencyIdEt, amountEt, mobileEt;
    private ListView customersLv;
    private Gson gson = new Gson();
    private CustomDialogRnfi errDlg;
    private LinearLayout custNameLayout, customerLayout, custDetailsLayout,
            agencyLayout, amountMobileLayout, advancedEmiTableLayout;
    private LinearLayout layoutFlex;
    private RadioGroup agentCustRg, agencyRg, customerRg, paymentTypeRg,
            rgFlex;
    private RelativeLayout idsLayout;
    public LinearLayout layoutCust, layout_errId;
    public LinearLayout container;
    private Button proceed, nextBtn;
    /**
     * Set to true when a response carries status code 10006, and set back to false each time
     * showErrorDialog shows a message.
     */
    private boolean isLogout = false, isCustomer = false;
    /**
     * Result of the agent lookup. AgencyTask.onPreExecute resets it to null, so a failed lookup
     * never leaves an earlier agent in place; Next compares the typed agency id with its agent id.
     */
    private BajajAgentResponseDataModel agentResponseModel = null;
    /**
     * Decoded check-availability data for the current customer, set by CheckAvailability. Next
     * compares the typed application id with its agreement number and reads that number to fill
     * the request identifiers.
     */
    private CheckAvailabilityDecryptedResponse customerResponseModel = null;
    private PaymentResponse trResponse;
    private InitialPaymentGeneralResponse initiatePaymentResponse;
    private double tradeBalance = 0.0;
    private String imei, superMerchId, merchantid, secretkey, uniqueid, txnId,
            name, mobileNumber, flexiflag, amount;
    /**
     * Filled from the launching intent, with 0.0 when an extra is missing, and copied into the
     * initiate-payment request as the location.
     */
    private Double latitude, longitude;
    public LayoutInflater inflater;
    /**
     * Static, so one value is shared by every instance of this activity. reloadData and
     * MyAdapter.getCount set it to the number of advance EMI rows, and setTotal and
     * isAllValuesChecked use it as their loop bound.
     */
    static private int count = 0;
    private MyAdapter adapter;
    private int countNumberOfTimes = 0;
    /**
     * Created empty in onCreate. Next and updateTotalEMI read the entries whose value is true as
     * the selected advance EMIs.
     */
    private Map<AdvanceEMI, Boolean> emiSelectionMap;
    private double overDueFromAPI;
    private TextWatcher overdueWatcher;
    private RadioButton tenureReduction, selectedPaymentRadioButton;
    private RadioGroup rg_payment_typeId;
    private String reductionType;
    /**
     * Upper limit for a part payment, parsed from the total overdue in limitOfOtherPayments and
     * checked by textWatcher.
     */
    private double maximumAmount;
    private double minimumAmount;
    /**
     * Rows shown in the advance EMI list. Each row's index is the position key used in mChecked,
     * so both must describe the same ordering.
     */
    private List<AdvanceEMI> list = new ArrayList<>();
    /**
     * True when the response's flexi flag is "Y". In that case reloadData shows only the first
     * advance EMI instead of all of them.
     */
    private boolean isSingleSelect;
    /**
     * Payment type code set on Proceed: 1 overdue, 2 part, 3 foreclosure, 4 advance EMI. Next lets
     * codes above 2 skip the total-overdue cap because those amounts are filled in by the screen.
     */
    private int type;
    private String selectedPaymentType;
    private CheckBox checkBox;
    private TextView termsTv, totalAMountTv;
    private List<AdvanceEMI> selectedAdvanceEmis;
    private int selectedId;
    private String selectedRdBtnIdStringValue;
    /**
     * Maps a list position to its checkbox state. A position with no entry reads as false. The map
     * is cleared whenever the id field is edited, so selections never carry over to another
     * lookup.
     */
    public SparseBooleanArray mChecked = new SparseBooleanArray();
    private boolean clickedYesInCustomer = false;

    private View.OnClickListener listener = new View.OnClickListener() {

        // Shared by the go icon, Proceed, Next and the terms link, and picks its branch by the
        // clicked view's id.
        @Override
        public void onClick(View v) {
            String valid_agency = null;
            int id = v.getId();
            // The go icon starts only the agent lookup. In customer mode a non-empty id does
            // nothing here because customers use Proceed instead.
            if (id == R.id_2.iv_go) {
                String agencyValue = agencyIdEt.getText().toString().trim();
                if (Utils.isValidString(agencyValue)) {
                    if (!isCustomer) {
                        agencyLayout.setVisibility(View.GONE);
                        amountMobileLayout.setVisibility(View.GONE);
                        Utils.dismissKeyboard(agencyIdEt);
                        BajajAgentReqModel agentReqModel = new BajajAgentReqModel();
                        agentReqModel.setAgentId(agencyValue);
                        agentReqModel.setCorporateSuperMerchantId(442);
                        // The layouts hidden just above stay hidden until AgencyTask.onPostExecute
                        // shows the agency name.
                        new AgencyTask().execute(agentReqModel);
                    }

                } else {
                    if (!isCustomer) {
                        valid_agency = getString(R.string.valid_agency);
                    } else {
                        valid_agency = getString(R.string.valid_appl_id);
                    }
                    Utils.showSimpleAlert(CmsBajajAgentScreen.this, valid_agency);
                }

            } else if (id == R.id_2.proceed) {
                // Proceed acts only in customer mode. It clears everything shown for an earlier
                // lookup and then asks the server whether the chosen payment type is available for
                // this application.
                String appId = agencyIdEt.getText().toString().trim();
                if (Utils.isValidString(appId)) {
                    if (isCustomer) {
                        nextBtn.setVisibility(View.GONE);
                        layout_errId.setVisibility(View.GONE);
                        tv_error_msgId.setText("");

                        // Both amount watchers are detached so the limits of a previously chosen
                        // type stop running. limitOfOtherPayments and limitOfOverdue attach the
                        // right one again after the new data arrives.
                        amountEt.removeTextChangedListener(textWatcher);
                        amountEt.removeTextChangedListener(overdueWatcher);
                        customerLayout.setVisibility(View.GONE);
                        custDetailsLayout.setVisibility(View.GONE);
                        amountMobileLayout.setVisibility(View.GONE);
                        advancedEmiTableLayout.setVisibility(View.GONE);
                        layoutFlex.setVisibility(View.GONE);
                        Utils.dismissKeyboard(agencyIdEt);
                        CheckAvailabilityReqModel checkAvailabilityReqModel = new CheckAvailabilityReqModel();
                        checkAvailabilityReqModel.setAgreementNumber(appId);


                        // Reads the label of the checked payment-type button. This assumes a type
                        // is checked; the label text, not the id, drives everything that follows.
                        selectedId = rg_payment_typeId.getCheckedRadioButtonId();
                        selectedPaymentRadioButton = findViewById(selectedId);
                        selectedRdBtnIdStringValue = selectedPaymentRadioButton.getText().toString();


                        nextBtn.setEnabled(true);


                        // The label comparisons are exact and case-sensitive. A label that matches
                        // none of the four leaves PaymentType and type as the previous selection
                        // set them.
                        if (selectedRdBtnIdStringValue.equals("Overdue Payment")) {
                            PaymentType = "overdue";
                            amountEt.setFocusable(true);
                            amountEt.setFocusableInTouchMode(true);
                            type = 1;


                        }

                        if (selectedRdBtnIdStringValue.equals("Part Payment")) {
                            PaymentType = "partpayment"; // This is for passing it to API call
                            amountEt.setFocusable(true);
                            amountEt.setFocusableInTouchMode(true);
                            type = 2;

                        }

                        if (selectedRdBtnIdStringValue.equals("ForeClosure Payment")) {
                            PaymentType = "foreclosure"; // this is for passing it to API call
                            // Foreclosure and advance EMI amounts come from the response or from
                            // the checked EMIs, so the field is made non-focusable and the user
                            // cannot type into it.
                            amountEt.setFocusable(false);
                            amountEt.setFocusableInTouchMode(false);
                            type = 3;

                        }

                        if (selectedRdBtnIdStringValue.equals("Advance EMI Payment")) {
                            PaymentType = "advanceemi"; // this is for passing it to api call
                            amountEt.setFocusable(false);
                            amountEt.setFocusableInTouchMode(false);
                            type = 4;

                        }

                        checkAvailabilityReqModel.setPaymentType(PaymentType);
                        selectedPaymentType = selectedRdBtnIdStringValue;


                        // Proceed stays hidden while the request runs.
                        // CheckAvailability.onPostExecute shows it again only when an error was
                        // reported, so the user can retry.
                        new CheckAvailability().execute(checkAvailabilityReqModel);
                        proceed.setVisibility(View.GONE);
                    }

                } else {
                    if (!isCustomer) {
                        valid_agency = getString(R.string.valid_agency);

                    } else {
                        valid_agency = getString(R.string.valid_appl_id);

                    }
                    Utils.showSimpleAlert(CmsBajajAgentScreen.this, valid_agency);
                }
            } else if (id == R.id_2.btn_next) {
                // Next validates in a fixed order: the id still matches the looked-up record, the
                // amount is non-zero, the amount is within the cap, and the mobile number has 10
                // characters. Each failure shows its own alert.
                String amount = amountEt.getText().toString().trim();
                String mobile = mobileEt.getText().toString().trim();
                String agency = agencyIdEt.getText().toString().trim();
                Utils.logD("agency :" + agency);

                // Checks that the typed id, ignoring case, is the one that was looked up. Editing
                // the field also hides Next through the id watcher, so a stale lookup cannot be
                // submitted.
                if ((isCustomer && agency.equalsIgnoreCase(customerResponseModel.getAgreementNumber()))
                        || (!isCustomer && agency.equalsIgnoreCase(agentResponseModel.getAgentId()))) {
                    // "0" and "0.00" both parse to zero and are rejected with the valid_amount
                    // alert.
                    if (Utils.isValidString(amount) && Double.parseDouble(amount) != 0) {
                        double amt = Double.valueOf(amount);

                        double totalAmt = 0.0;
                        if (isCustomer) {
                            // Overdue and part payments may not be more than the total overdue. If
                            // the response has no total, the cap stays 0.0 and every positive
                            // amount is rejected. For example, with a total of "1500.00", an amount
                            // of 2000 shows the amt_total alert and 1500 goes through. Foreclosure
                            // and advance EMI amounts (types 3 and 4) are set by the screen.
                            String totalAmt2 = Globals.checkAvailabilityDecryptedResponse.getTotalOverdue();

                            if (Utils.isValidString(totalAmt2)) {
                                totalAmt = Double.valueOf(totalAmt2);
                            }
                        }

                        // An agent always passes this check. For a customer with a total of 1500
                        // and type 1, an amount of 2000 fails; with type 3, 2000 passes because
                        // foreclosure is not capped here.
                        if (((isCustomer && (amt <= totalAmt || type > 2)) || (!isCustomer))) {
                            // Only the length is checked here, so any 10-character text is
                            // accepted as the mobile number.
                            if (Utils.isValidString(mobile) && mobile.length() == 10) {
                                try {
                                    Utils.dismissKeyboard(amountEt);
                                    double amountInDouble = Double.valueOf(amount);
                                    // Three models are built from the same amount and mobile.
                                    // otpModel and scanQrInitiatePaymentModel go into Globals for
                                    // the following screens, and initiatePaymentRequestModel is
                                    // posted now.
                                    String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
                                    SendOtpModel otpModel = new SendOtpModel();
                                    otpModel.setCorporateSuperMerchantId(442);
                                    otpModel.setAmount(amountInDouble);
                                    otpModel.setMobileNumber(mobile);

                                    otpModel.setDate(Utils.getDate(new java.util.Date(), "dd-MM-yyyy HH:mm:ss"));
                                    InitiatePaymentRequestModel initiatePaymentRequestModel = new InitiatePaymentRequestModel();
                                    initiatePaymentRequestModel.setDropAmount(amountInDouble);
                                    initiatePaymentRequestModel.setMobileNumber(mobile);

                                    initiatePaymentRequestModel.setCorporateSuperMerchantId(442);

                                    initiatePaymentRequestModel.setBcLatitude(latitude);
                                    initiatePaymentRequestModel.setBcLongitude(longitude);

                                    ScanQrInitiatePaymentModel scanQrInitiatePaymentModel = new ScanQrInitiatePaymentModel();
                                    scanQrInitiatePaymentModel.setMobileNumber(mobile);
                                    // Takes the transaction id currently held in Globals.
                                    // PaymentCustInitiateTask replaces that global only after the
                                    // initiate call succeeds.
                                    scanQrInitiatePaymentModel.setFingpayTxnId(Globals.fingpayTransactionId);
                                    scanQrInitiatePaymentModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));
                                    scanQrInitiatePaymentModel.setCorporateSuperMerchantId(Globals.selectedCorporate);
                                    scanQrInitiatePaymentModel.setDropAmount(amountInDouble);
                                    scanQrInitiatePaymentModel.setTxnRefNum(null);


                                    // The login id and the OTP's BC id are set only when a stored
                                    // username exists; otherwise they keep the models' defaults.
                                    if (Utils.isValidString(username)) {
                                        initiatePaymentRequestModel.setBcLoginId(username);
                                        otpModel.setBcId(username);

                                    }
                                    if (isCustomer) {
                                        initiatePaymentRequestModel.setIsCustomer(1);
                                        Globals.checkAvailabilityDecryptedResponse.getTotalOverdue();
                                        // For a part payment, the label of the checked button in
                                        // the flex group becomes the reduction type. The first log
                                        // line prints the value left over from the previous
                                        // submission.
                                        if (selectedRdBtnIdStringValue.equals("Part Payment"))//partial payment
                                        {
                                            Utils.logD("Part Payment");
                                            selectedId = rgFlex.getCheckedRadioButtonId();

                                            Utils.logD("reductionType :" + reductionType);
                                            selectedPaymentRadioButton = findViewById(selectedId);
                                            reductionType = selectedPaymentRadioButton.getText().toString();
                                            Utils.logD("reductionType :" + reductionType);
                                            initiatePaymentRequestModel.setReductionType(reductionType);
                                        }

                                        // Collects the advance EMIs flagged true in
                                        // emiSelectionMap and stores them on the shared response,
                                        // but only when at least one was selected.
                                        if (selectedRdBtnIdStringValue.equals("Advance EMI Payment") && emiSelectionMap != null) {
                                            selectedAdvanceEmis = new ArrayList<>();
                                            for (Map.Entry<AdvanceEMI, Boolean> entry : emiSelectionMap.entrySet()) {
                                                if (entry.getValue()) {
                                                    selectedAdvanceEmis.add(entry.getKey());
                                                }
                                            }
                                            if (Utils.isValidArrayList((ArrayList) selectedAdvanceEmis)) {
                                                Globals.checkAvailabilityDecryptedResponse.setAdvanceEMIDetails(selectedAdvanceEmis);
                                            }
                                        }

                                        // The QR model's drop amount is set again from the same
                                        // amount text whenever the response carries a total
                                        // overdue.
                                        if ((Globals.checkAvailabilityDecryptedResponse.getTotalOverdue()) != null) {
                                            double parsePartialAmount = Double.parseDouble(amount);
                                            scanQrInitiatePaymentModel.setDropAmount(parsePartialAmount);


                                        }


                                        // The agreement number is used as the corporate
                                        // identifier, the agency code and the loan id. When it is
                                        // empty, none of the three is set.
                                        String customerId = customerResponseModel.getAgreementNumber();
                                        if (Utils.isValidString(customerId)) {
                                            initiatePaymentRequestModel.setCorporateIdentifier(customerId);
                                            otpModel.setAgencyCode(customerId);
                                            otpModel.setLoanId(customerId);


                                        }

                                        // The shared response's advance EMI list is replaced with
                                        // an empty list and then filled with the rows checked in
                                        // mChecked. The paid amount is taken from the untrimmed
                                        // amount field text.
                                        Globals.checkAvailabilityDecryptedResponse.setAdvanceEMIDetails(new ArrayList<AdvanceEMI>());
                                        initiatePaymentRequestModel.setCheckAvailabilityDecryptedResponse(Globals.checkAvailabilityDecryptedResponse);
                                        initiatePaymentRequestModel.getCheckAvailabilityDecryptedResponse().setPaidAmount(amountEt.getText().toString());

                                        // Walks only the positions mChecked has recorded. For
                                        // example, with position 0 checked and position 1
                                        // unchecked, only list.get(0) is added.
                                        for (int i = 0; i < mChecked.size(); i++) {
                                            int position = mChecked.keyAt(i);
                                            if (mChecked.get(position)) {
                                                initiatePaymentRequestModel.getCheckAvailabilityDecryptedResponse().getAdvanceEMIDetails().add(list.get(position));
                                            }
                                        }
                                        otpModel.setCustomerFlag(true);

                                    } else {
                                        // In agent mode the request carries the agent lookup
                                        // result, and the raw, untrimmed id text is used as the
                                        // identifier.
                                        initiatePaymentRequestModel.setIsCustomer(0);
                                        initiatePaymentRequestModel.setBajajAgentResponseModel(agentResponseModel);
                                        initiatePaymentRequestModel.setCorporateIdentifier(agencyIdEt.getText().toString());
                                        otpModel.setCustomerFlag(false);
                                    }


                                    // Globals.otpModel is assigned after execute() is called, but
                                    // this still happens before onPostExecute. That callback runs
                                    // on this same main thread only after the click handler
                                    // returns, so CmsOtpScreen always sees the model.
                                    Globals.scanQrInitiatePaymentModel = scanQrInitiatePaymentModel;

                                    PaymentCustInitiateTask paymentCustInitiateTask = new PaymentCustInitiateTask();
                                    paymentCustInitiateTask.execute(initiatePaymentRequestModel);
                                    Globals.otpModel = otpModel;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    Utils.showSimpleAlert(CmsBajajAgentScreen.this, e.toString());
                                }

                            } else {
                                valid_agency = getString(R.string.valid_mobile);
                                Utils.showSimpleAlert(CmsBajajAgentScreen.this, valid_agency);
                            }
                        } else {
                            // Reached only for a customer whose overdue or part amount is above
                            // the total overdue.
                            valid_agency = getString(R.string.amt_total);
                            Utils.showSimpleAlert(CmsBajajAgentScreen.this, valid_agency);
                        }
                    } else {
                        valid_agency = getString(R.string.valid_amount);
                        Utils.showSimpleAlert(CmsBajajAgentScreen.this, valid_agency);
                    }
                } else {

                    // The id no longer matches the looked-up record, so the user is asked to
                    // re-enter it.
                    if (!isCustomer) {
                        valid_agency = getString(R.string.valid_agency);
                    } else {
                        valid_agency = getString(R.string.valid_appl_id);
                    }
                    Utils.showSimpleAlert(CmsBajajAgentScreen.this, valid_agency);
                }

            } else if (id == R.id_2.tv_terms) {
                // The terms link opens the WebPage activity, passing the document address in the
                // "URL" extra.
                Intent termsConditionsIntent = new Intent(context, WebPage.class);
                termsConditionsIntent.putExtra("URL", "https://docs.example/terms.pdf");
                startActivity(termsConditionsIntent);
            }


        }
    };


    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getId();
            mobileEt.setText("");
            layout_errId.setVisibility(View.GONE);
            selectedPaymentType = "";

            if (id == R.id_2.rg_agency) {
                // Confirming the agency shows the amount and mobile inputs and restores the amount
                // passed in by the launching intent, if there was one.
                if (checkedId == R.id_2.rb_yes) {
                    amountMobileLayout.setVisibility(View.VISIBLE);
                    advancedEmiTableLayout.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    layout_errId.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.VISIBLE);
                    if (Utils.isValidString(amount)) {
                        amountEt.setText(amount);
                    }
                    amountEt.setFocusable(true);
                    amountEt.setFocusableInTouchMode(true);
                } else if (checkedId == R.id_2.rb_no) {
                    Utils.showToast(context, getString(R.string.re_enter_agency));
                    // Clearing the id also fires the id watcher, which hides the other results.
                    // clearCheck re-enters this listener with checkedId -1, which matches neither
                    // branch.
                    agencyIdEt.setText("");
                    agencyRg.clearCheck();
                    agencyLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    advancedEmiTableLayout.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    layout_errId.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);

                }
            } else if (id == R.id_2.rg_type) {

                // Switching to agent mode hides the payment types and all customer views and
                // resets both confirm groups, so nothing from a customer lookup stays on screen.
                if (checkedId == R.id_2.rb_agent) {
                    Utils.logD("rb_agent radio button click");
                    rg_payment_typeId.setVisibility(View.GONE);

                    isCustomer = false;
                    idsLayout.setVisibility(View.VISIBLE);
                    layoutCust.setVisibility(View.GONE);
                    goIv.setVisibility(View.VISIBLE);
                    layout_errId.setVisibility(View.GONE);

                    if(!isCustomer){
                        goIv.setVisibility(View.VISIBLE);
                    }
                    agentCustTv.setText(getString(R.string.agency_id));
                    agencyIdEt.setText("");
                    customersLv.setVisibility(View.GONE);
                    agencyRg.clearCheck();
                    agencyLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    advancedEmiTableLayout.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    customerRg.clearCheck();
                    customerLayout.setVisibility(View.GONE);
                    custDetailsLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);

                } else if (checkedId == R.id_2.rb_customer) {
                    // Customer mode shows the payment types and Proceed, hides the go icon, and
                    // changes the id label to the application id.
                    isCustomer = true;
                    layout_errId.setVisibility(View.GONE);

                    rg_payment_typeId.setVisibility(View.VISIBLE);
                    idsLayout.setVisibility(View.VISIBLE);
                    layoutCust.setVisibility(View.VISIBLE);
                    goIv.setVisibility(View.GONE);
                    proceed.setVisibility(View.VISIBLE);
                    agentCustTv.setText(getString(R.string.appl_id));
                    advancedEmiTableLayout.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    agencyIdEt.setText("");
                    agencyRg.clearCheck();
                    agencyLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    customerRg.clearCheck();
                    customerLayout.setVisibility(View.GONE);
                    custDetailsLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);


                }

            } else if (id == R.id_2.rg_customer) {
                if (isCustomer) {
                    // Rejecting the customer detaches the part-payment watcher and clears the id,
                    // so the user has to run Proceed again.
                    if (checkedId == R.id_2.rb_cust_no) {
                        layout_errId.setVisibility(View.GONE);
                        tv_error_msgId.setText("");
                        amountEt.removeTextChangedListener(textWatcher);
                        clickedYesInCustomer = false;
                        Utils.showToast(context, getString(R.string.re_enter_appl_id));
                        agencyIdEt.setText("");
                        customerRg.clearCheck();
                        customerLayout.setVisibility(View.GONE);
                        custDetailsLayout.setVisibility(View.GONE);
                        amountMobileLayout.setVisibility(View.GONE);
                        advancedEmiTableLayout.setVisibility(View.GONE);
                        layoutFlex.setVisibility(View.GONE);
                        nextBtn.setVisibility(View.GONE);
                        proceed.setVisibility(View.VISIBLE);

                    } else if (checkedId == R.id_2.rb_cust_yes) {

                        // The label and total depend on the type chosen at Proceed. Overdue and
                        // part show the total overdue, foreclosure shows the maximum value, and
                        // advance EMI shows the current amount text, which setTotal later
                        // replaces.
                        totalAMountTv.setText("Total Overdue Amount");

                        selectedPaymentType = selectedPaymentRadioButton.getText().toString();

                        layout_errId.setVisibility(View.GONE);
                        if (selectedPaymentType.equals("Overdue Payment")) {

                            totalTv.setText(Globals.checkAvailabilityDecryptedResponse.getTotalOverdue());
                        }
                        if (selectedPaymentType.equals("Part Payment")) {

                            totalTv.setText(Globals.checkAvailabilityDecryptedResponse.getTotalOverdue());
                        }
                        if (selectedPaymentType.equals("ForeClosure Payment")) {
                            totalTv.setText(Globals.checkAvailabilityDecryptedResponse.getMaxValue());
                        }
                        if (selectedPaymentType.equals("Advance EMI Payment")) {
                            totalAMountTv.setText("Total Payable Amount");
                            totalTv.setText(amountEt.getText().toString());
                        }
                        // Fills the details and the amount for the chosen type, and attaches that
                        // type's limit watcher.
                        setCustomerData();

                    }
                }
            } else if (id == R.id_2.rg_payment_type) {
                // Changing the payment type hides every result view, so a new type requires a new
                // Proceed before Next can be used.
                if (isCustomer) {
                    hideView(custNameLayout);
                    hideView(customerLayout);
                    hideView(amountMobileLayout);
                    proceed.setVisibility(View.VISIBLE);
                    customersLv.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    layout_errId.setVisibility(View.GONE);
                    advancedEmiTableLayout.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    goIv.setVisibility(View.GONE);
                    custDetailsLayout.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    tenureReduction.setVisibility(View.GONE);
                    clickedYesInCustomer = false;
                }


            }

        }
    };

    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    private void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when there is no pending message, so callers read a true result as "no error".
     * A pending message is cleared before the dialog shows, so a second call does not show it
     * again.
     */
    private boolean showErrorDialog() {
        boolean isErrorMsgNull = false;
        Utils.logD("err dialog msg :" + Globals.lastErrMsg);
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {

            isLogout = false;
            errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, false);
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";

            Utils.dismissProgressDialog();
            errDlg.show();

        } else {
            isErrorMsgNull = true;
        }
        return isErrorMsgNull;
    }

    /**
     * Posts the agent lookup. The result goes into agentResponseModel and Globals rather than
     * being returned, and any failure is reported only by setting Globals.lastErrMsg.
     */
    public class AgencyTask extends AsyncTask<BajajAgentReqModel, Object, String> {
        @Override
        public String doInBackground(BajajAgentReqModel... data) {
            try {
                String url = "";
                // isCustomer is read on the background thread to pick the URL. The customer branch
                // only logs, because the go icon starts this task only in agent mode.
                if (isCustomer) {
                    url = FingPayUtils.getBajaCustReqUrl();
                } else {
                    url = FingPayUtils.getBajajCorpAgentReqUrl();
                }
                String dataToSend = "";
                BajajAgentReqModel bajajReq = data[0];
                if (Utils.isValidString(url) && bajajReq != null) {
                    dataToSend = gson.toJson(bajajReq);
                }
                if (Utils.isValidString(dataToSend)) {
                    Utils.logD(dataToSend);
                    InputStream isr = HttpRequest.postData(url, dataToSend, context);
                    if (isr != null) {
                        if (isCustomer) {
                            Utils.logD("customer flow in agent Task");
                        } else {
                            BajajAgentResponse agentResponse = (BajajAgentResponse) Utils.parseResponse(isr, BajajAgentResponse.class);
                            String validate = "";
                            if (agentResponse != null) {
                                Utils.logD(agentResponse.toString());
                                // Status code 10006 sets isLogout and shows the server's message
                                // as the error, like any other failure.
                                if (agentResponse.getStatusCode() == 10006L) {
                                    isLogout = true;
                                    validate = agentResponse.getMessage();
                                } else {
                                    if (agentResponse.isStatus()) {
                                        BajajAgentResponseDataModel dataModel = agentResponse.getData();
                                        if (dataModel != null) {
                                            agentResponseModel = dataModel;
                                            Globals.bajajAgentResponseDataModel = agentResponseModel;
                                            // Success returns without setting lastErrMsg.
                                            // onPreExecute cleared it, so onPostExecute finds no
                                            // error and shows the agency.
                                            return null;
                                        } else {
                                            validate = "No data";
                                        }
                                    } else {
                                        validate = agentResponse.getMessage();
                                    }
                                }
                            } else {
                                validate = getString(R.string.response_null);
                            }
                            Globals.lastErrMsg = validate;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception message is used only when no earlier message was set, so a server
                // message already recorded takes priority.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String data) {
            // showErrorDialog is called first. Only when it reports no error are the agency name
            // and the confirm group shown.
            boolean isNoErr = showErrorDialog();
            if (isNoErr) {
                Utils.dismissProgressDialog();
                if (isCustomer) {
                    if (customerResponseModel != null) {
                        customerRg.clearCheck();

                        String custName = customerResponseModel.getCustomerName();
                        custDetailsLayout.setVisibility(View.GONE);
                        if (Utils.isValidString(custName)) {
                            Utils.logD("test1");
                            custNameTv.setText(custName);
                            customerLayout.setVisibility(View.VISIBLE);
                            custNameLayout.setVisibility(View.VISIBLE);
                        } else {
                            Utils.logD("test2");
                            custNameLayout.setVisibility(View.GONE);
                            customerLayout.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);
                        advancedEmiTableLayout.setVisibility(View.GONE);
                        layoutFlex.setVisibility(View.GONE);
                    }
                } else {
                    if (agentResponseModel != null) {
                        agencyRg.clearCheck();
                        String agencyName = agentResponseModel.getAgencyName();

                        if (Utils.isValidString(agencyName)) {
                            agencyNameTv.setText(agencyName);
                            agencyLayout.setVisibility(View.VISIBLE);
                        } else {
                            agencyLayout.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);
                    }
                }

            }
            super.onPostExecute(data);
        }

        @Override
        public void onPreExecute() {
            // Clears any leftover error so an old message cannot be reported as this call's
            // result, then opens a progress dialog that both result paths dismiss.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";

            Utils.getProgressDialog(context);
            agentResponseModel = null;

        }
    }

    /**
     * Posts the check-availability request and parses the reply straight into
     * CheckAvailabilityGeneralResponse. On success it fills the general and decoded responses in
     * Globals and customerResponseModel, which the confirm step and Next later read.
     */
    public class CheckAvailability extends AsyncTask<Object, Object, Object> {

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The progress dialog is dismissed before showErrorDialog runs, so it closes on both
            // paths.
            Utils.dismissProgressDialog();
            boolean isNoErr = showErrorDialog();
            if (isNoErr) {
                if (Globals.checkAvailabilityGeneralResponse != null) {
                    paymentTypeRg.getCheckedRadioButtonId();

                    customerRg.clearCheck();

                    // The customer name alone decides whether the confirm group is shown. Without
                    // a name, Next cannot be reached from this lookup.
                    String custName = Globals.checkAvailabilityGeneralResponse.getData().getCustomerName();


                    custDetailsLayout.setVisibility(View.GONE);
                    if (Utils.isValidString(custName)) {
                        Utils.logD("test1");
                        custNameTv.setText(custName);
                        showView(customerLayout);
                        hideView(goIv);
                        showView(custNameLayout);
                    } else {
                        Utils.logD("test2");
                        hideView(custNameLayout);
                        hideView(customerLayout);
                    }
                    hideView(amountMobileLayout);
                    advancedEmiTableLayout.setVisibility(View.GONE);
                    layoutFlex.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);

                }

            } else {
                // On failure Proceed is shown again so the same request can be retried.
                proceed.setVisibility(View.VISIBLE);


            }
        }

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public Object doInBackground(Object... objects) {
            try {
                CheckAvailabilityReqModel checkAvailabilityReqModel = (CheckAvailabilityReqModel) objects[0];
                String data = gson.toJson(checkAvailabilityReqModel);
                String url = FingPayUtils.getCheckAvailabilityUrl();
                Utils.logD("data in checkAvailabilityInputModel----------------- " + data);
                Utils.logD("checkAvailabilityInputModel " + url);

                if (Utils.isValidString(data)) {
                    CheckAvailabilityGeneralResponse result =
                            (CheckAvailabilityGeneralResponse) HttpRequest.postPaymentData(url, data, context, CheckAvailabilityGeneralResponse.class);
                    String validate = "";
                    if (result != null) {
                        Utils.logD("checkAvailabilityGeneralResponse  " + result.toString());

                        if (result.isStatus()) {
                            Globals.checkAvailabilityGeneralResponse = result;
                            Utils.logD("general response in globals " + Globals.checkAvailabilityGeneralResponse);
                            if (result.getData() != null) {
                                Globals.checkAvailabilityDecryptedResponse = result.getData();
                                customerResponseModel = Globals.checkAvailabilityDecryptedResponse;
                                // Globals.advanceEMI is replaced only for the advance EMI type and
                                // a non-null list; for other types it keeps whatever value it had
                                // before.
                                if ((Objects.equals(PaymentType, "advanceemi")) && (Globals.checkAvailabilityDecryptedResponse.getAdvanceEMIDetails() != null)) {

                                    Globals.advanceEMI = Globals.checkAvailabilityDecryptedResponse.getAdvanceEMIDetails();
                                    Utils.logD("Globals.advanceEMI from api call " + Globals.advanceEMI);


                                }

                                Utils.logD("checkAvailabilityDecryptedResponse " + Globals.checkAvailabilityDecryptedResponse);
                                String checkavailbility_responseDecryptedData = gson.toJson(result);
                                Utils.logD(checkavailbility_responseDecryptedData);
                                return null;
                            } else {
                                validate = getString(R.string.no_data);
                            }
                        } else {
                            validate = result.getMessage();
                        }
                    } else {
                        validate = getString(R.string.response_null);
                    }
                    // An empty server message is replaced with the generic response_null text, so
                    // a failure always leaves a message for showErrorDialog.
                    Globals.lastErrMsg = Utils.isValidString(validate) ? validate : getString(R.string.response_null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Globals.lastErrMsg = e.toString();
            }
            return null;
        }

    }

    /**
     * Posts a PaymentReqModel to the send-OTP URL. A response with status true and a non-empty
     * message moves on to the OTP screen, using that message as the transaction id.
     */
    public class PaymentInitiateTask extends AsyncTask<PaymentReqModel, Object, String> {
        @Override
        public String doInBackground(PaymentReqModel... data) {
            try {
                String url = FingPayUtils.getSendOtpUrl();
                String dataToSend = "";
                PaymentReqModel paymentReqModel = data[0];
                if (Utils.isValidString(url) && paymentReqModel != null) {
                    dataToSend = gson.toJson(paymentReqModel);
                }
                if (Utils.isValidString(dataToSend)) {
                    Utils.logD(dataToSend);
                    InputStream isr = HttpRequest.postData(url, dataToSend, context);
                    if (isr != null) {
                        // The response is stored in a field because onPostExecute examines it
                        // again. A 10006 code makes the call an error; every other parsed response
                        // is passed to onPostExecute.
                        trResponse = (PaymentResponse) Utils.parseResponse(isr, PaymentResponse.class);
                        String validate = "";
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());
                            if (trResponse.getStatusCode() == 10006L) {
                                isLogout = true;
                                validate = trResponse.getMessage();
                            } else {
                                Globals.paymentResponse = trResponse;
                                return null;
                            }

                        } else {
                            validate = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = validate;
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
        public void onPostExecute(String data) {
            boolean isNoErr = showErrorDialog();
            if (isNoErr) {
                Utils.dismissProgressDialog();
                // With a false status, the server message is shown when there is one. A null
                // response with no message only dismisses the progress dialog.
                if (trResponse == null || !trResponse.isStatus()) {
                    Globals.lastErrMsg = "";
                    if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
                        Globals.lastErrMsg = trResponse.getMessage();
                        showErrorDialog();
                    }
                } else {
                    if (Utils.isValidString(trResponse.getMessage())) {
                        // The message text, not a data field, is stored as the transaction id
                        // here.
                        Globals.fingpayTransactionId = trResponse.getMessage();
                        goNext();
                    }
                }
            }
            super.onPostExecute(data);
        }

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";

            Utils.getProgressDialog(context);
        }
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to CmsOtpScreen, and
     * finish() removes this screen so Back does not return to it.
     */
    private void goNext() {
        Intent nextIntent = new Intent(context, CmsOtpScreen.class);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        nextIntent.putExtra("IS_CUSTOMER", isCustomer);
        startActivity(nextIntent);
        finish();
    }

    /**
     * Posts the initiate-payment request built by Next. It has the same error handling as
     * PaymentInitiateTask, but on success the transaction id is read from the response data.
     */
    public class PaymentCustInitiateTask extends AsyncTask<InitiatePaymentRequestModel, Object, String> {
        @Override
        public String doInBackground(InitiatePaymentRequestModel... data) {
            try {
                Utils.logD("--------181894--------"+data[0].toString());
                String url = FingPayUtils.getInitiatePaymentUrlTag();
                String dataToSend = "";
                InitiatePaymentRequestModel initiatePaymentReqModel = data[0];
                if (Utils.isValidString(url) && initiatePaymentReqModel != null) {
                    dataToSend = gson.toJson(initiatePaymentReqModel);
                }
                if (Utils.isValidString(dataToSend)) {
                    Utils.logD(dataToSend);
                    InputStream isr = HttpRequest.postData(url, dataToSend, context);
                    if (isr != null) {
                        initiatePaymentResponse = (InitialPaymentGeneralResponse) Utils.parseResponse(isr, InitialPaymentGeneralResponse.class);
                        String validate = "";
                        if (initiatePaymentResponse != null) {
                            Utils.logD(initiatePaymentResponse.toString());
                            if (initiatePaymentResponse.getStatusCode() == 10006L) {
                                isLogout = true;
                                validate = initiatePaymentResponse.getMessage();
                            } else {
                                Globals.initiatePaymentResponseModel = initiatePaymentResponse;
                                return null;
                            }

                        } else {
                            validate = getString(R.string.response_null);
                        }
                        Globals.lastErrMsg = validate;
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
        public void onPostExecute(String data) {
            boolean isNoErr = showErrorDialog();
            if (isNoErr) {
                Utils.dismissProgressDialog();
                if (initiatePaymentResponse == null || !initiatePaymentResponse.isStatus()) {
                    Globals.lastErrMsg = "";
                    if (initiatePaymentResponse != null && Utils.isValidString(initiatePaymentResponse.getMessage())) {
                        Globals.lastErrMsg = initiatePaymentResponse.getMessage();
                        showErrorDialog();
                    }
                } else {
                    // Moving on needs both status true and a non-empty message. A successful
                    // response with an empty message leaves the screen as it is.
                    if (Utils.isValidString(initiatePaymentResponse.getMessage())) {
                        Globals.fingpayTransactionId = initiatePaymentResponse.getData().getFingpayTxnId();
                        goNext();
                    }
                }
            }
            super.onPostExecute(data);
        }

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";

            Utils.getProgressDialog(context);
        }


    }

    /**
     * Shows the customer details and fills the amount for the chosen type. After the type-specific
     * branch, a non-empty EMI value from the response replaces the amount and locks the field.
     */
    private void setCustomerData() {
        if (Globals.checkAvailabilityDecryptedResponse != null) {
            customersLv.setVisibility(View.VISIBLE);
            amountMobileLayout.setVisibility(View.VISIBLE);
            custDetailsLayout.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);

            String loanNumber = Globals.checkAvailabilityDecryptedResponse.getAgreementNumber();
            if (Utils.isValidString(loanNumber)) {
                loanTv.setText(loanNumber);
            } else {
                loanTv.setText("");
            }

            Utils.logD("-------selectedPaymentType--------" + selectedPaymentType);

            if (selectedPaymentType.equals("Part Payment")) {
                advancedEmiTableLayout.setVisibility(View.GONE);
                layoutFlex.setVisibility(View.VISIBLE);
                String flexiFlag = Globals.checkAvailabilityDecryptedResponse.getFlexiFlag();
                // A flexi flag of "Y" hides the tenure-reduction choice; any other value shows it.
                if (flexiFlag.equals("Y")) {
                    tenureReduction.setVisibility(View.GONE);

                } else {
                    tenureReduction.setVisibility(View.VISIBLE);
                }

                // The amount is set before showData attaches the part-payment watcher, so this
                // first value is not range-checked.
                amountEt.setText(Globals.checkAvailabilityDecryptedResponse.getTotalOverdue());
                showData();
            } else if (selectedPaymentType.equals("Overdue Payment")) {
                Utils.logD("----------overdurep ayment------------");
                layoutFlex.setVisibility(View.GONE);
                advancedEmiTableLayout.setVisibility(View.GONE);
                // The total overdue is set before showOverDueData attaches the overdue watcher, so
                // the prefilled value does not trigger the cap message.
                amountEt.setText(Globals.checkAvailabilityDecryptedResponse.getTotalOverdue());
                showOverDueData();

            } else if (selectedPaymentType.equals("Advance EMI Payment")) {
                layoutFlex.setVisibility(View.GONE);
                Utils.logD("-------Advance EMI Payment advancedEmiTableLayout check------");
                // count is incremented here only for logging. reloadData sets it to the list size
                // right after.
                int x = count++;
                Utils.logD("----------count------------" + x);
                advancedEmiTableLayout.setVisibility(View.VISIBLE);
                showAdvanceEmiData();

            } else if (selectedPaymentType.equals("ForeClosure Payment")) {
                layoutFlex.setVisibility(View.GONE);
                advancedEmiTableLayout.setVisibility(View.GONE);
                amountEt.setText(Globals.checkAvailabilityDecryptedResponse.getMaxValue());
                showData();
            }


            // This runs after the branches and after the watchers were attached. For example, a
            // type chosen with an EMI of "2500" shows 2500 in a disabled, dimmed field, and that
            // text also passes through the active watcher.
            String trimmedEMIValue = Globals.checkAvailabilityDecryptedResponse.getEMI();
            if (Utils.isValidString(trimmedEMIValue)) {
                amountEt.setText(trimmedEMIValue);
                amountEt.setEnabled(false);
                amountEt.setAlpha(0.5f);
            } else {
                amountEt.setEnabled(true);
                amountEt.setAlpha(1f);
            }
            mobileEt.setText("");
        }

    }

    /**
     * Called after each checkbox change: it rebuilds the visible rows and then recalculates the
     * total.
     */
    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        setTotal();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_bajaj_agent_screen);
        context = CmsBajajAgentScreen.this;
        // Only the stored username is read from this data source, as the BC login id on Next.
        dataSource = new DataSource(CmsBajajAgentScreen.this);
        screenTv = (TextView) findViewById(R.id_2.tv_screen_name);
        screenTv.setText(getString(R.string.bajaj));
        versionTv = (TextView) findViewById(R.id_2.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            version = "Version : " + version;
            versionTv.setText(version);
        }
        tradeBalTv = (TextView) findViewById(R.id_2.tv_trade_bal);
        customersLv = (ListView) findViewById(R.id_2.lv_customers);


        // Agent / customer type selection
        agentCustRg = (RadioGroup) findViewById(R.id_2.rg_type);
        // The type group is wired first so that selecting agent or customer drives which of the
        // layouts below appear.
        agentCustRg.setOnCheckedChangeListener(changeListener);

        agentCustTv = (TextView) findViewById(R.id_2.tv_agent_customer_text);
        idsLayout = (RelativeLayout) findViewById(R.id_2.layout_agent_cust_ids);
        layoutCust = (LinearLayout) findViewById(R.id_2.layout_cust);

        agencyIdEt = (EditText) findViewById(R.id_2.et_agency_id);
        // Any edit to the id, including setText("") calls from code, hides all lookup results and
        // clears the EMI selections and rows. This keeps Next from acting on an old lookup. The
        // watcher uses views bound further down, which are ready by the time the first edit
        // happens.
        agencyIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                proceed.setVisibility(View.VISIBLE);


                // The go icon is used only for agent lookups, so it stays hidden in customer mode.
                if (isCustomer) {
                    goIv.setVisibility(View.GONE);
                } else {
                    goIv.setVisibility(View.VISIBLE);
                }


                custNameLayout.setVisibility(View.GONE);
                customerLayout.setVisibility(View.GONE);
                custDetailsLayout.setVisibility(View.GONE);
                advancedEmiTableLayout.setVisibility(View.GONE);
                layoutFlex.setVisibility(View.GONE);
                amountMobileLayout.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);
                mChecked.clear();
                list.clear();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        goIv = (ImageView) findViewById(R.id_2.iv_go);

        proceed = (Button) findViewById(R.id_2.proceed);
        proceed.setOnClickListener(listener);
        goIv.setOnClickListener(listener);

        totalAMountTv = (TextView) findViewById(R.id_2.total_amount_tv);

        agencyLayout = (LinearLayout) findViewById(R.id_2.layout_agent);
        agencyNameTv = (TextView) findViewById(R.id_2.tv_agency_name);
        agencyRg = (RadioGroup) findViewById(R.id_2.rg_agency);
        agencyRg.setOnCheckedChangeListener(changeListener);
        amountEt = (EditText) findViewById(R.id_2.et_amount);
        mobileEt = (EditText) findViewById(R.id_2.et_mobile);
        advancedEmiTableLayout = (LinearLayout) findViewById(R.id_2.advancedEmi_table);
        advancedEmiTableLayout.setVisibility(View.GONE);
        layoutFlex = (LinearLayout) findViewById(R.id_2.layout_flex);
        layoutFlex.setVisibility(View.GONE);
        emiSelectionMap = new HashMap<>();
        layout_errId = (LinearLayout) findViewById(R.id_2.layout_err);
        tv_error_msgId = (TextView) findViewById(R.id_2.tv_error_msg);
        tv_customerId = (TextView) findViewById(R.id_2.tv_customerId);

        customerRg = (RadioGroup) findViewById(R.id_2.rg_customer);
        customerRg.setOnCheckedChangeListener(changeListener);
        customerLayout = (LinearLayout) findViewById(R.id_2.layout_customer);
        custNameLayout = (LinearLayout) findViewById(R.id_2.layout_customer_name);
        custDetailsLayout = (LinearLayout) findViewById(R.id_2.layout_customer_details);
        amountMobileLayout = (LinearLayout) findViewById(R.id_2.layout_amount_mobile);
        custNameTv = (TextView) findViewById(R.id_2.tv_cust_name);
        loanTv = (TextView) findViewById(R.id_2.tv_loan_num);


        otherTv = (TextView) findViewById(R.id_2.tv_other_charges);
        totalTv = (TextView) findViewById(R.id_2.tv_total_overdue);
        nextBtn = (Button) findViewById(R.id_2.btn_next);
        nextBtn.setOnClickListener(listener);

        rg_payment_typeId = findViewById(R.id_2.rg_payment_type);
        tenureReduction = (RadioButton) findViewById(R.id_2.rb_tenure_reduction);
        paymentTypeRg = (RadioGroup) findViewById(R.id_2.rg_payment_type);
        rgFlex = (RadioGroup) findViewById(R.id_2.rg_flex);
        paymentTypeRg.setOnCheckedChangeListener(changeListener);

        checkBox = (CheckBox) findViewById(R.id_2.cb_terms);
        termsTv = (TextView) findViewById(R.id_2.tv_terms);
        SpannableString content = new SpannableString(getString(R.string.terms_conditions));
        // Underlines the whole terms text so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsTv.setText(content);
        termsTv.setOnClickListener(listener);

        // Clears request models left in Globals by an earlier payment, so the following screens
        // never pick up stale ones.
        Globals.otpModel = null;
        Globals.bajajPaymentReqModel = null;
        Globals.paymentReqModel = null;
        Intent intent = getIntent();
        if (intent != null) {
            merchantid = intent.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantid);
            imei = intent.getStringExtra("IMEI");
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            amount = intent.getStringExtra("AMOUNT");
            // getDoubleExtra returns 0.0 when the caller did not pass a location.
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
        }
        if (Utils.isValidString(amount)) {
            amountEt.setText(amount);
        }
        amountEt.setEnabled(true);
        amountEt.setFocusable(true);
        amountEt.setFocusableInTouchMode(true);

        // The agent/customer choice appears only when the selected corporate allows customers.
        // When there is no selected corporate, the group keeps its layout visibility.
        CorporateMasterModel corporateMasterModel = Globals.selectedCorporateModel;
        if (corporateMasterModel != null) {
            if (corporateMasterModel.isCustomerFlag()) {

                agentCustRg.setVisibility(View.VISIBLE);
            } else {
                agentCustRg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reads the advance EMIs that CheckAvailability stored in Globals. When the list is missing it
     * shows an alert and leaves the table empty.
     */
    public void showAdvanceEmiData() {

        loanTv.setText(Globals.checkAvailabilityDecryptedResponse.getAgreementNumber());
        custNameTv.setText(Globals.checkAvailabilityDecryptedResponse.getCustomerName());
        List<AdvanceEMI> defaultEmi;

        defaultEmi = Globals.advanceEMI;

        if (defaultEmi != null) {

            inflater = LayoutInflater.from(context);
            String flexi = Globals.checkAvailabilityDecryptedResponse.getFlexiFlag();
            flexiflag = flexi;
            // A flexi flag of "Y" means a single EMI is offered, so only one row is shown.
            isSingleSelect = flexiflag.equalsIgnoreCase("Y");
            Utils.logD("isSingleSelect before inflater " + isSingleSelect);

            Utils.logD("Globals.advanceEMI " + Globals.advanceEMI);


            Utils.logD("----------------def----------" + defaultEmi.toString());
            reloadData(Globals.advanceEMI);
        } else {
            Utils.showSimpleAlert(CmsBajajAgentScreen.this, getString(R.string.AdvaceEMINull));
        }

    }

    /**
     * Rebuilds the list and a new adapter from the given EMIs, then runs refresh, which
     * recalculates the total from mChecked.
     */
    private void reloadData(List<AdvanceEMI> advanceEMIS) {
        clearList();
        count = advanceEMIS.size();
        Utils.logD("count" + count);

        if (Utils.isValidArrayList((ArrayList) advanceEMIS)) {
            if (isSingleSelect) {
                // In single-select mode only the first EMI is shown, for example only the first of
                // three returned rows.
                list.add(advanceEMIS.get(0));
            } else {
                list.addAll(advanceEMIS);
            }
        }

        Utils.logD("reload data: " + advanceEMIS.size());

        adapter = new MyAdapter(CmsBajajAgentScreen.this, R.layout.advance_emi_layout_inflater, list);
        customersLv.setAdapter(adapter);
        refresh();
    }

    /**
     * list starts non-null, so this assigns a fresh empty ArrayList. An existing adapter keeps its
     * old rows until reloadData creates a new one.
     */
    private void clearList() {
        if (list != null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        refresh();
    }

    /**
     * Sums the EMI strings of the checked rows into the amount and total fields. For example, rows
     * 0 and 2 checked with EMIs "1200.50" and "1300" give 2500.5, shown as "2500.50".
     */
    private void setTotal() {
        Utils.logD("set Total method");
        Utils.logD("---selectedPaymentType----" + selectedPaymentType);
        selectedAdvanceEmis = new ArrayList<>();
        double total = 0;

        Utils.logD("set  mChecked.size()" + mChecked.size());

        if (mChecked.size() > 0) {
            // Loops over positions 0 to count-1; mChecked returns false for a position never
            // touched. Each EMI must parse as a number or parseDouble throws.
            for (int i = 0; i < count; i++) {
                if (mChecked.get(i)) {
                    selectedAdvanceEmis.add(list.get(i));

                }
            }

            if (Utils.isValidArrayList((ArrayList) selectedAdvanceEmis)) {
                Utils.logD(selectedAdvanceEmis.toString());
                for (AdvanceEMI pdata : selectedAdvanceEmis) {
                    Utils.logD("pd " + pdata.getEmi());
                    double pdprice = Double.parseDouble(pdata.getEmi());
                    total += pdprice;
                }
            }
        }

        // Re-reads the checked payment type label and assumes a type is still checked.
        selectedId = rg_payment_typeId.getCheckedRadioButtonId();
        selectedPaymentRadioButton = findViewById(selectedId);
        selectedRdBtnIdStringValue = selectedPaymentRadioButton.getText().toString();
        selectedPaymentType=selectedRdBtnIdStringValue;
        layout_errId.setVisibility(View.GONE);

           // A zero total writes "0" to both fields and leaves Next's enabled state unchanged.
           if(total != 0)
           {
               amountEt.setText(Utils.getFormattedPrice(total,"#####.00"));
               totalTv.setText(amountEt.getText().toString());
               nextBtn.setEnabled(true);
           }else {
               amountEt.setText("0");
               totalTv.setText("0");
           }

    }

    /**
     * True when every position from 0 to count-1 is checked, and also true when count is 0.
     */
    public boolean isAllValuesChecked() {
        for (int i = 0; i < count; i++) {
            if (!mChecked.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds each advance EMI to a row with a month, an amount and a checkbox. The checkbox state
     * lives in the activity's mChecked, not in the rows.
     */
    public class MyAdapter extends ArrayAdapter<AdvanceEMI> {
        private int layoutId;
        private LayoutInflater inflater;


        public MyAdapter(Context context, int layoutId, List<AdvanceEMI> objects) {
            super(context, 0, objects);
            this.layoutId = layoutId;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public int getCount() {
            // Also updates the shared static count, so the total loops follow the list size
            // whenever the list view asks for it.
            count = list.size();
            return list.size();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call
            View view = inflater.inflate(layoutId, parent, false);


            // Create the holder object and reference the views which are used in the ListView
            // and store the returned holder as tag of the current view
            final ViewHolder holder = new ViewHolder();
            holder.monthTextView = (TextView) view.findViewById(R.id_2.monthTextView);
            holder.emiTextView = (TextView) view.findViewById(R.id_2.emiTextView);
            holder.selectCheckBox = (CheckBox) view.findViewById(R.id_2.selectCheckBox);
            holder.monthTextView.setTag(position);
            holder.emiTextView.setTag(position);
            holder.selectCheckBox.setTag(position);

            // The stored state is applied before the listener is attached, so drawing a row never
            // writes back into mChecked.
            holder.selectCheckBox.setChecked(mChecked.get(position));


            view.setTag(holder);


            // Bind the view objects with their values from the model
            AdvanceEMI advanceEMI = (AdvanceEMI) getItem(position);
            String paymentMonth = advanceEMI.getPaymonth();

            paymentMonth = capitalizeWords(paymentMonth);

            holder.monthTextView.setText(paymentMonth);
            holder.emiTextView.setText(advanceEMI.getEmi());

            holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The position tag tells which row changed. Recording it in mChecked and
                    // calling refresh updates the total and redraws the rows.
                    int isCheckedPos = (int) compoundButton.getTag();
                    holder.selectCheckBox.setChecked(isChecked);
                    mChecked.put(isCheckedPos, isChecked);

                    refresh();
                }
            });


            return view;
        }

    }

    /**
     * Capitalises each word and lowercases the rest. For example, "MARCH  DUE" becomes "March
     * Due"; empty pieces from repeated spaces are skipped, so the result has single spaces.
     */
    private String capitalizeWords(String input) {
        String[] words = input.split(" "); // Split the string by spaces
        StringBuilder capitalized = new StringBuilder();

        for (String word : words) {
            if (word.length() > 0) {
                // Capitalize the first character and append to the result
                capitalized.append(Character.toUpperCase(word.charAt(0)));

                // Append the rest of the word in lowercase
                capitalized.append(word.substring(1).toLowerCase());

                // Add a space between words
                capitalized.append(" ");
            }
        }

        return capitalized.toString().trim(); // Trim to remove trailing space
    }


    /**
     * Holds a row's three views and is stored as the row's tag.
     */
    public class ViewHolder {
        public TextView monthTextView;
        public TextView emiTextView;
        public CheckBox selectCheckBox;
    }


    /**
     * Used for the part and foreclosure types: shows the customer id and loan number, then sets
     * the part-payment limits.
     */
    public void showData() {
        tv_customerId.setText(Globals.checkAvailabilityDecryptedResponse.getCustomerID());
        loanTv.setText(Globals.checkAvailabilityDecryptedResponse.getAgreementNumber());
        limitOfOtherPayments();
    }

    /**
     * Shows the loan, name and total overdue, then attaches the overdue cap watcher. It does
     * nothing when no response is stored.
     */
    public void showOverDueData() {
        Utils.logD("showOverDueDate Method called");
        CheckAvailabilityDecryptedResponse checkAvailabilityDecryptedResponse = Globals.checkAvailabilityDecryptedResponse;
        if (checkAvailabilityDecryptedResponse != null) {
            loanTv.setText(checkAvailabilityDecryptedResponse.getAgreementNumber());
            custNameTv.setText(Globals.checkAvailabilityDecryptedResponse.getCustomerName());
            totalTv.setText(Globals.checkAvailabilityDecryptedResponse.getTotalOverdue());
            limitOfOverdue();
        }
    }

    /**
     * Adds up the EMIs flagged true in emiSelectionMap. String.valueOf writes, for example, 2500.5
     * as "2500.5" without currency formatting.
     */
    private void updateTotalEMI() {
        double total = 0.0;
        for (Map.Entry<AdvanceEMI, Boolean> entry : emiSelectionMap.entrySet()) {
            if (entry.getValue()) {
                total += Double.parseDouble(entry.getKey().getEmi());
            }
        }
        amountEt.setText(String.valueOf(total));
    }


    /**
     * Sets the part-payment range from 100 up to the total overdue, and attaches textWatcher only
     * for a part payment. A missing or non-numeric total makes parseDouble throw.
     */
    public void limitOfOtherPayments() {

        minimumAmount = 100;
        maximumAmount = Double.parseDouble(Globals.checkAvailabilityDecryptedResponse.getTotalOverdue());
        Utils.logD("minimumAmount " + minimumAmount + "maximumAmount" + maximumAmount);
        Utils.logD("-----selectedPaymentType---98--------" + selectedPaymentType);

        tv_error_msgId.setText("");

        if (!selectedPaymentType.equalsIgnoreCase("") && selectedPaymentType.equals("Part Payment")) {

            amountEt.addTextChangedListener(textWatcher);
        } else {
            layout_errId.setVisibility(View.GONE);
            tv_error_msgId.setText("");
        }

    }


    public void limitOfOverdue() {
        // The overdue cap is the response's maximum value, not the total overdue that Next
        // compares against.
        overDueFromAPI = Double.parseDouble(Globals.checkAvailabilityDecryptedResponse.getMaxValue());
        selectedId = rg_payment_typeId.getCheckedRadioButtonId();
        selectedPaymentRadioButton = findViewById(selectedId);
        selectedRdBtnIdStringValue = selectedPaymentRadioButton.getText().toString();
        selectedPaymentType = selectedRdBtnIdStringValue;

        Utils.logD("-----selectedPaymentType---12---------------------" + selectedPaymentType);

        tv_error_msgId.setText("");

        // The previous overdue watcher is removed before a new one is made, so repeated calls
        // never stack two copies on the field.
        amountEt.removeTextChangedListener(overdueWatcher);
        if (!selectedPaymentType.equalsIgnoreCase("") && selectedPaymentType.equals("Overdue Payment")) {
            // The new watcher is kept in overdueWatcher so that Proceed can detach it later.
            amountEt.addTextChangedListener(overdueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable userInputText) {
                    try {
                        double userValue = Double.parseDouble(userInputText.toString());
                        // With a maximum value of 1500, typing 1600 shows the message and disables
                        // Next, while 1500 hides it and enables Next.
                        if (userValue > overDueFromAPI) {
                            Utils.logD("---------------------------------------Overdue Payment");
                            layout_errId.setVisibility(View.VISIBLE);
                            tv_error_msgId.setText("The maximum amount should be less than or equal to " + Globals.checkAvailabilityDecryptedResponse.getMaxValue());
                            nextBtn.setEnabled(false);
                        } else {
                            layout_errId.setVisibility(View.GONE);
                            nextBtn.setEnabled(true);
                        }
                    } catch (NumberFormatException e) {
                        // Text that does not parse, such as an empty field, hides the message but
                        // leaves Next's enabled state unchanged.
                        layout_errId.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            layout_errId.setVisibility(View.GONE);
            tv_error_msgId.setText("");
        }
    }

    /**
     * Range check for part payments, attached by limitOfOtherPayments. The minimum is the literal
     * 100, not the minimumAmount field.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable userInputText) {
            try {
                Utils.logD("---------------------------------------Part Payment");
                double userValue = Double.parseDouble(userInputText.toString());
                // With maximumAmount at 5000, 99 and 5000.01 show the message and disable Next,
                // while 100 and 5000 pass.
                if (userValue > maximumAmount || userValue < 100) {
                    Utils.logD(" userValue " + userValue + "maximumAmount " + maximumAmount);
                    layout_errId.setVisibility(View.VISIBLE);
                    tv_error_msgId.setText("Maximum amount should be equal \nto the total outstanding amount \n\nMinimum payable amount should be equal to \nor more than INR 100");

                    nextBtn.setEnabled(false);
                } else {
                    layout_errId.setVisibility(View.GONE);
                    nextBtn.setEnabled(true);
                }
            } catch (NumberFormatException e) {
                layout_errId.setVisibility(View.GONE);
            }
        }
    };



}
