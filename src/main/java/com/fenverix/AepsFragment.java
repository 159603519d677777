/*
 * Runs an Aadhaar-enabled banking screen that covers cash withdrawal, balance enquiry, mini
 * statement and Aadhaar Pay, all through biometric capture. onCreateView reads the login record
 * and the fragment arguments, wires the form, and starts an asynchronous bank-list fetch that
 * fills the favourite-bank shortcuts. When the user submits, validateInputs checks the form and an
 * RD service capture intent is launched. onPidCaptureResult checks the returned PID XML and then
 * calls submitTransaction, which encrypts the payload and sends it to one of four request methods.
 * Each of those methods either shows a result panel through showResponse or shows an error, login
 * redirect or recapture screen. Most state lives in public fields shared by these steps:
 * serviceName, selectedBankName and selectedBankIin, and the captured pidDataXml.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.device.Opts;
import com.business.vidcom.device.PidData;
import com.business.vidcom.device.PidOptions;
import com.business.vidcom.device.Resp;
import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.MiniStateModel;
import com.business.vidcom.services.aeps.ScannerViewActivity;
import com.selbetix.ubercms_bc_sdk.R;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The fragment is a single stateful form. Its fields are written by listeners, network callbacks
 * and the capture result, and are read later by submitTransaction and showResponse. Because of
 * that, the order of those events decides what gets sent.
 */
public class AepsFragment extends Fragment {
    /**
     * These are per-service endpoint links read from the stored login JSON. updateServiceUi, the
     * service tabs and submitTransaction copy one of them into serviceBaseUrl to match
     * serviceName. None of the request methods shown reads serviceBaseUrl.
     */
    public String balanceEnquiryLink, miniStatementLink, cashWithdrawalLink, aadhaarPayLink, serviceBaseUrl;
    /**
     * This is the finger type sent to the RD service as Opts.fType. It comes from the login
     * record's "ftype" value, and is forced to "2" when that value is blank or the text "null".
     */
    public String fType;
    //sbi
    public boolean sbiAvailable;
    /**
     * Each favourite bank has an availability flag and an IIN. loadBankList sets both when a
     * returned bank name matches, updateBankButtons shows the shortcut only when the flag is true,
     * and the shortcut's click copies the IIN into selectedBankIin.
     */
    public String sbiIin;

    //hdfc
    public boolean hdfcAvailable;
    public String hdfcIin;

    //axisbank
    public boolean axisAvailable;
    public String axisIin;

    //pnb
    public boolean pnbAvailable;
    public String pnbIin;

    //icici
    public boolean iciciAvailable;
    public String iciciIin;

    //kotak
    public boolean kotakAvailable;
    public String kotakIin;

    //boi
    public boolean boiAvailable;
    public String boiIin;

    //andhra
    public boolean andhraAvailable;
    public String andhraIin;

    //bob
    public boolean bobAvailable;
    public String bobIin;


    /**
     * This holds plain-text statement lines for statement type "1", filled in requestMiniStatement
     * and passed to StatementAdapter and the bundle for the next screen.
     */
    public ArrayList<String> statementList;
    public ArrayList<String> dateList;
    public ArrayList<String> amountList;
    public ArrayList<String> txnTypeList;
    public ArrayList<String> narrationList;


    /**
     * This holds structured statement rows for any statement type other than "1".
     * requestMiniStatement recreates it on every successful response, so for type "1" it is an
     * empty list when the adapter receives it.
     */
    public ArrayList<MiniStateModel> miniStatements;

    public FormBinding3 binding;
    /**
     * The text "select" marks that no bank has been chosen. validateInputs rejects a submission
     * while selectedBankName still equals it, ignoring case, and both reset paths set it back to
     * "select".
     */
    public String selectedBankName = "select", selectedBankIin, deviceName, serviceName, amount;
    public String mobileNumber, aadhaarNumber, statementType, savedMobileNumber;
    public JSONObject loginData;

    public ArrayList<CommonListModel> bankList;

    /**
     * aadhaarValid is only set by the Aadhaar text watcher. validateInputs trusts it without
     * re-checking the field. fromMiniStatement is true when the arguments ask to pre-fill the bank
     * and mobile number coming back from a statement screen.
     */
    public boolean aadhaarValid, fromMiniStatement = false;

    /**
     * These launchers must exist before the fragment is created, so they are registered in the
     * constructor rather than in onCreateView.
     */
    public ActivityResultLauncher<Intent> pidCaptureLauncher;
    public ActivityResultLauncher<Intent> scannerLauncher;
    /**
     * This comes from the bank-list response. When it is true, switching service tabs clears the
     * Aadhaar field as well as the amount.
     */
    public boolean maskInput;
    /**
     * The current watchers are kept so setupInputViews can remove them before adding new ones.
     * setupInputViews runs on every service switch, so without removal the listeners would stack
     * up.
     */
    private TextWatcher aadhaarWatcher;
    private TextWatcher mobileWatcher;

    /**
     * This parser is created in onCreateView and is used by onPidCaptureResult to turn the
     * returned PID XML into PidData. buildFingerPidOptions uses its own Persister instead.
     */
    public Serializer serializer = null;
    public PidData pidData = null;

    /**
     * This is the raw PID XML returned by the capture app. It is kept as text because
     * submitTransaction sends it unchanged in the "data" field.
     */
    public String pidDataXml;
    /**
     * This package name is set by setupDeviceSelection from deviceName. It is used to check
     * whether the RD service is installed, to address the finger capture intent, and to build the
     * store link for installing it.
     */
    public String devicePackageName;
    public Context context;
    public Activity activity;
    public String pendingValue = null;
    public String nullMarker = "null";
    public String userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36";


    /**
     * registerForActivityResult has to be called before the fragment reaches the created state,
     * and the constructor satisfies that. Both results come back to methods of this instance.
     */
    public AepsFragment() {
        pidCaptureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPidCaptureResult
        );


        scannerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onScannerResult
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters. The login links are needed by updateServiceUi, the arguments feed
        // serviceName and deviceName, and deviceName must be set before setupInputViews wires the
        // capture button.
        binding = FormBinding3.inflate(inflater, container, false);

        context = requireContext();
        activity = requireActivity();


        // Any failure here is swallowed, including a missing link key in the stored JSON. Links
        // that were not reached stay null, and fType stays null if "ftype" itself is missing.
        try {
            serializer = new Persister();
            String storedData = PrefsStore.getString2(requireContext(), "loginData", "null");
            // With no stored login, the login screen is started, but this method still continues
            // and builds the form with null links.
            if (storedData.equalsIgnoreCase("null")) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                loginData = new JSONObject(storedData);
                fType = loginData.getString("ftype");
                balanceEnquiryLink = loginData.getString("aepsbelink");
                cashWithdrawalLink = loginData.getString("aepscwlink");
                miniStatementLink = loginData.getString("aepsmslink");
                aadhaarPayLink = loginData.getString("aepsaplink");
                if (fType.equalsIgnoreCase("") || fType.equalsIgnoreCase("null")) {
                    fType = "2";
                }

            }
        } catch (Exception e) {
        }


        // The method expects an arguments bundle. A missing "service" value falls back to "Cash
        // Withdrawal", so updateServiceUi always has a name to match.
        serviceName = getArguments().getString("service");
        if (serviceName == null)
            serviceName = "Cash Withdrawal";
        deviceName = getArguments().getString("deviceName");
        serviceBaseUrl = getArguments().getString("serviceBaseUrl");
        fromMiniStatement = getArguments().getBoolean("isFromMiniStatement");
        savedMobileNumber = getArguments().getString("mobileNumber");

        // This restores the bank and mobile number carried back from the mini statement screen. It
        // writes selectedBankName directly, so validateInputs accepts the bank without another
        // pick.
        if (fromMiniStatement) {
            selectedBankName = getArguments().getString("selectedBankName");
            selectedBankIin = getArguments().getString("selectedBankIIN");
            mobileNumber = getArguments().getString("mobileNo");
            binding.labelM.setText(selectedBankName);
            binding.inputC.setText(mobileNumber);
        }

        // This first call gives the initial service's panel visibility and listeners.
        // updateServiceUi calls it again once the service name has been normalised.
        setupInputViews();

        // The list must exist before loadBankList, whose asynchronous callback appends to it and
        // is read by the bank picker's click handler.
        bankList = new ArrayList<>();
        loadBankList();

        setFavBanks();

        setupServiceClickListeners();
        setupDeviceSelection();
        updateServiceUi();


        // This restores a form carried in through the arguments. Only the bank name is set here,
        // because its IIN can only be found once loadBankList's callback has filled bankList and
        // called restoreSelectedBank.
        if (savedMobileNumber != null) {
            selectedBankName = getArguments().getString("bankName");
            amount = getArguments().getString("amount");
            binding.inputC.setText(savedMobileNumber);
            binding.inputB.setText(amount);
        }

        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    public final void setFavBanks() {
        binding.sectionG.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.VISIBLE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("STATE BANK OF INDIA");
            selectedBankName = "STATE BANK OF INDIA";
            selectedBankIin = sbiIin;
        });

        binding.rowH.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.VISIBLE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("ICICI BANK");
            selectedBankIin = iciciIin;
            selectedBankName = "ICICI BANK";
        });

        binding.rowKotak.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.VISIBLE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("KOTAK MAHINDRA BANK");
            selectedBankIin = kotakIin;
            selectedBankName = "KOTAK MAHINDRA BANK";
        });

        binding.rowF.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.VISIBLE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("HDFC BANK");
            selectedBankIin = hdfcIin;
            selectedBankName = "HDFC BANK";
        });

        binding.panelC.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.VISIBLE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("AXIS BANK");
            selectedBankIin = axisIin;
            selectedBankName = "AXIS BANK";
        });

        binding.sectionD.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.VISIBLE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("Punjab National Bank");
            selectedBankIin = pnbIin;
            selectedBankName = "Punjab National Bank";
        });

        //boi
        binding.panelG.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.VISIBLE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("Bank Of India");
            selectedBankIin = boiIin;
            selectedBankName = "Bank Of India";
        });

        //andhra
        binding.panelB.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.VISIBLE);
            binding.labelP.setVisibility(View.GONE);
            binding.labelM.setText("Andhra Bank");
            selectedBankIin = andhraIin;
            selectedBankName = "Andhra Bank";
        });

        //bob
        binding.panelF.setOnClickListener(v -> {
            binding.labelZ.setVisibility(View.GONE);
            binding.labelU.setVisibility(View.GONE);
            binding.labelV.setVisibility(View.GONE);
            binding.labelT.setVisibility(View.GONE);
            binding.labelL.setVisibility(View.GONE);
            binding.rowPnb.setVisibility(View.GONE);
            binding.labelH.setVisibility(View.GONE);
            binding.labelJ.setVisibility(View.GONE);
            binding.labelP.setVisibility(View.VISIBLE);
            binding.labelM.setText("Bank Of Baroda");
            selectedBankIin = bobIin;
            selectedBankName = "Bank Of Baroda";
        });
    }

    /**
     * The view parameter exists only to match the click lambda. The bundle is the statement data
     * built in requestMiniStatement.
     */
    private void openMiniStatementFragment(Bundle fragmentBundle, View v) {
        replaceFragment(new MiniStatementFragment(), fragmentBundle);
    }

    private void openTransactionFragment(Bundle fragmentBundle, View v) {
        replaceFragment(new ReceiptPrintFragment(), fragmentBundle);
    }

    /**
     * This is called from loadBankList after the full list has been scanned, so a flag that is
     * still false means no returned bank name matched. That shortcut is hidden with GONE, which
     * frees its space in the layout.
     */
    public final void updateBankButtons() {

        // Dynamically show/hide buttons based on availability
        if (sbiAvailable) {
            binding.sectionG.setVisibility(View.VISIBLE);
        } else {
            binding.sectionG.setVisibility(View.GONE);
        }

        if (iciciAvailable) {
            binding.rowH.setVisibility(View.VISIBLE);
        } else {
            binding.rowH.setVisibility(View.GONE);
        }

        if (kotakAvailable) {
            binding.rowKotak.setVisibility(View.VISIBLE);
        } else {
            binding.rowKotak.setVisibility(View.GONE);
        }

        if (hdfcAvailable) {
            binding.rowF.setVisibility(View.VISIBLE);
        } else {
            binding.rowF.setVisibility(View.GONE);
        }

        if (axisAvailable) {
            binding.panelC.setVisibility(View.VISIBLE);
        } else {
            binding.panelC.setVisibility(View.GONE);
        }

        if (pnbAvailable) {
            binding.sectionD.setVisibility(View.VISIBLE);
        } else {
            binding.sectionD.setVisibility(View.GONE);
        }

        if (boiAvailable) {
            binding.panelG.setVisibility(View.VISIBLE);
        } else {
            binding.panelG.setVisibility(View.GONE);
        }

        if (andhraAvailable) {
            binding.panelB.setVisibility(View.VISIBLE);
        } else {
            binding.panelB.setVisibility(View.GONE);
        }

        if (bobAvailable) {
            binding.panelF.setVisibility(View.VISIBLE);
        } else {
            binding.panelF.setVisibility(View.GONE);
        }
    }

    /**
     * This maps serviceName, ignoring case, to its endpoint link and canonical spelling. It then
     * highlights that tab's label and swaps in its icons. Any name that is not one of the first
     * three falls through to Mini Statement, so "balance enquiry" becomes "Balance Enquiry" while
     * "xyz" becomes "Mini Statement".
     */
    public final void updateServiceUi() {

        if (serviceName.equalsIgnoreCase("Cash Withdrawal")) {
            serviceBaseUrl = cashWithdrawalLink;
            serviceName = "Cash Withdrawal";
            // serviceName must be reassigned before setupInputViews runs, because that method
            // reads it to hide or show the amount panel and to set the title text.
            setupInputViews();
            binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal));
            binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry_au));
            binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_iau));
            binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
        } else if (serviceName.equalsIgnoreCase("Balance Enquiry")) {
            serviceBaseUrl = balanceEnquiryLink;
            serviceName = "Balance Enquiry";
            setupInputViews();
            binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal_au));
            binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry));
            binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_iau));
            binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
        } else if (serviceName.equalsIgnoreCase("Aadhaar Pay")) {
            serviceBaseUrl = aadhaarPayLink;
            serviceName = "Aadhaar Pay";
            setupInputViews();
            binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal_au));
            binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry_au));
            binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_iau));
            binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_left));
        } else {
            serviceBaseUrl = miniStatementLink;
            serviceName = "Mini Statement";
            setupInputViews();
            binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal_au));
            binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry_au));
            binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_au));
            binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
            binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setupInputViews() {
        // Balance enquiry and mini statement take no amount, so the amount panel is hidden.
        // validateInputs makes the same split when deciding whether the amount is required.
        if (serviceName.equalsIgnoreCase("Balance Enquiry") || serviceName.equalsIgnoreCase("Mini Statement")) {
            binding.panelA.setVisibility(View.GONE);
        } else {
            binding.panelA.setVisibility(View.VISIBLE);
        }

        // The bank picker opens only once loadBankList has filled bankList. Before that, or after
        // a fetch that returned no banks, the user sees a retry message instead.
        binding.labelM.setOnClickListener(v -> {
            if (bankList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", bankList);
                bundle.putString("fragmentName", "AddBeneFragment");
                BankSelectionFragment fragment = new BankSelectionFragment();
                replaceFragment(fragment, bundle);
            } else {
                DialogHelper2.showMessageDialog(activity, "Please try after sometime.");
            }
        });

        // The callback is held statically by BankSelectionFragment, so the most recent
        // registration receives the pick. Choosing from the full list clears every shortcut tick,
        // because the chosen bank may not be one of the shortcuts.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
            @Override
            public void onBankSelected(String bankName, String bankCode, String fragmentName) {
                selectedBankName = bankName;
                selectedBankIin = bankCode;
                binding.labelM.setText(bankName);
                binding.labelZ.setVisibility(View.GONE);
                binding.labelU.setVisibility(View.GONE);
                binding.labelV.setVisibility(View.GONE);
                binding.labelT.setVisibility(View.GONE);
                binding.labelL.setVisibility(View.GONE);
                binding.rowPnb.setVisibility(View.GONE);
                binding.labelH.setVisibility(View.GONE);
                binding.labelJ.setVisibility(View.GONE);
                binding.labelP.setVisibility(View.GONE);
            }
        });


        binding.labelAb.setText(serviceName);

        // A capture starts only after validateInputs passes. Because it also copies the form into
        // the fields used by submitTransaction, those values are fixed before the biometric step.
        binding.labelD.setOnClickListener(v -> {
            if (validateInputs()) {
                if (deviceName.equalsIgnoreCase("MantraIris")) {
                    launchIrisCapture();
                } else {
                    launchFingerCapture();
                }
            }
        });

        // Each preset button overwrites the amount field with a fixed rupee value.
        binding.labelA.setOnClickListener(v -> binding.inputB.setText("500"));
        binding.labelB.setOnClickListener(v -> binding.inputB.setText("1000"));
        binding.labelC.setOnClickListener(v -> binding.inputB.setText("2000"));
        binding.labelE.setOnClickListener(v -> binding.inputB.setText("3000"));
        binding.labelAmount5000.setOnClickListener(v -> binding.inputB.setText("5000"));

        // The scanner's result is handled by onScannerResult, which copies the scanned number into
        // the Aadhaar field and so triggers the Aadhaar watcher.
        binding.iconA.setOnClickListener(v -> scannerLauncher.launch(new Intent(context, ScannerViewActivity.class)));

        binding.labelAa.setOnClickListener(v -> DialogHelper2.showMessageDialog(activity, context.getString(R.string.about_aadha_message)));
        if (aadhaarWatcher != null) binding.inputA.removeTextChangedListener(aadhaarWatcher);
        binding.inputA.addTextChangedListener(aadhaarWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // The number is checked only once it has exactly 12 characters. Any other length
                // clears the error and marks it invalid. For example, typing the 12th digit of a
                // valid number hides the error and moves focus to the mobile field, and deleting
                // one digit sets aadhaarValid back to false.
                if (inputText.length() == 12) {
                    aadhaarValid = AadhaarValidator.isValid(inputText);
                    if (!aadhaarValid) {
                        binding.labelF.setVisibility(View.VISIBLE);
                    } else {
                        binding.labelF.setVisibility(View.GONE);
                        binding.inputC.requestFocus(); // Focus moves to next input
                    }
                } else {
                    binding.labelF.setVisibility(View.GONE);
                    aadhaarValid = false;
                }
            }
        });


        if (mobileWatcher != null) binding.inputC.removeTextChangedListener(mobileWatcher);
        binding.inputC.addTextChangedListener(mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // At exactly 10 digits, focus moves on to the amount when that panel is visible.
                // For services without an amount the keyboard is closed, because the mobile number
                // is the last field.
                if (inputText.length() == 10) {
                    if (binding.panelA.getVisibility() == View.VISIBLE) {
                        binding.inputB.requestFocus(); // Focus moves to next input
                    } else {
                        hideKeyboard(); // Close the keyboard
                    }

                }
            }
        });

        // The complaint page is first sent to one fixed browser package. If that package cannot
        // handle it, the package is cleared and the page is retried with any app that can view the
        // URL.
        binding.rowC.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://retailer.examplepay.example/complaint-register.html"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage(null);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only the presence of data is checked, not the result code. A scan that returns data without
     * an "aadhaar" extra sets the field to empty text.
     */
    private void onScannerResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            String scanValue = data.getStringExtra("aadhaar");
            binding.inputA.setText(scanValue);
        }
    }


    /**
     * This is called only from onPidCaptureResult after a successful capture. It uses the fields
     * set by validateInputs, the bank selection and pidDataXml. The same plain JSON is encrypted
     * and wrapped with the login session and a token for whichever service serviceName names.
     */
    public final void submitTransaction() {
        // The key names here are the request fields, spelled exactly as shown, and are sent as the
        // encrypted body. Coordinates come from static fields on LoginActivity.
        JSONObject dataToDevice = new JSONObject();
        try {
            dataToDevice.put("adhaarnumber", aadhaarNumber);
            dataToDevice.put("mobilenumber", mobileNumber);
            dataToDevice.put("nationalbankidentification", selectedBankIin);
            dataToDevice.put("requestremarks", "AEPS");
            dataToDevice.put("data", pidDataXml);
            dataToDevice.put("latitude", LoginActivity.latitude);
            dataToDevice.put("longitude", LoginActivity.longitude);
            dataToDevice.put("devicename", deviceName);
            dataToDevice.put("transcationamount", amount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (serviceName.equalsIgnoreCase("Cash Withdrawal")) {
            serviceBaseUrl = cashWithdrawalLink;
            JSONObject finalJson = new JSONObject();
            try {
                finalJson.put("body", encryptRequestBody(dataToDevice.toString()));
                finalJson.put("loginsession", MainActivity.loginSession);
                finalJson.put("token", ApiConstants.tokenSeventh);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestCashWithdrawal(finalJson);
        } else if (serviceName.equalsIgnoreCase("Balance Enquiry")) {
            serviceBaseUrl = balanceEnquiryLink;
            JSONObject finalJson = new JSONObject();
            try {
                finalJson.put("body", encryptRequestBody(dataToDevice.toString()));
                finalJson.put("loginsession", MainActivity.loginSession);
                finalJson.put("token", ApiConstants.tokenSeventh);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestBalanceEnquiry(finalJson);
        } else if (serviceName.equalsIgnoreCase("Mini Statement")) {
            serviceBaseUrl = miniStatementLink;
            JSONObject finalJson = new JSONObject();
            try {
                finalJson.put("body", encryptRequestBody(dataToDevice.toString()));
                finalJson.put("loginsession", MainActivity.loginSession);
                finalJson.put("token", ApiConstants.tokenSeventh);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestMiniStatement(finalJson);
        } else if (serviceName.equalsIgnoreCase("Aadhaar Pay")) {
            serviceBaseUrl = aadhaarPayLink;
            JSONObject finalJson = new JSONObject();
            try {
                finalJson.put("body", encryptRequestBody(dataToDevice.toString()));
                finalJson.put("loginsession", MainActivity.loginSession);
                finalJson.put("token", ApiConstants.tokenThird);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestAadhaarPay(finalJson);
        }
    }

    /**
     * A progress dialog stays up until a callback dismisses it. The body is the wrapped, encrypted
     * JSON from submitTransaction. Outcomes split by the "response" code: "1" with status "true"
     * shows the result, "2001" offers a login redirect, and "5001" with status "false" opens the
     * capture screen. Any other code shows the server message.
     */
    public final void requestCashWithdrawal(JSONObject jsonObject) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient2.getInstance()
                .getApi()
                .getAepsCashWithdrawalIndex(body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned into text and parsed again with
                                // org.json. A missing "response" or "status" key throws
                                // JSONException, which ends in the generic error dialog.
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));

                                String responseCode = obj.getString("response");
                                String message = obj.getString("status");
                                loadingDialog.dismiss();

                                if (responseCode.equalsIgnoreCase("1") && message.equalsIgnoreCase("true")) {
                                    String mMessage = obj.optString("message");
                                    String mDateTime = obj.optString("datetime");
                                    String mAmount = obj.optString("amount");
                                    String mBalanceAmount = obj.optString("balanceamount");
                                    String mBankRrn = obj.optString("bankrrn");
                                    String mMobile = obj.optString("mobile");

                                    JSONObject dataToPrinter = new JSONObject();
                                    // The receipt shows only the last four digits behind eight X
                                    // characters. If the Aadhaar number is not 12 characters,
                                    // getAadhaarLastFour returns empty and the field is left out.
                                    String aadhaar4 = getAadhaarLastFour(aadhaarNumber);
                                    if (!aadhaar4.equalsIgnoreCase("")) {
                                        dataToPrinter.put("Aadhaar Number", "XXXXXXXX" + aadhaar4);
                                    }
                                    dataToPrinter.put("Customer Mobile", mMobile);
                                    dataToPrinter.put("Transaction Time", mDateTime);
                                    dataToPrinter.put("Bank RRN", mBankRrn);
                                    dataToPrinter.put("Amount", "₹" + mAmount);
                                    dataToPrinter.put("Balance", "₹" + mBalanceAmount);
                                    dataToPrinter.put("Bank Name", selectedBankName);
                                    dataToPrinter.put("Message", mMessage);
                                    // These print keys and this report type go, as a JSON string
                                    // under "Data", to ReceiptPrintFragment through showResponse's
                                    // second button.
                                    dataToPrinter.put("ReportType", "AEPSCW");
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("Module", "PRINTER");
                                    mainJson.put("jsonData", dataToPrinter.toString());
                                    mainJson.put("appType", "relipay");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Data", mainJson.toString());
                                    loadingDialog.dismiss();
                                    showResponse(obj, bundle);

                                } else {
                                    // The dialog has already been dismissed above, before any
                                    // branch runs, so each branch only chooses what to show next.
                                    if (responseCode.equalsIgnoreCase("2001")) {
                                        loadingDialog.dismiss();
                                        String errorMessage = obj.getString("message");
                                        DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), errorMessage);
                                    } else if (responseCode.equalsIgnoreCase("5001") && message.equalsIgnoreCase("false")) {
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.container, new AepsCaptureFragment());
                                        transaction.addToBackStack("AePs");
                                        transaction.commit();
                                    } else {
                                        String errorMessage = obj.getString("message");
                                        showMessageDialog(activity, errorMessage);
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }

    /**
     * Unlike the other services, success here needs only response "1", and the status value is
     * ignored. For an unsuccessful HTTP response the raw HTTP message is shown instead of the
     * generic error dialog.
     */
    public final void requestBalanceEnquiry(JSONObject jsonObject) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient2.getInstance()
                .getApi()
                .getAepsBeneIndex(body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));

                                String responseCode = obj.getString("response");
                                String message = obj.getString("status");

                                if (responseCode.equalsIgnoreCase("1")) {

                                    String mMessage = obj.optString("message");
                                    String mDateTime = obj.optString("datetime");
                                    String mAmount = obj.optString("amount");
                                    String mBalanceAmount = obj.optString("balanceamount");
                                    String mBankRrn = obj.optString("bankrrn");
                                    String mUtr = obj.optString("utr");
                                    String mMobile = obj.optString("mobile");

                                    JSONObject dataToPrinter = new JSONObject();
                                    String aadhaar4 = getAadhaarLastFour(aadhaarNumber);
                                    if (!aadhaar4.equalsIgnoreCase("")) {
                                        dataToPrinter.put("Aadhaar Number", "XXXXXXXX" + aadhaar4);
                                    }
                                    dataToPrinter.put("Customer Mobile", mMobile);
                                    dataToPrinter.put("Transaction Time", mDateTime);
                                    dataToPrinter.put("Bank RRN", mBankRrn);
                                    dataToPrinter.put("Balance", "₹" + mBalanceAmount);
                                    dataToPrinter.put("Bank Name", selectedBankName);
                                    dataToPrinter.put("Message", mMessage);
                                    dataToPrinter.put("ReportType", "AEPSBE");
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("Module", "PRINTER");
                                    mainJson.put("jsonData", dataToPrinter.toString());
                                    mainJson.put("appType", "relipay");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Data", mainJson.toString());
                                    showResponse(obj, bundle);

                                } else {
                                    if (responseCode.equalsIgnoreCase("2001")) {
                                        loadingDialog.dismiss();
                                        String errorMessage = obj.getString("message");
                                        DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), errorMessage);

                                    } else if (responseCode.equalsIgnoreCase("5001") && message.equalsIgnoreCase("false")) {
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.container, new AepsCaptureFragment());
                                        transaction.addToBackStack("AePs");
                                        transaction.commit();
                                    } else {
                                        String errorMessage = obj.getString("message");
                                        showMessageDialog(activity, errorMessage);
                                    }
                                }
                                // The dismissal comes after every branch, so the dialog is closed
                                // whichever outcome was shown. The "2001" branch has already
                                // dismissed it once above.
                                loadingDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }

    /**
     * The "message" key is read with getString before branching, so a response without it fails
     * into the error dialog even when the code would have meant success.
     */
    public final void requestMiniStatement(JSONObject jsonObject) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient2.getInstance()
                .getApi()
                .getAepsMiniStatement(body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                String responseCode = obj.getString("response");
                                String message = obj.getString("status");
                                String mMessage = obj.getString("message");


                                if (responseCode.equalsIgnoreCase("1") && message.equalsIgnoreCase("true")) {
                                    statementType = obj.getString("statementtype");
                                    miniStatements = new ArrayList<>();
                                    statementList = new ArrayList<>();
                                    String mDateTime = obj.optString("datetime");
                                    String mBalanceAmount = obj.optString("balanceamount");
                                    JSONArray ministatementArray = obj.getJSONArray("ministatement");
                                    Bundle bundle;
                                    // The statement type decides the row shape. For type "1", each
                                    // array entry is a plain string. Any other value means each
                                    // entry is an object with date, amount, txnType and narration
                                    // keys, and a missing key throws.
                                    if (statementType.equalsIgnoreCase("1")) {
                                        for (int i = 0; i < ministatementArray.length(); i++) {
                                            String mList = ministatementArray.getString(i);
                                            statementList.add(mList);
                                        }
                                        bundle = new Bundle();
                                        bundle.putSerializable("statementListType1", statementList);
                                        bundle.putString("statementType", statementType);

                                        bundle.putString("dateTime", mDateTime);
                                        bundle.putString("balanceAmount", mBalanceAmount);
                                        bundle.putString("deviceName", deviceName);
                                        bundle.putString("devicePackageName", devicePackageName);
                                        bundle.putString("selectedBankName", selectedBankName);
                                        bundle.putString("selectedBankIIN", selectedBankIin);
                                        bundle.putString("mobileNo", mobileNumber);
                                        bundle.putString("aadhaarNumber", aadhaarNumber);
                                    } else {
                                        for (int i = 0; i < ministatementArray.length(); i++) {
                                            MiniStateModel miniState = new MiniStateModel();
                                            JSONObject singleObject = ministatementArray.getJSONObject(i);

                                            String mDate = singleObject.getString("date");
                                            String mAmount = singleObject.getString("amount");
                                            String mTxnType = singleObject.getString("txnType");
                                            String mNarration = singleObject.getString("narration");

                                            miniState.setDate(mDate);
                                            miniState.setAmount(mAmount);
                                            miniState.setTxnType(mTxnType);
                                            miniState.setNarration(mNarration);

                                            miniStatements.add(miniState);

                                        }
                                        bundle = new Bundle();
                                        bundle.putSerializable("statementListType0", miniStatements);
                                        bundle.putString("statementType", statementType);
                                        bundle.putString("dateTime", mDateTime);
                                        bundle.putString("selectedBankName", selectedBankName);
                                        bundle.putString("balanceAmount", mBalanceAmount);
                                        bundle.putString("aadhaarNumber", aadhaarNumber);
                                        bundle.putString("deviceName", deviceName);
                                        bundle.putString("devicePackageName", devicePackageName);
                                        bundle.putString("selectedBankIIN", selectedBankIin);
                                        bundle.putString("mobileNo", mobileNumber);
                                    }

                                    // showResponse reads statementType and the lists from fields,
                                    // so those fields must be assigned before this call, as they
                                    // are in both branches above.
                                    showResponse(obj, bundle);
                                } else {
                                    if (responseCode.equalsIgnoreCase("2001")) {
                                        DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), mMessage);
                                    } else if (responseCode.equalsIgnoreCase("5001") && message.equalsIgnoreCase("false")) {
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.container, new AepsCaptureFragment());
                                        transaction.addToBackStack("AePs");
                                        transaction.commit();
                                    } else {
                                        showMessageDialog(activity, mMessage);
                                    }
                                }
                                loadingDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                DialogHelper2.showErrorDialog(activity);

                            }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }

    /**
     * This follows the same outcome rules as cash withdrawal, but the dialog is dismissed once
     * after every branch and the report type sent to the printer screen is "AadhaarPay".
     */
    public final void requestAadhaarPay(JSONObject jsonObject) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient2.getInstance()
                .getApi()
                .getAadharPayIndex(body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));

                                String responseCode = obj.getString("response");
                                String message = obj.getString("status");

                                if (responseCode.equalsIgnoreCase("1") && message.equalsIgnoreCase("true")) {
                                    String mMessage = obj.optString("message");
                                    String mDateTime = obj.optString("datetime");
                                    String mAmount = obj.optString("amount");
                                    String mBalanceAmount = obj.optString("balanceamount");
                                    String mBankRrn = obj.optString("bankrrn");
                                    String mMobile = obj.optString("mobile");

                                    JSONObject dataToPrinter = new JSONObject();
                                    String aadhaar4 = getAadhaarLastFour(aadhaarNumber);
                                    if (!aadhaar4.equalsIgnoreCase("")) {
                                        dataToPrinter.put("Aadhaar Number", "XXXXXXXX" + aadhaar4);
                                    }
                                    dataToPrinter.put("Customer Mobile", mMobile);
                                    dataToPrinter.put("Transaction Time", mDateTime);
                                    dataToPrinter.put("Bank RRN", mBankRrn);
                                    dataToPrinter.put("Amount", "₹" + mAmount);
                                    dataToPrinter.put("Balance", "₹" + mBalanceAmount);
                                    dataToPrinter.put("Bank Name", selectedBankName);
                                    dataToPrinter.put("Message", mMessage);
                                    dataToPrinter.put("ReportType", "AadhaarPay");
                                    JSONObject mainJson = new JSONObject();
                                    mainJson.put("Module", "PRINTER");
                                    mainJson.put("jsonData", dataToPrinter.toString());
                                    mainJson.put("appType", "relipay");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Data", mainJson.toString());
                                    showResponse(obj, bundle);

                                } else {
                                    if (responseCode.equalsIgnoreCase("2001")) {
                                        String message1 = obj.getString("message");
                                        DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message1);
                                    } else if (responseCode.equalsIgnoreCase("5001") && message.equalsIgnoreCase("false")) {
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.container, new AepsCaptureFragment());
                                        transaction.addToBackStack("AePs");
                                        transaction.commit();
                                    } else {

                                        String message1 = obj.getString("message");
                                        showMessageDialog(activity, message1);
                                    }
                                }
                                loadingDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }

    /**
     * The new fragment is added on top in the shared container rather than replacing this one, and
     * the transaction goes on the "AePs" back stack. Back therefore returns here with the form
     * still in its current state.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment);
        fragmentTransaction.addToBackStack("AePs");
        fragmentTransaction.commit();
    }

    /**
     * This custom dialog cannot be dismissed by tapping outside it. Cancel and the close icon only
     * dismiss it. OK also clears the form and the bank choice through resetAfterDialog.
     */
    public void showMessageDialog(Activity activity, String message) {
        // Create a new AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        View dialog_view = activity.getLayoutInflater().inflate(R.layout.dialog_failed_both, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_message = dialog_view.findViewById(R.id.labelM);
        TextView tv_ok = dialog_view.findViewById(R.id.labelP);
        TextView tv_cancel = dialog_view.findViewById(R.id.labelO);
        ImageView iv_close = dialog_view.findViewById(R.id.ivCloseDialog);

        tv_cancel.setOnClickListener(v -> dismissDialogAction(dialog, v));
        iv_close.setOnClickListener(v -> dismissDialogOnClick(dialog, v));
        tv_ok.setOnClickListener(v -> resetAfterDialog(dialog, v));

        tv_message.setText(message);
        // Set the custom layout to the AlertDialog
        dialog.setView(dialog_view);

        dialog.setCancelable(false);

        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    public final void showResponse(JSONObject obj, Bundle bundle) {
        binding.sectionF.setVisibility(View.VISIBLE);
        binding.rowD.setVisibility(View.GONE);
        binding.sectionH.setVisibility(View.GONE);
        binding.sectionI.setVisibility(View.GONE);

        String mMessage = obj.optString("message");
        String mDateTime = obj.optString("datetime");
        String mAmount = obj.optString("amount");
        String mBalanceAmount = obj.optString("balanceamount");
        String mBankRrn = obj.optString("bankrrn");

        binding.labelW.setText(mMessage);
        // Balance enquiry and mini statement show the account balance as the headline. Cash
        // withdrawal and Aadhaar Pay show the transaction amount.
        if (serviceName.equalsIgnoreCase("Balance Enquiry") || serviceName.equalsIgnoreCase("Mini Statement")) {
            binding.labelI.setText("Account Balance ₹ " + mBalanceAmount);
        } else {
            binding.labelI.setText("₹ " + mAmount);
        }
        binding.labelG.setText(":  XXXX XXXX" + getAadhaarLastFour(aadhaarNumber));
        binding.labelN.setText(":  " + mBankRrn);
        binding.labelQ.setText(":  ₹ " + mBalanceAmount);
        binding.dateLabel.setText(":  " + mDateTime);

        if (serviceName.equalsIgnoreCase("Mini Statement")) {
            binding.dateSection.setVisibility(View.VISIBLE);
            binding.sectionE.setVisibility(View.GONE);
            // For type "1" the structured-row header is hidden and the adapter gets statementList,
            // with miniStatements as an empty list. Other types show the header and use
            // miniStatements.
            if (statementType.equalsIgnoreCase("1")) {
                binding.rowG.setVisibility(View.GONE);
                binding.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                StatementAdapter adapter = new StatementAdapter(miniStatements, statementList, statementType);
                binding.list.setAdapter(adapter);
            } else {
                // These four lists are rebuilt in the same index order as miniStatements, so entry
                // i of each list belongs to statement row i.
                dateList = new ArrayList<>();
                amountList = new ArrayList<>();
                txnTypeList = new ArrayList<>();
                narrationList = new ArrayList<>();
                for (int i = 0; i < miniStatements.size(); i++) {
                    String mDate = miniStatements.get(i).getDate();
                    String mAmount1 = miniStatements.get(i).getAmount();
                    String mTxn = miniStatements.get(i).getTxnType();
                    String mNarration = miniStatements.get(i).getNarration();
                    dateList.add(mDate);
                    amountList.add(mAmount1);
                    txnTypeList.add(mTxn);
                    narrationList.add(mNarration);
                }
                binding.rowG.setVisibility(View.VISIBLE);
                binding.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                StatementAdapter adapter = new StatementAdapter(miniStatements, statementList, statementType);
                binding.list.setAdapter(adapter);
            }
            binding.actionButtonB.setOnClickListener(v -> openMiniStatementFragment(bundle, v));

        } else {
            binding.sectionE.setVisibility(View.VISIBLE);
            binding.dateSection.setVisibility(View.GONE);
            binding.actionButtonB.setOnClickListener(v -> openTransactionFragment(bundle, v));
        }
        // Starting a new transaction restores the form panels and clears Aadhaar, mobile, amount
        // and the bank label. The shortcut ticks and selectedBankIin are left as they were.
        binding.actionButtonA.setOnClickListener(v -> {
            binding.sectionF.setVisibility(View.GONE);
            binding.sectionH.setVisibility(View.VISIBLE);
            binding.sectionI.setVisibility(View.VISIBLE);
            binding.rowD.setVisibility(View.VISIBLE);
            binding.inputA.setText("");
            binding.inputC.setText("");
            binding.inputB.setText("");
            binding.labelM.setText("");
            selectedBankName = "select";
        });

    }

    /**
     * This is static because it only needs the dialog handed in. The view argument exists to fit
     * the click lambda.
     */
    public static void dismissDialogAction(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * This runs from the OK button of showMessageDialog. It leaves the fragment ready for a fresh
     * entry by clearing the inputs and setting the "select" marker.
     */
    private void resetAfterDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
        binding.inputA.setText("");
        binding.inputC.setText("");
        binding.inputB.setText("");
        binding.labelM.setText("");
        selectedBankName = "select";
    }

    public static void dismissDialogOnClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * When no view has focus, getCurrentFocus returns null and the resulting exception is caught,
     * so the keyboard is simply left as it is.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * The device icon replaces this screen with device selection, without adding to the back
     * stack. deviceName is matched ignoring case to an icon and an RD service package. A name with
     * no match leaves devicePackageName null, so isPackageInstalled reports false and the install
     * prompt appears.
     */
    public final void setupDeviceSelection() {
        binding.iconF.setOnClickListener(v -> {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new DeviceSelectFragment());
            fragmentTransaction.commit();
        });

        deviceName = getArguments().getString("deviceName");

        if (deviceName.equalsIgnoreCase("Mantra")) {
            binding.iconF.setImageResource(R.drawable.device_mantra);
            devicePackageName = "com.rentevan.rdservice";
        } else if (deviceName.equalsIgnoreCase("Morpho")) {
            binding.iconF.setImageResource(R.drawable.device_morpho);
            devicePackageName = "com.scl.rdservice";
        } else if (deviceName.equalsIgnoreCase("Precision")) {
            binding.iconF.setImageResource(R.drawable.device_precision);
            devicePackageName = "com.precision.pb510.rdservice";
        } else if (deviceName.equalsIgnoreCase("Secugen")) {
            binding.iconF.setImageResource(R.drawable.device_secugen);
            devicePackageName = "com.secugen.rdservice";
        } else if (deviceName.equalsIgnoreCase("Next Biometric")) {
            binding.iconF.setImageResource(R.drawable.device_next_bio);
            devicePackageName = "com.nextbiometrics.onetouchrdservice";
        } else if (deviceName.equalsIgnoreCase("Startek")) {
            binding.iconF.setImageResource(R.drawable.device_startek);
            devicePackageName = "com.acpl.registersdk";
        } else if (deviceName.equalsIgnoreCase("Aratek")) {
            binding.iconF.setImageResource(R.drawable.device_aratek);
            devicePackageName = "co.aratek.asix_gms.rdservice";
        } else if (deviceName.equalsIgnoreCase("Evolute")) {
            binding.iconF.setImageResource(R.drawable.device_evolute);
            devicePackageName = "com.evolute.rdservice";
        } else if (deviceName.equalsIgnoreCase("MantraIris")) {
            binding.iconF.setImageResource(R.drawable.device_mantra_iris);
            devicePackageName = "com.rentevan.mis100v2.rdservice";
        }
    }

    /**
     * The four service tabs share one sequence. Each clears the amount, and the Aadhaar field too
     * when maskInput is set, restores the form panels, and switches service only if the RD service
     * package is installed. Otherwise the current service stays selected and an install prompt is
     * offered.
     */
    public final void setupServiceClickListeners() {
        binding.rowB.setOnClickListener(v -> {
            if (maskInput)
                binding.inputA.setText("");
            binding.inputB.setText("");
            binding.sectionF.setVisibility(View.GONE);
            binding.sectionH.setVisibility(View.VISIBLE);
            binding.sectionI.setVisibility(View.VISIBLE);
            binding.rowD.setVisibility(View.VISIBLE);
            boolean isFound = isPackageInstalled(devicePackageName);
            if (isFound) {
                serviceBaseUrl = cashWithdrawalLink;
                serviceName = "Cash Withdrawal";
                setupInputViews();
                binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal));
                binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry_au));
                binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_iau));
                binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle("Confirmation")
                        .setMessage("Please install " + deviceName + " RD Service")
                        .setPositiveButton("Install", this::o2)
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
            }
        });

        binding.panelD.setOnClickListener(v -> {
            if (maskInput)
                binding.inputA.setText("");
            binding.inputB.setText("");
            binding.sectionF.setVisibility(View.GONE);
            binding.sectionH.setVisibility(View.VISIBLE);
            binding.sectionI.setVisibility(View.VISIBLE);
            binding.rowD.setVisibility(View.VISIBLE);
            boolean isFound = isPackageInstalled(devicePackageName);
            if (isFound) {
                serviceBaseUrl = balanceEnquiryLink;
                serviceName = "Balance Enquiry";
                setupInputViews();
                binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal_au));
                binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry));
                binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_iau));
                binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle("Confirmation")
                        .setMessage("Please install " + deviceName + " RD Service")
                        .setPositiveButton("Install", this::p2)
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
            }
        });

        binding.topBar.setOnClickListener(v -> {
            if (maskInput)
                binding.inputA.setText("");
            binding.inputB.setText("");
            binding.sectionF.setVisibility(View.GONE);
            binding.sectionH.setVisibility(View.VISIBLE);
            binding.sectionI.setVisibility(View.VISIBLE);
            binding.rowD.setVisibility(View.VISIBLE);
            boolean isFound = isPackageInstalled(devicePackageName);
            if (isFound) {
                serviceBaseUrl = aadhaarPayLink;
                serviceName = "Aadhaar Pay";
                setupInputViews();
                binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal_au));
                binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry_au));
                binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_iau));
                binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_left));
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle("Confirmation")
                        .setMessage("Please install " + deviceName + " RD Service")
                        .setPositiveButton("Install", this::q2)
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
            }
        });

        binding.sectionB.setOnClickListener(v -> {
            if (maskInput)
                binding.inputA.setText("");
            binding.inputB.setText("");
            binding.sectionF.setVisibility(View.GONE);
            binding.sectionH.setVisibility(View.VISIBLE);
            binding.sectionI.setVisibility(View.VISIBLE);
            binding.rowD.setVisibility(View.VISIBLE);
            boolean isFound = isPackageInstalled(devicePackageName);
            if (isFound) {
                serviceBaseUrl = miniStatementLink;
                serviceName = "Mini Statement";
                setupInputViews();
                binding.iconE.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_withdrwal_au));
                binding.iconC.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_balance_enquiry_au));
                binding.iconG.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mini_stat_au));
                binding.iconB.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
                binding.labelR.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelO.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelK.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.labelX.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle("Confirmation")
                        .setMessage("Please install " + deviceName + " RD Service")
                        .setPositiveButton("Install", this::r2)
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
            }
        });

        // Tapping the consent checkbox lets its label wrap over several lines instead of one.
        binding.checkBox.setOnClickListener(v -> binding.checkBox.setSingleLine(false));
    }

    /**
     * The install handlers q2, r2, o2 and p2 share one body. Each tries the store URI scheme first
     * and, when no app handles it, opens the web store page for the same package.
     */
    private void q2(DialogInterface dialogInterface, int i) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + devicePackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + devicePackageName)));
        }
    }

    private void r2(DialogInterface dialogInterface, int i) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + devicePackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + devicePackageName)));
        }
    }

    private void o2(DialogInterface dialogInterface, int i) {
        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + devicePackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + devicePackageName)));
        }
    }

    private void p2(DialogInterface dialogInterface, int i) {
        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + devicePackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + devicePackageName)));
        }
    }

    /**
     * This intent has no package set, so the system picks whichever installed app handles the iris
     * capture action. Any launch failure is shown as a short toast with the exception message.
     */
    public final void launchIrisCapture() {
        try {
            String pidOptions = buildIrisPidOptions();
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            pidCaptureLauncher.launch(intent);

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The options are fixed XML asking for one iris and no fingers or faces, with a timeout of
     * 10000 ms in the production environment. Changing the counts changes what the RD service
     * captures.
     */
    public final String buildIrisPidOptions() {
        String pidOptions;
        pidOptions = "<?xml version=\"1.0\"?>" +
                "<PidOptions ver=\"1.0\">" +
                "<Opts fCount=\"0\" fType=\"0\" iCount=\"1\" iType=\"0\" pCount=\"0\" " +
                "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts>" +
                "</PidOptions>";
        return pidOptions;
    }

    /**
     * The intent is addressed to devicePackageName, so only the selected RD service can answer it.
     * A launch failure, such as the package being absent, becomes the install message.
     */
    public final void launchFingerCapture() {
        try {
            String pidOptions = buildFingerPidOptions();
            Intent intent = new Intent();
            intent.setPackage(devicePackageName);
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            pidCaptureLauncher.launch(intent);
        } catch (Exception e) {
            DialogHelper2.showMessageDialog(activity, "Please install " + deviceName + " Rd Service first.");
        }
    }

    /**
     * These options ask for one finger with the fType taken from login and a timeout of 15000 ms,
     * serialised through the Opts and PidOptions models. If serialisation fails the method returns
     * null, and a null options extra is sent.
     */
    public final String buildFingerPidOptions() {
        String open;
        try {
            Opts opts = new Opts();
            opts.fCount = "1";
            opts.fType = fType;
            opts.format = "0";
            opts.timeout = "15000";
            opts.wadh = "";
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.pidVer = "2.0";
            opts.env = "P";

            PidOptions popts = new PidOptions();
            popts.ver = "1.0";

            popts.Opts = opts;

            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(popts, writer);
            open = writer.toString();
            return open;
        } catch (Exception exception) {
            open = null;
            Log.e("Error", exception.toString());
        }
        return open;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture does nothing. The PID XML is saved first
     * and then parsed. A null fType in the response becomes the text "null" so the comparisons
     * below cannot throw. A null errCode, a null intent or a parse error is caught and shown as a
     * toast.
     */
    private void onPidCaptureResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();

            pidDataXml = data.getStringExtra("PID_DATA");
            try {
                pidData = serializer.read(PidData.class, pidDataXml);
                Resp resp = pidData._Resp;

                String errCode = resp.errCode;
                String errInfo = resp.errInfo;
                String fTypeValue = resp.fType;
                if (fTypeValue == null)
                    fTypeValue = "null";
                // Iris capture needs only errCode "0". Finger capture also needs the returned
                // fType to be "2". For example, errCode "0" with fType "0" asks the user to update
                // the app and the RD service instead of submitting.
                if (deviceName.equalsIgnoreCase("MantraIris")) {
                    if (errCode.equalsIgnoreCase("0")) {
                        submitTransaction();

                    } else {
                        DialogHelper2.showMessageDialog(activity, errInfo);
                    }
                } else {
                    if (fTypeValue.equalsIgnoreCase("2") && errCode.equalsIgnoreCase("0")) {
                        submitTransaction();

                    } else {
                        if (!errCode.equalsIgnoreCase("0")) {
                            DialogHelper2.showMessageDialog(activity, errInfo);
                        } else {
                            if (!fTypeValue.equalsIgnoreCase("2")) {
                                DialogHelper2.showMessageDialog(activity, "Please update your Examplepay App and Update your " + deviceName + " RD Service from Play store.");
                            } else {
                                DialogHelper2.showMessageDialog(activity, errInfo);
                            }
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The UTF-8 bytes of the two constants are used as the AES key and the CBC IV, with PKCS5
     * padding. AES needs a 16, 24 or 32 byte key and a 16 byte IV, so other lengths make init
     * throw. Any failure returns null. Base64 DEFAULT adds line breaks to longer output.
     */
    public static String encryptRequestBody(String jsonBody) {
        String result = null;
        String iv = "AES_IV_PLACEHOLD";
        String key = "AES_KEY_PLACEHLD";

        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encryptedBody = cipher.doFinal(jsonBody.getBytes(StandardCharsets.UTF_8));
            result = Base64.encodeToString(encryptedBody, Base64.DEFAULT);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * For exactly 12 characters, indices 8 to 11 are copied, so "123456789012" gives "9012". Any
     * other length gives an empty string, and a null argument throws.
     */
    public String getAadhaarLastFour(String aadhaarNumber) {
        String lastFourDigitsString = "";
        if (aadhaarNumber.length() == 12) {
            for (int i = 8; i < aadhaarNumber.length(); i++) {
                lastFourDigitsString += aadhaarNumber.charAt(i);
            }
        }
        return lastFourDigitsString;
    }

    /**
     * The list is fetched with the fifth token and the login session. Names are matched in upper
     * case by substring, except one shortcut that needs an exact name, so a later matching name
     * overwrites an earlier shortcut's IIN. A bad response code, an unparsable body or a network
     * failure sends the user to the home fragment with a message.
     */
    public final void loadBankList() {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);

        ApiClient2.getInstance()
                .getApi()
                .getAepsBankList(ApiConstants.tokenFifth, MainActivity.loginSession)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));

                                String responseCode = obj.getString("response");
                                if (responseCode.equals("1")) {

                                    // maskInput must be read before the loop because getBoolean
                                    // throws when the key is missing. A throw here skips the whole
                                    // list and goes to the home fragment.
                                    maskInput = obj.getBoolean("mask_input");
                                    JSONObject bankObj = obj.getJSONObject("allbank");
                                    JSONArray bankArray = bankObj.getJSONArray("data");
                                    for (int i = 0; i < bankArray.length(); i++) {
                                        CommonListModel commonBank = new CommonListModel();
                                        JSONObject jsonObject = bankArray.getJSONObject(i);
                                        String bankName = jsonObject.getString("bankName");
                                        String bankCode = jsonObject.getString("iinno");
                                        commonBank.setBankName(bankName);
                                        commonBank.setBankCode(bankCode);
                                        bankList.add(commonBank);

                                        if (bankName.toUpperCase().contains("STATE BANK OF INDIA")) {
                                            sbiAvailable = true;
                                            sbiIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("ICICI")) {
                                            iciciAvailable = true;
                                            iciciIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("KOTAK")) {
                                            kotakAvailable = true;
                                            kotakIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("HDFC")) {
                                            hdfcAvailable = true;
                                            hdfcIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("AXIS")) {
                                            axisAvailable = true;
                                            axisIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("PUNJAB NATIONAL BANK")) {
                                            pnbAvailable = true;
                                            pnbIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("BOI")) {
                                            boiAvailable = true;
                                            boiIin = bankCode;
                                        }

                                        if (bankName.equalsIgnoreCase("ANDHRA BANK")) {
                                            andhraAvailable = true;
                                            andhraIin = bankCode;
                                        }

                                        if (bankName.toUpperCase().contains("BOB")) {
                                            bobAvailable = true;
                                            bobIin = bankCode;
                                        }

                                    }

                                    // Shortcut visibility and the restored selection both depend
                                    // on the finished list, so they run only after the loop
                                    // completes.
                                    updateBankButtons();
                                    restoreSelectedBank();
                                } else if (responseCode.equals("2001")) {
                                    String message = obj.getString("message");
                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);

                                } else {
                                    // The home flag is set before HomeFragment is added, so the
                                    // activity knows the home screen is showing when the user
                                    // lands there after this failure.
                                    MainActivity.isHomeScreen = true;
                                    replaceFragment(new HomeFragment(), new Bundle());
                                    String message = obj.getString("message");
                                    DialogHelper2.showMessageDialog(activity, message);
                                }
                                loadingDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                MainActivity.isHomeScreen = true;
                                replaceFragment(new HomeFragment(), new Bundle());
                                DialogHelper2.showMessageDialog(activity, e.getLocalizedMessage());
                                loadingDialog.dismiss();
                            }
                        } else {
                            loadingDialog.dismiss();
                            MainActivity.isHomeScreen = true;
                            replaceFragment(new HomeFragment(), new Bundle());
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        MainActivity.isHomeScreen = true;
                        replaceFragment(new HomeFragment(), new Bundle());
                        DialogHelper2.showMessageDialog(activity, t.getLocalizedMessage());
                    }
                });
    }

    /**
     * This runs only when the arguments carried a saved mobile number. The first bank whose name
     * equals selectedBankName, ignoring case, supplies the IIN and the label. If none matches, the
     * IIN stays unset.
     */
    public final void restoreSelectedBank() {

        if (savedMobileNumber != null) {
            for (int i = 0; i < bankList.size(); i++) {
                CommonListModel bank = bankList.get(i);
                String listTag = bank.getBankName();
                if (selectedBankName.equalsIgnoreCase(listTag)) {
                    selectedBankIin = bank.getBankCode();
                    binding.labelM.setText(selectedBankName);
                    break;
                }
            }
        }

    }

    /**
     * The trimmed field values are copied into the shared fields before any check, so
     * submitTransaction sees exactly what passed. Checks run in a fixed order: Aadhaar, a
     * 10-character mobile, bank chosen, amount where the service needs one, then the consent
     * checkbox. The first failure marks its field or shows a toast.
     */
    public final boolean validateInputs() {
        aadhaarNumber = binding.inputA.getText().toString().trim();
        mobileNumber = binding.inputC.getText().toString().trim();
        amount = binding.inputB.getText().toString().trim();

        if (aadhaarValid) {
            if (mobileNumber.length() == 10) {
                if (!selectedBankName.equalsIgnoreCase("select")) {
                    if (serviceName.equalsIgnoreCase("Balance Enquiry") || serviceName.equalsIgnoreCase("Mini Statement")) {
                        if (binding.checkBox.isChecked()) {
                            return true;
                        } else {
                            Toast.makeText(getContext(), "Please accept terms & condition", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        // Cash withdrawal and Aadhaar Pay need a non-blank amount. Its value is
                        // not checked further here, so "0" passes.
                        if (!TextUtils.isEmpty(binding.inputB.getText().toString().trim())) {
                            if (binding.checkBox.isChecked()) {
                                return true;
                            } else {
                                Toast.makeText(getContext(), "Please accept terms & condition", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        } else {
                            binding.inputB.setError("Required");
                            binding.inputB.requestFocus();
                            return false;
                        }
                    }
                } else {
                    Toast.makeText(context, "Please select Bank", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                binding.inputC.setError("Invalid");
                binding.inputC.requestFocus();
                return false;
            }
        } else {
            binding.inputA.setError("Invalid");
            binding.inputA.requestFocus();
            return false;
        }
    }

    /**
     * This checks every installed application's package name for an exact match and stops at the
     * first one. A null name matches nothing, so the method returns false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = requireActivity().getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (app.packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

}
