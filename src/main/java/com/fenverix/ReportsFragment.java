/*
 * Shows one of several kinds of transaction report as a list and runs the follow-up actions its
 * rows offer: refund claims, cancellations, OTP resends, settlements and status checks.
 * onCreateView reads the report kind and any search from the fragment arguments and shows the
 * matching filter tabs. loadReports then picks the endpoint for that kind and hands the call to
 * fetchReports, which parses the reply into ReportModel rows and rebuilds the adapter. Row
 * listeners and the transaction callback route taps into the action methods. Each action sends one
 * request behind a loading dialog and, on success, mostly calls loadReports again to refresh the
 * list.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.ReportModel;
import com.business.fenverix.model.WhatsappModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so the single onClick below serves both date buttons,
 * the search button and all filter tabs that setClickListeners registers; it tells them apart by
 * comparing the clicked view with each binding field.
 */
public class ReportsFragment extends Fragment  implements  View.OnClickListener {
    /**
     * Session token copied once in onCreate from MainActivity.loginSession and sent with every
     * request in this class; if that copy throws, it stays null.
     */
    public String apiToken ;
    /**
     * Copied from MainActivity.userId; only the AEPSLEDGER, VIEWLEDGER and PGLEDGER requests send
     * it, as an extra parameter before the token.
     */
    public String ledgerKey ;
    /**
     * View binding created in onCreateView; the network callbacks touch it only after their
     * isAdded check.
     */
    public FragmentReportsBinding binding;
    /**
     * Static, so the kind set by the most recently created instance is what every instance and
     * every pending callback reads. It is compared case-insensitively against fixed names such as
     * DMTREPORTS or AADHAAR PAY Reports.
     */
    public static String reportType = "";
    /**
     * statementType is overwritten for each parsed row with that kind's tag. selectedFilter is set
     * by onClick. transferMode starts as IMPS and changes only when a radio button in the remitter
     * dialog is checked.
     */
    public String statementType = "",selectedFilter = "",transferMode = "IMPS";
    public RadioButton selectedRadio=null;
    /**
     * Replaced by a new adapter for every parsed row, so after a load it is the one built on the
     * last row.
     */
    public ReportRecyclerAdapter reportAdapter;
    /**
     * Final list that is cleared at the start of each successful reply, so a reload replaces the
     * rows rather than appending to them. Every kind except panCard appends its rows here.
     */
    public final ArrayList<ReportModel> reportItems = new ArrayList<>();
    /**
     * Recreated for each successful reply; only panCard rows are added to it, and the panCard
     * adapter is built on it instead of on reportItems.
     */
    public ArrayList<ReportModel> reportList;
    /**
     * Static activity captured in onCreateView; the dialogs shown from network callbacks are built
     * and inflated on it.
     */
    public static Activity activity;
    /**
     * searchField names the column the server filters on (txnid, mobile, accno, utr, card,
     * canumber or status) and searchValue carries the text; both stay empty when no search was
     * passed in.
     */
    public String searchField = "",searchValue = "",extraValue = "",searchValue2 = "",searchBy = "";
    /**
     * startDate and endDate come from the arguments; fromDate and toDate are the range actually
     * sent; statusValue holds the status filter, which only the DMT request sends.
     */
    public String startDate = "",endDate = "",fromDate = "",toDate = "",statusValue = "";
    /**
     * Pattern yyyy-MM-dd with Locale.US, so the digits stay ASCII whatever the device locale is.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Built in onCreate and handed to every adapter; rows call it to start processTransaction.
     */
    public TransactionCallback transactionCallback;
    /**
     * Gets one entry per parsed row, in the same order as the rows, so position i in this list
     * belongs to row i.
     */
    public final ArrayList<WhatsappModel> whatsappList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both session fields are read here, before any view exists, because loadReports in
        // onCreateView already needs the token.
        super.onCreate(savedInstanceState);
        // An exception in the copy or lambda creation is only printed, which leaves the fields
        // null instead of failing the fragment's creation.
        try {

            apiToken = MainActivity.loginSession;
            ledgerKey = MainActivity.userId;
            // The adapter calls this with an id, a type and an extra string; runTransaction
            // forwards them unchanged, and in processTransaction type 15 selects the QR settlement
            // request while any other type resends a refund OTP.
            transactionCallback = (txnId, txnType, extra) -> runTransaction(txnId, txnType, extra);
        }catch(Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Builds the screen and starts the first load. The fragment must have arguments carrying
     * reporttype, because every branch below calls equalsIgnoreCase on it and a null value throws
     * before any view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater rather than the one passed in, and not
        // attached to container; the root is returned for the framework to attach.
        binding = FragmentReportsBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        // Created before any date is formatted, because fromDate and toDate below, and every later
        // request, depend on it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based and set() takes the same zero-based index, so the round
        // trip keeps today's date; the "MM" pattern prints index 2 as 03.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        // With no search both ends of the range are today, so the first request asks for today's
        // records only.
        fromDate = dateFormat.format(date.getTime());
        toDate = dateFormat.format(date.getTime());
        // The Pass argument holds a search mode such as bytxnid or bystatus. A null value means no
        // search, so the branches below only show tabs; a non-null value later makes loadReports
        // send startdate and enddate instead of today.
        searchBy = getArguments().getString("Pass");
        startDate = getArguments().getString("startdate");
        endDate = getArguments().getString("enddate");

        // The stored kind is static, so it also decides how pending replies from other instances
        // are parsed.
        reportType = getArguments().getString("reporttype");
        // The DMT kind shows date, transaction id, mobile, account and status tabs and accepts the
        // four matching search modes.
        if(reportType.equalsIgnoreCase("DMTREPORTS")) {
            binding.dateTab.setVisibility(View.VISIBLE);
            binding.txnIdTab.setVisibility(View.VISIBLE);
            binding.mobileTab.setVisibility(View.VISIBLE);
            binding.accountTab.setVisibility(View.VISIBLE);
            binding.statusTab.setVisibility(View.VISIBLE);
            // Every search mode reads its value from the argument key txnid, whatever the field
            // is; only the status mode stores it in statusValue instead of searchValue.
            if (searchBy != null) {
                if (searchBy.equalsIgnoreCase("bytxnid")) {
                    searchField = "txnid";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bymobile")) {
                    searchField = "mobile";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byaccount")) {
                    searchField = "accno";
                    searchValue = getArguments().getString("txnid");
                }
                // The DMT request is the only one that sends statusValue, as a separate parameter
                // next to searchValue.
                if (searchBy.equalsIgnoreCase("bystatus")) {
                    searchField = "status";
                    statusValue = getArguments().getString("txnid");
                }

                // Runs the search request with the argument dates copied into fromDate and toDate.
                loadReports();
            }
        }else if(reportType.equalsIgnoreCase("AEPSREPORTS")){
            binding.dateTab.setVisibility(View.VISIBLE);
            binding.txnIdTab.setVisibility(View.VISIBLE);
            binding.mobileTab.setVisibility(View.VISIBLE);
            binding.utrTab.setVisibility(View.VISIBLE);
            binding.statusTab.setVisibility(View.VISIBLE);
            // aadhaarTab is one view shared by three kinds, so its label is set for each one: By
            // Aadhaar here, By ATM CARD for MATM.
            binding.aadhaarTab.setText("By Aadhaar");
            binding.aadhaarTab.setVisibility(View.VISIBLE);
            if (searchBy != null) {
                if (searchBy.equalsIgnoreCase("bytxnid")) {
                    searchField = "txnid";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bymobile")) {
                    searchField = "mobile";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byutr")) {
                    searchField = "utr";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byaadhaar")) {
                    searchField = "card";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bystatus")) {
                    searchField = "status";
                    statusValue = getArguments().getString("txnid");
                }

                loadReports();
            }
        }else if(reportType.equalsIgnoreCase("AADHAAR PAY Reports")){
            binding.dateTab.setVisibility(View.VISIBLE);
            binding.txnIdTab.setVisibility(View.VISIBLE);
            binding.mobileTab.setVisibility(View.VISIBLE);
            binding.utrTab.setVisibility(View.VISIBLE);
            binding.statusTab.setVisibility(View.VISIBLE);
            binding.aadhaarTab.setText("By Aadhaar");
            binding.aadhaarTab.setVisibility(View.VISIBLE);
            if (searchBy != null) {
                if (searchBy.equalsIgnoreCase("bytxnid")) {
                    searchField = "txnid";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bymobile")) {
                    searchField = "mobile";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byutr")) {
                    searchField = "utr";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byaadhaar")) {
                    searchField = "card";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bystatus")) {
                    searchField = "status";
                    statusValue = getArguments().getString("txnid");
                }

                loadReports();
            }
        }else if(reportType.equalsIgnoreCase("MATMREPORTS")){
            binding.dateTab.setVisibility(View.VISIBLE);
            binding.txnIdTab.setVisibility(View.VISIBLE);
            binding.mobileTab.setVisibility(View.VISIBLE);
            binding.utrTab.setVisibility(View.VISIBLE);
            binding.statusTab.setVisibility(View.VISIBLE);
            binding.aadhaarTab.setText("By ATM CARD");
            binding.aadhaarTab.setVisibility(View.VISIBLE);
            if (searchBy != null) {
                if (searchBy.equalsIgnoreCase("bytxnid")) {
                    searchField = "txnid";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bymobile")) {
                    searchField = "mobile";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byutr")) {
                    searchField = "utr";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byaadhaar")) {
                    searchField = "card";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bystatus")) {
                    searchField = "status";
                    statusValue = getArguments().getString("txnid");
                }

                loadReports();
            }
        } else if(reportType.equalsIgnoreCase("BBPSREPORTS") || reportType.equalsIgnoreCase("RECHARGEREPORTS")){
            binding.dateTab.setVisibility(View.VISIBLE);
            binding.txnIdTab.setVisibility(View.VISIBLE);
            binding.canNumberTab.setVisibility(View.VISIBLE);
            if (searchBy != null) {
                if (searchBy.equalsIgnoreCase("bytxnid")) {
                    searchField = "txnid";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bycanumber")) {
                    searchField = "canumber";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("byaccount")) {
                    searchField = "accno";
                    searchValue = getArguments().getString("txnid");
                }
                if (searchBy.equalsIgnoreCase("bystatus")) {
                    searchField = "status";
                    statusValue = getArguments().getString("txnid");
                }

                loadReports();
            }
        }else  if(reportType.equalsIgnoreCase("shopBuy") || reportType.equalsIgnoreCase("cms") || reportType.equalsIgnoreCase("panCard")
                || reportType.equalsIgnoreCase("FUNDREPORTS") || reportType.equalsIgnoreCase("CREDITCARD") || reportType.equalsIgnoreCase("AEPSLEDGER")
                || reportType.equalsIgnoreCase("VIEWLEDGER")){

        }
        // Captured before setClickListeners and the load below, because the response handlers
        // build their dialogs on this static field.
        activity = requireActivity();
        if(reportType.equalsIgnoreCase("CREDITSTATEMENT")){
        }

        // Listeners are registered before the first load so the tabs respond while the request is
        // in flight.
        setClickListeners();
        // Sends the request for the current kind; without a search argument the range is today to
        // today.
        loadReports();
        return root;
    }
    /**
     * Forwards the adapter callback to processTransaction unchanged.
     */
    private void runTransaction(String txnId, Integer txnType, String extra) {
        processTransaction(txnId, txnType, extra);

    }
    /**
     * Registers all eleven controls, including tabs that stay hidden for the current kind; a
     * hidden view receives no taps, so the registration is harmless for them.
     */
    public final void setClickListeners() {
        binding.startDateButton.setOnClickListener(this);
        binding.endDateButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.dateTab.setOnClickListener(this);
        binding.txnIdTab.setOnClickListener(this);
        binding.mobileTab.setOnClickListener(this);
        binding.accountTab.setOnClickListener(this);
        binding.statusTab.setOnClickListener(this);
        binding.aadhaarTab.setOnClickListener(this);
        binding.canNumberTab.setOnClickListener(this);
        binding.utrTab.setOnClickListener(this);
        binding.snTab.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // The two date buttons and the search button only record a code in selectedFilter; the two
        // date buttons store 0 and 1.
        if (view == binding.startDateButton) {
            selectedFilter = "0";
        }else if (view == binding.endDateButton) {
            selectedFilter = "1";
        } else if (view == binding.searchButton) {
            selectedFilter = "20170887";
        } else if (binding.dateTab == view) {
            binding.dateTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.accountTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.canNumberTab.setBackgroundColor(Color.parseColor("#ffffff"));
            // The selectLy values are the same strings that onCreateView compares with the Pass
            // argument, and sdate and edate carry the range currently shown.
            Bundle arg = new Bundle();
            arg.putString("selectLy", "bydate");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            // Every sheet is shown under the tag date on the activity's fragment manager;
            // getActivity is non-null here because clicks only arrive while the view is attached.
            sbsd.show(getActivity().getSupportFragmentManager(), "date");
        } else if (binding.txnIdTab == view) {
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.accountTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.canNumberTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.aadhaarTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The transaction id mode; onCreateView maps bytxnid to the column txnid.
            arg.putString("selectLy", "bytxnid");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");
        } else if (binding.mobileTab == view) {
            binding.mobileTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.canNumberTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.accountTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.aadhaarTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The mobile number mode; onCreateView maps bymobile to the column mobile.
            arg.putString("selectLy", "bymobile");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");

        } else if(binding.accountTab == view){
            binding.accountTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The account mode; onCreateView maps byaccount to the column accno for the DMT, bill
            // payment and recharge kinds.
            arg.putString("selectLy", "byaccount");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");

        }else if(binding.aadhaarTab == view){
            binding.aadhaarTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.accountTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.canNumberTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The card mode; onCreateView maps byaadhaar to the column card for AEPS, aadhaar pay
            // and MATM reports.
            arg.putString("selectLy", "byaadhaar");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");

        }else if(binding.canNumberTab == view){
            binding.canNumberTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.accountTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The consumer number mode; onCreateView maps bycanumber to the column canumber for
            // bill payment and recharge reports.
            arg.putString("selectLy", "bycanumber");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");

        }else if(binding.utrTab == view){
            binding.utrTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.snTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The UTR mode; onCreateView maps byutr to the column utr for AEPS, aadhaar pay and
            // MATM reports.
            arg.putString("selectLy", "byutr");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");
        }else if(binding.snTab == view){
            binding.snTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.statusTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.utrTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // Opens the sheet in the bysn mode; none of the search branches in onCreateView
            // compares against bysn.
            arg.putString("selectLy", "bysn");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");
        }else if(binding.statusTab == view){
            binding.statusTab.setBackgroundColor(Color.parseColor("#FFB2CDDA"));
            binding.txnIdTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.mobileTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.accountTab.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.dateTab.setBackgroundColor(Color.parseColor("#ffffff"));
            Bundle arg = new Bundle();
            // The status mode; onCreateView stores its value in statusValue, not in searchValue.
            arg.putString("selectLy", "bystatus");
            arg.putString("sdate", fromDate);
            arg.putString("edate", toDate);
            ReportFilterBottomSheet sbsd = new ReportFilterBottomSheet();
            sbsd.setArguments(arg);
            sbsd.show(getActivity().getSupportFragmentManager(), "date");
        }
    }
    /**
     * Asks the server to reinitiate a refund for the given remitter mobile. On success it shows
     * the transaction details with an IMPS or NEFT choice, and confirming passes the returned
     * unicode on to submitWalletPayment.
     */
    public final void showRemitterDialog(String remitterMobile) {
        AlertDialog loadingDialog =  DialogUtils.createProgressDialog(getContext());
        // The request carries a fixed key string, the session token and the remitter mobile.
        ApiClient2.getInstance().getApi().reinitiateDmtRefund("YOUR_DMT_API_KEY", apiToken, remitterMobile).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into JSON text and reparsed with org.json;
                        // a null body becomes the text null, fails to parse and ends in the
                        // generic error dialog below.
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String Res = responseObject.getString("response");
                        String msg = responseObject.getString("message");
                        // getString turns a numeric response into text, so both 1 and "1" from the
                        // server reach this success branch.
                        if (Res.equalsIgnoreCase("1")) {
                            loadingDialog.dismiss();
                            // The unicode from this reply is what submitWalletPayment later sends,
                            // which ties the confirmation to this reinitiation.
                            String unicode = responseObject.getString("unicode");
                            JSONObject transactionData = responseObject.getJSONObject("txndata");
                            String remitter = transactionData.getString("remitter");
                            String mobile = transactionData.getString("mobile");
                            String benename = transactionData.getString("benename");
                            String accountNumer = transactionData.getString("acno");
                            String ifscCode = transactionData.getString("ifsc");
                            String bankName = transactionData.getString("bankname");
                            String amount = transactionData.getString("amount");
                            AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            // The layout is inflated with no parent, so its root takes its layout
                            // parameters from the dialog it is placed in.
                            View dialogView = activity.getLayoutInflater().inflate(2131558585, null);
                            // A transparent window background leaves only the layout's own
                            // background visible around the content.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView detailsText = dialogView.findViewById(R.id.joining_info);
                            Button confirm = dialogView.findViewById(R.id.confirm_button);
                            Button cancel = dialogView.findViewById(R.id.cancel_button);
                            RadioButton imps = dialogView.findViewById(R.id.radioImps);
                            RadioButton neft = dialogView.findViewById(R.id.radioNeft);

                            // Cancel only closes the dialog; no request is sent and the refund is
                            // not confirmed.
                            cancel.setOnClickListener(v -> dialog.dismiss());


                            // Amount is shown exactly as the server sent it, after the rupee sign;
                            // no formatting or rounding is applied.
                            detailsText.setText("Remitter  :  " + remitter
                                    + "\nMobile  :  " + mobile
                                    + "\nBenename  :  " + benename
                                    + "\nAcc Num  :  " + accountNumer
                                    + "\nIFSC  :  " + ifscCode
                                    + "\nBank Name  :  " + bankName
                                    + "\nAmount  :  \u20B9 " + amount
                                    + "\n"
                            );
                            // Each radio button writes the shared transferMode field when it
                            // becomes checked. Confirm reads the field at tap time, so it sends
                            // IMPS until NEFT is checked, and since the field outlives the dialog,
                            // a later dialog starts from the last choice.
                            imps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) transferMode = "IMPS";
                                }
                            });
                            neft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) transferMode = "NEFT";
                                }
                            });
                            // The dialog is dismissed before the request starts, so the same
                            // confirmation cannot be tapped twice.
                            confirm.setOnClickListener(v -> {
                                dialog.dismiss();
                                submitWalletPayment(unicode, remitterMobile,transferMode);
                            });


                            dialog.setView(dialogView);
                            // Not cancelable, so only the two buttons close the dialog; back and
                            // outside taps are ignored.
                            dialog.setCancelable(false);
                            dialog.show();

                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        // Returning here means the trailing error dialog is reached only when the
                        // HTTP call failed or an exception was thrown while parsing.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached for a non-2xx reply or for any exception caught above, for example a
                // missing txndata field.
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * Runs a report request and rebuilds the list from its reply. Which key holds the records and
     * which row fields are read both depend on the static reportType, so the call must belong to
     * the kind currently set.
     */
    public final void fetchReports(Call<JsonObject> call) {
        // Each request gets its own loading dialog, closed on every exit path below.
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    // Dismissed as soon as a 2xx reply arrives; the later dismiss calls on the
                    // same dialog are repeats with no further effect.
                    loadingDialog.dismiss();
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        // Both lists are emptied before parsing, so rows from an earlier load
                        // never mix with this one even when it turns out empty.
                        reportList = new ArrayList<>();
                        reportItems.clear();
                        whatsappList.clear();
                        // flag is the name of the key that holds the records array; res and msg
                        // are read from each reply in the order its kind expects.
                        String res,flag,msg,jsonData;
                        // Fund replies are read without a message key, so msg stays empty and a
                        // 2001 reply shows an empty message.
                        if (reportType.equalsIgnoreCase("FUNDREPORTS")) {
                            flag="request";
                            res = responseObject.getString("response");
                            msg = "";
                        } else if(reportType.equalsIgnoreCase("VIEWLEDGER") || reportType.equalsIgnoreCase("PGLEDGER") ||
                                reportType.equalsIgnoreCase("AEPSLEDGER")){
                            flag="result";
                            res = responseObject.getString("response");
                            msg = responseObject.getString("message");
                        } else if(reportType.equalsIgnoreCase("CREDITSTATEMENT")){
                            flag="";
                            res = responseObject.getString("response");
                            msg = responseObject.getString("message");
                        }else{
                            flag="data";
                            msg = responseObject.getString("message");
                            res = responseObject.getString("response");
                        }

                        // Both 2000 and 1 count as success. For example a reply with response 2000
                        // and a data array of three objects gives three rows.
                        if (res.equalsIgnoreCase("2000") || res.equalsIgnoreCase("1")) {
                            JSONArray jsonArray;

                            if (reportType.equalsIgnoreCase("CREDITSTATEMENT")) {
                                JSONObject row = responseObject.getJSONObject("row");
                                // The empty flag makes this read the top-level key with an empty
                                // name; its text only decides whether row.records is read.
                                jsonData = responseObject.getString(flag);
                                // For a JSON null, org.json's getString returns the text null,
                                // which is turned into an empty array here; a missing key throws
                                // instead and lands in the JSONException handler.
                                if (jsonData.equalsIgnoreCase("null")) {
                                    jsonArray = new JSONArray();
                                } else{
                                    jsonArray = row.getJSONArray("records");
                                }
                            } else {
                                jsonData = responseObject.getString(flag);
                                if (jsonData.equalsIgnoreCase("null")) {
                                    jsonArray = new JSONArray();
                                } else {
                                    jsonArray = responseObject.getJSONArray(flag);
                                }
                            }


                            // No rows means the list is hidden and the empty view shown; the loop
                            // below then runs zero times.
                            if (jsonArray.length() == 0) {
                                loadingDialog.dismiss();
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                binding.recyclerView.setVisibility(View.VISIBLE);
                                binding.emptyView.setVisibility(View.GONE);
                            }
                            // Each object is read with getString, so a single row lacking any
                            // required field aborts the whole parse through the JSONException
                            // handler.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                binding.recyclerView.setVisibility(View.VISIBLE);
                                JSONObject report = jsonArray.getJSONObject(i);
                                loadingDialog.dismiss();

                                ReportModel reportData;

                                // Wallet rows; tapping a row's ledger action opens
                                // showWalletDialog for its transaction id.
                                if (reportType.equalsIgnoreCase("WALLETREPORTS")) {
                                    String sno = report.getString("sno");
                                    String txnId = report.getString("txnid");
                                    String amount = report.getString("amount");
                                    String mobile = report.getString("mobile");
                                    String benename = report.getString("benename");
                                    String ucomm = report.getString("ucomm");
                                    String addedDate = report.getString("addeddate");
                                    String tstatus = report.getString("tstatus");
                                    String api = report.getString("api");
                                    String status = report.getString("status");
                                    // Each kind writes its own tag into statementType and stores
                                    // it in the row, so rows carry the kind they were parsed as.
                                    statementType = "walletType";

                                    // optString returns an empty string when wa_link is missing,
                                    // so every row adds exactly one link entry and the two lists
                                    // stay aligned.
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}


                                    // The constructor receives its arguments in this positional
                                    // order, with wallet as the last one.
                                    reportData = new ReportModel(sno, txnId, amount, mobile, benename, addedDate, tstatus, api, status, ucomm, statementType, "wallet");
                                    reportItems.add(reportData);
                                    // The adapter is rebuilt for every row over the whole list so
                                    // far; after the loop the adapter holds all rows. Mode 1 is
                                    // passed for every kind except QRREPORTS, which passes 11.
                                    reportAdapter = new ReportRecyclerAdapter(getContext(),reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                    // The listener is set on the adapter just built; since the
                                    // adapter is replaced on each row, the one set on the last row
                                    // is the one in use.
                                    reportAdapter.setLedgerListener(walletTxnId -> {
                                        showWalletDialog(walletTxnId);
                                    });

                                } else if (reportType.equalsIgnoreCase("RECHARGEREPORTS")) {
                                    String sno = report.getString("sno");
                                    String txnId = report.getString("txnid");
                                    String dateadded = report.getString("dateadded");
                                    String caNumber = report.getString("canumber");
                                    String tstatus = report.getString("tstatus");
                                    String operatorName = report.getString("operatorname");
                                    String amount = report.getString("amount");
                                    statementType = "rechargeStatementType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(txnId, dateadded, sno, amount, caNumber, operatorName, tstatus, statementType);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("CREDITCARD")) {
                                    String sno = report.getString("sno");
                                    String txnId = report.getString("txnid");
                                    String amount = report.getString("amount");
                                    String mobile = report.getString("mobile");
                                    String name = report.getString("name");
                                    String charge = report.getString("charge");
                                    String dateadded = report.getString("dateadded");
                                    String cardNumber = report.getString("card_number");
                                    String tstatus = report.getString("tstatus");
                                    String api = report.getString("api");
                                    String network = report.getString("network");
                                    String status = report.getString("status");
                                    statementType = "creditCardType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    // Fifteen arguments, with two empty strings filling the last
                                    // positions.
                                    reportData = new ReportModel(sno, txnId, amount, mobile, name, charge, dateadded, cardNumber, tstatus, api, network, status, statementType, "", "");
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                    reportAdapter.setTransferListener((payTxnId, holderName, holderCard, payAmount) -> {
                                        showCardPaymentDialog(payTxnId, holderName, holderCard, payAmount);
                                    });
                                } else if (reportType.equalsIgnoreCase("DMTREPORTS")) {
                                    String id = report.getString("id");
                                    String txnId = report.getString("txnid");
                                    String bankName = report.getString("bankname");
                                    String accno = report.getString("acno");
                                    String benename = report.getString("benename");
                                    String mobile = report.getString("mobile");
                                    String amount = report.getString("amount");
                                    String charges = report.getString("charges");
                                    String refundStatus = report.getString("refundstatus");
                                    String refundTxnId = report.getString("refundtxnid");
                                    String transferType = report.getString("transfertype");
                                    String dateadded = report.getString("dateadded");
                                    String utr = report.getString("utr");
                                    String tstatus = report.getString("tstatus");
                                    String txnType = report.getString("txntype");
                                    String remarks = report.getString("remarks");
                                    String dateRefunded = report.getString("daterefunded");
                                    String unicode = report.getString("unicode");
                                    String status = report.getString("status");
                                    statementType = "DMTReportType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(id, txnId, bankName, accno, benename, mobile, amount, charges, refundStatus, refundTxnId, transferType, dateadded, utr, tstatus, txnType, remarks, dateRefunded, unicode, status, "pending", "pending", statementType);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                    // The payout action forwards only remitterId, which becomes
                                    // the mobile sent by showRemitterDialog; the cancel action
                                    // sends the row's id to cancelTransaction.
                                    reportAdapter.setActionListener(new OnReportItemListener() {
                                        @Override
                                        public void onPayoutClick(String bankTxnId, String remitterId, String senderMobile) {
                                            showRemitterDialog(remitterId);
                                        }

                                        @Override
                                        public void onCancelClick(String cancelTxnId) {
                                            cancelTransaction(cancelTxnId);
                                        }
                                    });
                                } else if (reportType.equalsIgnoreCase("AEPSREPORTS") || reportType.equalsIgnoreCase("AADHAAR PAY Reports")) {
                                    String id = report.getString("id");
                                    String txnId = report.getString("txnid");
                                    String sno = report.getString("sno");
                                    String amount = report.getString("amount");
                                    String commission = report.getString("commission");
                                    String utr = report.getString("utr");
                                    String remarks = report.getString("remarks");
                                    String tstatus = report.getString("tstatus");
                                    String refundTxnId = report.getString("refundtxnid");
                                    String mobile = report.getString("mobile");
                                    String refundStatus = report.getString("refundstatus");
                                    String transferType = report.getString("transfertype");
                                    String dateadded = report.getString("dateadded");
                                    String unicode = report.getString("unicode");
                                    String queryAllowed = report.getString("query_allowed");
                                    String lastAadhar = report.getString("last_aadhar");
                                    String status = report.getString("status");
                                    statementType = "AEPSTransactionType";

                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}

                                    reportData = new ReportModel(id, txnId, mobile, amount, refundStatus, refundTxnId, transferType, dateadded, utr, tstatus, remarks, unicode, "pending", "pending", sno, commission, statementType, queryAllowed, lastAadhar, status);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(),reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                    // The row's status action calls verifyTransaction, which
                                    // reloads the list when the server reports success.
                                    reportAdapter.setReportListener(aepsTxnId -> {
                                        verifyTransaction(aepsTxnId);
                                    });

                                } else if (reportType.equalsIgnoreCase("SETTLEMENTREPORTS")) {
                                    String txnId = report.getString("txnid");
                                    String dateadded = report.getString("dateadded");
                                    String amount = report.getString("amount");
                                    String utr = report.getString("utr");
                                    String status = report.getString("status");
                                    String charges = report.getString("charges");
                                    String remarks = report.getString("remarks");
                                    statementType = "AEPSSettlementType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(txnId, dateadded, amount, utr, status, charges, remarks, "pending", "pending", statementType);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(),reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("BBPSREPORTS")) {
                                    String sno = report.getString("sno");
                                    String txnId = report.getString("txnid");
                                    String amount = report.getString("amount");
                                    String caNumber = report.getString("canumber");
                                    String operatorName = report.getString("operatorname");
                                    String dateadded = report.getString("dateadded");
                                    String operatorId = report.getString("operator_id");
                                    String tstatus = report.getString("tstatus");
                                    String api = report.getString("api");
                                    String status = report.getString("status");
                                    statementType = "BBPSStatementType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(sno, txnId, amount, caNumber, operatorName, dateadded, operatorId, tstatus, api, status, statementType);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("MATMREPORTS")) {
                                    String txnId = report.getString("txnid");
                                    String dateadded = report.getString("dateadded");
                                    String sno = report.getString("sno");
                                    String amount = report.getString("amount");
                                    String commission = report.getString("commission");
                                    String charges = report.optString("charges");
                                    String utr = report.getString("utr");
                                    String status = report.getString("status");
                                    String remarks = report.getString("remarks");
                                    String mobile = report.getString("mobile");
                                    String transferType = report.getString("transfertype");
                                    String lastAadhar = report.optString("last_aadhar");
                                    statementType = "MATMSettlementType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(txnId, dateadded, sno, amount, commission, charges, utr, status, remarks, transferType, statementType, lastAadhar, mobile,"");
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(),reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("QRREPORTS")) {
                                    String sno = report.getString("sno");
                                    String txnId = report.getString("txnid");
                                    report.getString("payment_id");
                                    String amount = report.getString("amount");
                                    String phone = report.getString("phone");
                                    String name = report.getString("name");
                                    String accountNumber = report.getString("account_number");
                                    String narration = report.getString("narration");
                                    String ifsc = report.getString("ifsc");
                                    String addedDate = report.getString("addeddate");
                                    String time = report.getString("time");
                                    String utr = report.getString("utr");
                                    String tstatus = report.getString("tstatus");
                                    String mode = report.getString("mode");
                                    String status = report.getString("status");
                                    // settle_in_wallet is optional and becomes an empty string
                                    // when absent.
                                    String settleInWallet = report.optString("settle_in_wallet");

                                    statementType = "qRCodeReportType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(sno, txnId, settleInWallet, amount, phone, name, accountNumber, narration, ifsc, addedDate, time, utr, tstatus, mode, status, statementType);
                                    reportItems.add(reportData);
                                    // QR is the only kind whose adapter gets 11 instead of 1 as
                                    // its fourth argument.
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 11,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);

                                } else if (reportType.equalsIgnoreCase("FUNDREPORTS")) {
                                    String id = report.getString("id");
                                    String name = report.getString("name");
                                    String userId = report.getString("userid");
                                    String debitor = report.getString("debitor");
                                    String amount = report.getString("amount");
                                    String credit = report.getString("credit");
                                    String charges = report.getString("charges");
                                    String cashBack = report.getString("cash_back");
                                    String depositedDate = report.getString("depositeddate");
                                    String addedDate = report.getString("addeddate");
                                    String status = report.getString("status");
                                    String requestType = report.getString("requesttype");
                                    String exceptionApprove = report.getString("is_excp_approve");
                                    String bankId = report.getString("bankid");
                                    String referenceNumber = report.getString("referencenumber");
                                    String requestRemark = report.getString("requestremark");
                                    String address = report.getString("address");
                                    String image = report.getString("image");
                                    String processBy = report.getString("processby");
                                    String authorizeBy = report.getString("authorizeby");
                                    String updatedDate = report.getString("updateddate");
                                    String authDate = report.getString("authdate");
                                    String comment = report.getString("comment");
                                    String adminComment = report.getString("acomment");
                                    String slipInit = report.getString("slip_init");
                                    String slipInitTime = report.getString("slip_init_time");
                                    String slipAuth = report.getString("slip_auth");
                                    String slipAuthTime = report.getString("slip_auth_time");
                                    String modePg = report.getString("mode_pg");
                                    String appId = report.getString("app_id");
                                    String authId = report.getString("auth_id");
                                    statementType = "fundReportType";


                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}

                                    reportData = new ReportModel(id, name, userId, debitor, amount, credit, charges, cashBack, depositedDate, addedDate, status, requestType, exceptionApprove, bankId, referenceNumber, requestRemark, address, image, processBy, authorizeBy, updatedDate, authDate, comment, adminComment, slipInit, slipInitTime, slipAuth, slipAuthTime, modePg, appId, authId, statementType);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("AEPSLEDGER")) {
                                    String id = report.getString("id");
                                    String dateadded = report.getString("dateadded");
                                    String openingBal = report.getString("uopening");
                                    String closingBal = report.getString("uclosing");
                                    String narration = report.getString("narration");
                                    String ttype = report.getString("ttype");
                                    statementType = "aepsLedgerType";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(id, dateadded, openingBal, "", "", closingBal, narration, ttype, statementType);
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);

                                } else if (reportType.equalsIgnoreCase("CREDITSTATEMENT")) {


                                } else if (reportType.equalsIgnoreCase("VIEWLEDGER") || reportType.equalsIgnoreCase("PGLEDGER")) {
                                    String id = report.getString("id");
                                    String openingBal = report.getString("uopening");
                                    String amount = report.getString("amount");
                                    String ucomm = report.getString("ucomm");
                                    String closingBal = report.getString("uclosing");
                                    String narration = report.getString("narration");
                                    String ledgerDateadded = report.getString("dateadded");
                                    String ttype = report.getString("ttype");
                                    statementType = reportType;
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(id, openingBal, amount, ucomm, closingBal, ledgerDateadded, statementType, narration, ttype, "", "", "", "");
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);

                                } else if (reportType.equalsIgnoreCase("panCard")) {
                                    String txnId = report.getString("txnid");
                                    String name = report.getString("name");
                                    String accounts = report.getString("accounts");
                                    String mode = report.getString("mode");
                                    String amount = report.getString("amount");
                                    String remarks = report.getString("remarks");
                                    String status = report.getString("status");
                                    String addedDate = report.getString("addeddate");
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    statementType = "panCardTxn";
                                    // The trailing strings 1 to 8 are fixed values passed to the
                                    // constructor, not fields from the reply.
                                    reportData = new ReportModel(txnId, name, accounts, mode, amount, remarks, status, "panCardTxn", addedDate, "1", "2", "3", "4", "5", "6", "7", "8");
                                    reportList.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportList, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("cms")) {
                                    String txnId = report.getString("txnid");
                                    String dateadded = report.getString("dateadded");
                                    String sno = report.getString("sno");
                                    String amount = report.getString("amount");
                                    String commission = report.getString("commission");
                                    String status = report.getString("status");
                                    String transferType = report.getString("transfertype");
                                    String network = report.getString("network");
                                    String remarks = report.getString("remarks");
                                    statementType = "CMS";
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportData = new ReportModel(txnId, dateadded, sno, amount, commission, status, transferType, network, remarks, statementType, "", "", "", "", "", "", "", "", "");
                                    reportItems.add(reportData);
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                } else if (reportType.equalsIgnoreCase("PGREPORTS")) {
                                    String txnId = report.getString("txnid");
                                    String dateadded = report.getString("dateadded");
                                    String mobile = report.getString("mobile");
                                    String amount = report.getString("amount");
                                    String status = report.getString("status");
                                    String utr = report.getString("utr");
                                    String remarks = report.getString("remarks");
                                    String charge = report.getString("charge");
                                    String transferType = report.getString("transfertype");
                                    reportData = new ReportModel(txnId, dateadded, mobile, amount, status, utr, remarks, charge, "SHOP_BUY", "", "", "", "", "", "", "", "", transferType);
                                    reportItems.add(reportData);
                                    try {
                                        String whatsappLink = report.optString("wa_link");
                                        WhatsappModel whatsappModel = new WhatsappModel(whatsappLink,"");
                                        whatsappList.add(whatsappModel);
                                    }catch (Exception e){}
                                    reportAdapter = new ReportRecyclerAdapter(getContext(), reportItems, transactionCallback, 1,whatsappList);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    binding.recyclerView.setHasFixedSize(true);
                                    binding.recyclerView.setAdapter(reportAdapter);
                                }
                            }
                        } else if (res.equalsIgnoreCase("2001")) {
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), msg);
                        } else {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                            loadingDialog.dismiss();
                        }
                        // Only a parse failure falls through to the error dialog below.
                        return;
                    } catch(JSONException e){
                        // A parse error hides the list even when some rows were already added,
                        // then continues to the error dialog below.
                        loadingDialog.dismiss();
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-2xx reply also shows the empty view and then reaches the same error
                    // dialog.
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                }
                // Shared by the parse error and HTTP error paths; the success and known-code paths
                // returned earlier.
                DialogHelper2.showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingDialog.dismiss();
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * Chooses the report request for the current kind and passes it to fetchReports. A kind not
     * listed below sends nothing and only replays the tab fade.
     */
    public final void loadReports() {
        // Every load replays the fade-in on all the tabs, including reloads after an action
        // succeeds.
        animateViews();
        // With a search argument the range from the arguments replaces today's dates on every
        // load, reloads included; if the arguments lacked the dates, null is sent.
        if (searchBy != null) {
            fromDate = startDate;
            toDate = endDate;
        }
        // The endpoint methods differ per kind; most take the range, a key string, the token and
        // the search pair in that order.
        if (reportType.equalsIgnoreCase("WALLETREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getPaytmLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_1", apiToken,searchField,searchValue));

        } else if (reportType.equalsIgnoreCase("RECHARGEREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getRechargeLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_2", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("DMTREPORTS")) {

            // The DMT request sends statusValue as a separate parameter between searchField and
            // searchValue.
            fetchReports(ApiClient2.getInstance().getApi().getDmtLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_3", apiToken,searchField,statusValue,searchValue));
        } else if (reportType.equalsIgnoreCase("AEPSREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getAepsLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_4", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("AADHAAR PAY Reports")) {
            fetchReports(ApiClient2.getInstance().getApi().getAepsAadhaarPayLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_4", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("SETTLEMENTREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getAepsSettlementLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_4", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("BBPSREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getBbpsLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_5", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("MATMREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getMatmTxnLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_6", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("FUNDREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getFundRequests(fromDate,toDate,"YOUR_REPORT_API_KEY_7", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("AEPSLEDGER")) {
            // The three ledger kinds send ledgerKey between the key string and the token.
            fetchReports(ApiClient2.getInstance().getApi().getAepsLedgerApp(fromDate,toDate,"YOUR_LEDGER_API_KEY", ledgerKey, apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("VIEWLEDGER")) {
            fetchReports(ApiClient2.getInstance().getApi().getRetailerLedgerApp(fromDate,toDate,"YOUR_LEDGER_API_KEY", ledgerKey, apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("PGLEDGER")) {
            fetchReports(ApiClient2.getInstance().getApi().getPaymentGatewayLedgerApp(fromDate,toDate,"YOUR_LEDGER_API_KEY", ledgerKey, apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("QRREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getQrcodeLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_5", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("CREDITSTATEMENT")) {
            DialogHelper2.showMessageDialog(getActivity(), "Data Not Found(Pending)");
        } else if (reportType.equalsIgnoreCase("CREDITCARD")) {
            fetchReports(ApiClient2.getInstance().getApi().getCcBillLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_5", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("panCard")) {
            fetchReports(ApiClient2.getInstance().getApi().getPanRecords(fromDate,toDate,"YOUR_REPORT_API_KEY_8", apiToken,searchField,searchValue));
        } else if (reportType.equalsIgnoreCase("cms")) {
            // CMS puts the key and token before the dates and sends empty strings for the search
            // pair, so a search field set in onCreateView does not reach this request.
            fetchReports(ApiClient2.getInstance().getApi().getCmsLedger("YOUR_REPORT_API_KEY_4", apiToken, fromDate, toDate,"",""));
        } else if (reportType.equalsIgnoreCase("PGREPORTS")) {
            fetchReports(ApiClient2.getInstance().getApi().getPaymentGatewayLedger(fromDate,toDate,"YOUR_REPORT_API_KEY_4", apiToken,searchField,searchValue));
        }
    }

    /**
     * Reached through the adapter's transaction callback. txnType is unboxed for the comparison,
     * so a null type throws; 15 settles a QR activation with extra, and any other value resends
     * the refund OTP for txnId.
     */
    public final void processTransaction(String txnId, Integer txnType, String extra) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());

        if (txnType == 15) {
            // The settlement request sends the key string, the token, the row id and the extra
            // value from the callback.
            ApiClient2.getInstance().getApi().settleQrcodeActivation("YOUR_QUERY_API_KEY", apiToken, txnId, extra).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A reply after the screen has left only closes the loading dialog.
                    if (!isAdded()) {
                        loadingDialog.dismiss();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            loadingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            // getInt also accepts numeric text, so both 1 and "1" parse;
                            // non-numeric text throws and ends in the error dialog.
                            Integer responseCode = jsonObject.getInt("response");
                            String message = jsonObject.getString("message");
                            if (responseCode == 1) {
                                // Success shows no message and only reloads, so the row's new
                                // state is what the user sees.
                                loadReports();
                            } else if (responseCode == 2001) {
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }
                            // Returning skips the trailing error dialog, which is reached only
                            // after an exception or a non-2xx reply.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DialogHelper2.showErrorDialog(getActivity());
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) {
                        loadingDialog.dismiss();
                        return;
                    }
                    DialogHelper2.showErrorDialog(getActivity());
                    loadingDialog.dismiss();
                }
            });
        } else {
            // Any type other than 15 asks the server to resend the refund OTP for this
            // transaction.
            ApiClient2.getInstance().getApi().resendDmtRefundOtp("YOUR_DMT_API_KEY", apiToken, txnId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A reply after the screen has left only closes the loading dialog.
                    if (!isAdded()) {
                        loadingDialog.dismiss();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            loadingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            Integer responseCode = jsonObject.getInt("response");
                            String message = jsonObject.getString("message");
                            if (responseCode == 1) {
                                // On success the OTP dialog opens for the same id and type;
                                // entering the code there leads to refundTransaction.
                                showOtpDialog(txnId, txnType);
                            } else if (responseCode == 2001) {
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(requireActivity(), e.getLocalizedMessage());
                        }
                    } else {
                        // A non-2xx reply shows the HTTP status message from Retrofit's response.
                        DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) {
                        loadingDialog.dismiss();
                        return;
                    }
                    // A network failure shows the throwable's message.
                    DialogHelper2.showMessageDialog(getActivity(), t.getLocalizedMessage());
                    loadingDialog.dismiss();
                }
            });
        }
    }


    /**
     * Claims a DMT refund with the transaction id in number and the OTP typed by the user in code;
     * on success it shows the server message and reloads the list.
     */
    public final void refundTransaction(String number, String code, Integer type) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        // The request sends the key string, the token, the id and the OTP, in that order.
        ApiClient2.getInstance().getApi().claimDmtRefund("YOUR_DMT_API_KEY", apiToken, number, code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        loadingDialog.dismiss();
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        Integer Res = responseObject.getInt("response");
                        String msg = responseObject.getString("message");
                        // The success code is read with getInt, so numeric text is accepted as
                        // well.
                        if (Res == 1) {
                            DialogHelper2.showMessageDialog(requireActivity(), msg);
                            loadReports();
                        } else if (Res == 2001) {
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), msg);
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), msg);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Collects the refund OTP for txnId. Confirm with a non-empty code calls refundTransaction and
     * closes the dialog; an empty code keeps the dialog open and marks the field.
     */
    public final void showOtpDialog(String txnId, Integer type) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        View view = this.getLayoutInflater().inflate(R.layout.otp_dialog, null);
        // Not cancelable, so only the two text buttons close the dialog.
        builder.setCancelable(false);
        // The input field is looked up by a numeric resource id rather than an R.id name.
        final EditText otpInput = view.findViewById(2131363241);
        TextView confirmButton = view.findViewById(R.id.button_confirm);
        TextView cancelButton = view.findViewById(R.id.button_cancel);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = otpInput.getText().toString();
                // The input is not trimmed, so a code made only of spaces passes this check.
                if (!input.isEmpty()) {
                    // The refund request runs asynchronously, so dismissing right after the call
                    // does not wait for its reply.
                    ReportsFragment.this.refundTransaction(txnId, input, type);
                    dialog.dismiss();
                } else {
                    otpInput.requestFocus();
                    otpInput.setError("Enter Otp");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Cancels the refund for a DMT row; on success it shows the server message and reloads.
     */
    public final void cancelTransaction(String txnId) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        // This request uses its own cancel key string together with the token and the row id.
        ApiClient2.getInstance().getApi().cancelDmtRefund("YOUR_DMT_CANCEL_API_KEY", apiToken, txnId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String Res = responseObject.getString("response");
                        String msg = responseObject.getString("message");
                        // The response code is compared as text, so numeric and string 1 both
                        // match.
                        if (Res.equalsIgnoreCase("1")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(requireActivity(), msg);
                            loadReports();
                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Starts a wallet refund for txnId and shows the returned transaction details. A non-empty
     * remark is required before submitRefund sends the claim with the returned unicode.
     */
    public final void showWalletDialog(String txnId) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().initiatePaytmWalletRefund("YOUR_WALLET_API_KEY", apiToken, txnId).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String Res = responseObject.getString("response");
                        String msg = responseObject.getString("message");
                        // This endpoint signals success with the text true rather than 1; a
                        // boolean true also reads back as true through getString.
                        if (Res.equalsIgnoreCase("true")) {
                            loadingDialog.dismiss();
                            String unicode = responseObject.getString("unicode");
                            JSONObject transactionData = responseObject.getJSONObject("transaction");
                            String benename = transactionData.getString("name");
                            String mobile = transactionData.getString("mobile");
                            String amount = transactionData.getString("amount");
                            String api = transactionData.getString("api");
                            String dateadded = transactionData.getString("dateadded");
                            AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            // The same payout layout is used by the credit card flow, where the
                            // same field holds an OTP instead of a remark.
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.wallet_dmt_payout_dialog, null);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView detailsText = dialogView.findViewById(R.id.joining_info);
                            Button confirm = dialogView.findViewById(R.id.confirm_button);
                            Button cancel = dialogView.findViewById(R.id.cancel_button);
                            // The layout's OTP field is made visible and used here to collect the
                            // refund remark.
                            EditText remarkText = dialogView.findViewById(R.id.otp_field);
                            remarkText.setVisibility(View.VISIBLE);
                            cancel.setOnClickListener(v -> dialog.dismiss());


                            // The Wallet line shows the api field from the reply after a rupee
                            // sign.
                            detailsText.setText("Name  :  " + benename
                                    + "\nMobile Number  :  " + mobile
                                    + "\nAmount  :  \u20B9" + amount
                                    + "\nWallet  :  \u20B9 " + api
                                    + "\nDate  :  " + dateadded
                            );

                            confirm.setOnClickListener(v -> {
                                // The remark is trimmed before the check, so blank input gets the
                                // Required error and the dialog stays open.
                                if (!TextUtils.isEmpty(remarkText.getText().toString().trim())) {
                                    String remark = remarkText.getText().toString().trim();
                                    // The claim sends the original txnId with the unicode from
                                    // this reply, so both requests refer to the same refund.
                                    submitRefund(txnId, unicode, remark);
                                    dialog.dismiss();
                                } else {
                                    remarkText.setError("Required");
                                }
                            });

                            dialog.setView(dialogView);
                            dialog.setCancelable(false);
                            dialog.show();

                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * Starts a credit card bill refund for txnId. The name, card number and amount shown come from
     * the tapped row, while the OTP and unicode come from the reply.
     */
    public final void showCardPaymentDialog(String txnId, String name, String cardNumber, String amount) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi().initiateCcBillRefund("YOUR_CREDIT_CARD_API_KEY", apiToken, txnId).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String Res = responseObject.getString("response");
                        String msg = responseObject.getString("message");
                        if (Res.equalsIgnoreCase("1")) {
                            loadingDialog.dismiss();
                            String unicode = responseObject.getString("unicode");
                            // The expected OTP arrives in this reply and is checked on the device
                            // by verifyOtpAndPay, not by a separate server call.
                            String otp = responseObject.getString("otp");
                            AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.wallet_dmt_payout_dialog, null);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView detailsText = dialogView.findViewById(R.id.joining_info);
                            Button confirm = dialogView.findViewById(R.id.confirm_button);
                            Button cancel = dialogView.findViewById(R.id.cancel_button);
                            EditText otpText = dialogView.findViewById(R.id.otp_field);
                            otpText.setVisibility(View.VISIBLE);
                            // Cancel closes the dialog without sending the claim.
                            cancel.setOnClickListener(v -> dismissDialog(dialog, v));


                            detailsText.setText("Name  :  " + name
                                    + "\nCard Number  :  " + cardNumber
                                    + "\nAmount  :  \u20B9" + amount
                            );
                            // Confirm hands the field, the expected OTP and the unicode to
                            // verifyOtpAndPay, which decides whether sendPayment runs.
                            confirm.setOnClickListener(v -> verifyOtpAndPay(otpText, otp, dialog, unicode, txnId, v));


                            dialog.setView(dialogView);
                            dialog.setCancelable(false);
                            // Not cancelable, so the dialog closes only through a button or a
                            // matching OTP.
                            dialog.show();

                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached for a non-2xx reply or a parse exception, for example when the otp key
                // is missing.
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Compares the trimmed input with the OTP from the reply, ignoring case; for example " 4821 "
     * matches 4821. A match closes the dialog and sends the claim, a mismatch shows Wrong Otp, and
     * blank input shows Required.
     */
    private void verifyOtpAndPay(EditText otpText, String otp, AlertDialog dialog, String unicode, String txnId, View v) {

        if(!TextUtils.isEmpty(otpText.getText().toString().trim())){
            if(otp.equalsIgnoreCase(otpText.getText().toString().trim())){
                dialog.dismiss();
                sendPayment(unicode, txnId);
            }else {
                otpText.setError("Wrong Otp");
            }
        }else {
            otpText.setError("Required");
        }
    }

    /**
     * Closes the dialog; the view argument is not read.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Claims the credit card refund; the request sends txnId before unicode, the reverse of this
     * method's parameter order.
     */
    public final void sendPayment(String unicode, String txnId) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi().claimCcBillRefund("YOUR_CREDIT_CARD_API_KEY", apiToken, txnId, unicode).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String Res = responseObject.getString("response");
                        String msg = responseObject.getString("message");
                        // Success shows the server message and reloads the list so the row shows
                        // its new state.
                        if (Res.equalsIgnoreCase("1")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                            loadReports();

                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Asks the server for the current status of an AEPS transaction. A success answer reloads the
     * list without a message; any other answer shows the server message.
     */
    public final void verifyTransaction(String txnId) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().getAepsStatus("YOUR_AEPS_STATUS_API_KEY", apiToken, txnId).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String status = jsonObject.getString("response");
                        // Either the text 1 or true counts as success; message is read only in the
                        // other branches, so a success reply needs no message key.
                        if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("true")) {
                            loadingDialog.dismiss();
                            loadReports();
                        } else if (status.equalsIgnoreCase("2001")) {
                            String message = jsonObject.getString("message");
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, message);
                        } else {
                            String message = jsonObject.getString("message");
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    // A non-2xx reply shows the HTTP status message rather than the generic error.
                    loadingDialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * Claims the wallet refund with the remark typed in showWalletDialog and the unicode returned
     * by the initiating request.
     */
    public final void submitRefund(String txnId, String unicode, String remark) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        // The remark is sent before the unicode in this request.
        ApiClient2.getInstance().getApi().claimPaytmWalletRefund("YOUR_WALLET_API_KEY", apiToken, txnId, remark, unicode).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String Res = responseObject.getString("response");
                        String msg = responseObject.getString("message");
                        // This claim signals success with 1, unlike the initiating request, which
                        // used true.
                        if (Res.equalsIgnoreCase("1")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                            loadReports();

                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }



    /**
     * Confirms the reinitiated DMT refund. remitterId receives the mobile that showRemitterDialog
     * sent, and transferMode is the parameter value taken at confirm time, not the field read
     * later.
     */
    public final void submitWalletPayment(String unicode, String remitterId,String transferMode) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        // The request sends the key string, the token, the mobile, the unicode from the reinitiate
        // reply and IMPS or NEFT.
        ApiClient2.getInstance().getApi().confirmDmtRefundReinitiate("YOUR_DMT_API_KEY", apiToken, remitterId, unicode,transferMode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String Res = jsonObject.getString("response");
                        String msg = jsonObject.getString("message");
                        // Success shows the server message and reloads the list so the refunded
                        // row updates.
                        if (Res.equalsIgnoreCase("1")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(requireActivity(), msg);
                            loadReports();
                        } else if (Res.equalsIgnoreCase("2001")) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, msg);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * Fades every filter tab from invisible to opaque over 2000 ms, hidden tabs included;
     * ViewPropertyAnimator starts on its own, so no start call is needed.
     */
    public final void animateViews() {
        binding.dateTab.setAlpha(0);
        binding.dateTab.animate().alpha(1).setDuration(2000);
        binding.txnIdTab.setAlpha(0);
        binding.txnIdTab.animate().alpha(1).setDuration(2000);
        binding.mobileTab.setAlpha(0);
        binding.mobileTab.animate().alpha(1).setDuration(2000);
        binding.accountTab.setAlpha(0);
        binding.accountTab.animate().alpha(1).setDuration(2000);
        binding.statusTab.setAlpha(0);
        binding.statusTab.animate().alpha(1).setDuration(2000);
        binding.utrTab.setAlpha(0);
        binding.utrTab.animate().alpha(1).setDuration(2000);
        binding.aadhaarTab.setAlpha(0);
        binding.aadhaarTab.animate().alpha(1).setDuration(2000);
        binding.canNumberTab.setAlpha(0);
        binding.canNumberTab.animate().alpha(1).setDuration(2000);
        binding.snTab.setAlpha(0);
        binding.snTab.animate().alpha(1).setDuration(2000);
    }
}
