/*
 * Collects a 12-digit Aadhaar number in three four-digit fields, a bank from a local list and a
 * consent tick, then hands fingerprint capture to an external RD service app chosen by
 * ScannerConfig.mantraIndex. A successful capture is Base64-encoded into the shared AEPSBean
 * together with the bank and number, and then either submitted at once or after a two-second
 * loading dialog. Service code "151" starts a cash withdrawal task and "152" a balance enquiry
 * task. Task results pass through deviceResultHandler, then a ReturnTask, then
 * fingerprintResultHandler, which either gives the bean to the host activity or shows an error and
 * finishes. setMainActivity must be called before any capture result or task result arrives,
 * because those paths call into mainActivity.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.DeviceSettingActivity;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.AEPSBean;
import com.ralvario.finosdk.models.ErrorSingletone;
import com.ralvario.finosdk.models.sqlite.DatabaseHelper;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AepsFingerprintFragment extends Fragment implements View.OnClickListener {
    /**
     * Banks whose status is "TRUE", filled by loadBankList; it must be non-null before
     * setupBankAutoComplete runs, since that method reads its size and iterates it.
     */
    public List<BankItem> bankList;
    public AutoCompleteTextView bankNameInput;
    public TextInputLayout bankNameLayout;
    public LinearLayout layoutPartOne;
    public LinearLayout layoutPartTwo;
    public LinearLayout layoutPartThree;
    public EditText partOneInput;
    public EditText partTwoInput;
    public EditText partThreeInput;
    public LinearLayout layoutConsent;
    public LinearLayout layoutBankSelect;
    public LinearLayout layoutMode4;
    public LinearLayout layoutMode5;
    public LinearLayout layoutMode6Alt;
    public LinearLayout layoutModeM;
    public LinearLayout layoutModeP;
    public LinearLayout layoutMode4Base;
    public LinearLayout layoutMode2;
    public LinearLayout layoutModeH;
    public LinearLayout layoutModeA;
    public LinearLayout layoutModeB;
    public LinearLayout layoutModeC;
    public LinearLayout layoutModeD;
    public LinearLayout layoutModeE;
    public LinearLayout layoutModeF;
    public LinearLayout layoutModeG;
    public CheckBox consentCheckBox;
    public TextView headerTextView;
    /**
     * Every mode index passed through setModeBackground is added here; nothing in this class reads
     * it back or removes from it.
     */
    public Set<Integer> shownModes = new HashSet<>();
    public Context hostContext;
    public MainTransactionActivity mainActivity;
    public String bankName;
    public String bankNbin;
    public TextView textBankSelect;
    public LinearLayout layoutMode0;
    public TextView textMode3;
    public LinearLayout layoutMode1;
    public TextView textMode4;
    public LinearLayout layoutModeJ;
    public TextView textMode2;
    public LinearLayout layoutModeK;
    public TextView textModeH;
    public LinearLayout layoutModeL;
    public TextView textModeA;
    public LinearLayout layoutModeI;
    public TextView textModeB;
    public LinearLayout layoutMode6;
    public TextView textModeC;
    public LinearLayout layoutMode7;
    public TextView textModeD;
    public LinearLayout layoutModeO;
    public TextView textModeE;
    public LinearLayout layoutModeN;
    public TextView textVersionValue;
    public TextView textVersionLabel;
    /**
     * The three digit groups joined without separators; it is rebuilt in each TextWatcher and
     * again in validateInputs, and copied into the bean on a successful capture.
     */
    public String aadhaarNumber = "";
    /**
     * Index 0 to 9 set by onClick for the tapped layout; setModeBackground later uses it to pick
     * which status layout to recolour.
     */
    public int selectedMode;
    /**
     * Compared against ProtocolMode.currentMode in setModeBackground; nothing here reassigns it,
     * so any currentMode of 0 or more selects the first colour.
     */
    public int lastModeIndex = -1;
    /**
     * Service code from ConfigStore2; "151" and "152" are the only values submitTransaction acts
     * on, and "152" also hides the amount row.
     */
    public String transactionType;
    /**
     * Drives the capture mode sent to the RD service: "2" when above zero, "1" otherwise, so it
     * sends "1" while it keeps its initial 0.
     */
    public int deviceIndex = 0;
    /**
     * Base64 form of the PID_DATA string returned by the capture app, also stored in the bean.
     */
    public String fingerprintPidBlock = "";
    public AEPSBean aepsBean;
    public CountDownTimer countDownTimer = null;
    public boolean pidCaptured = false;
    /**
     * Set on the first "152" submit; while non-null, later submits from this fragment do not start
     * another balance enquiry.
     */
    public AepsBalanceEnquiryTask aepsSubmitTask = null;
    /**
     * Set on the first "151" submit; while non-null, later submits do not start another cash
     * withdrawal task.
     */
    public AepsCashWithdrawTask fingerprintAuthTask = null;

    /**
     * Created at most once per fragment; the null checks in deviceResultHandler keep a repeated
     * message from starting a second ReturnTask.
     */
    public ReturnTask deviceTask = null;

    /**
     * Receives the outcome of either transaction task. ConfigStore2.reset() runs first on every
     * message. With arg1 0 the object is a String: a "fail"/"Fail" prefix routes through
     * ReturnTask with 0, and any other text is shown as an error that finishes the activity. Any
     * other arg1 starts ReturnTask with 1.
     */
    public Handler deviceResultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ConfigStore2.reset();
            if (message.arg1 == 0) {
                String str = (String) message.obj;
                // substring(4) drops exactly the four prefix letters, so "failTimeout" stores
                // "Timeout" as the error message. Only these two spellings match; "FAIL..." takes
                // the error-dialog branch.
                if (str.startsWith("fail") || str.startsWith("Fail")) {
                    ErrorSingletone.getFreshInstance().setErrorMessage(str.substring(4));
                    if (deviceTask == null) {
                        deviceTask = new ReturnTask(hostContext, fingerprintResultHandler);
                        deviceTask.execute(Integer.valueOf(0));
                    }
                } else {
                    ErrorSingletone.getFreshInstance().setErrorMessage(str);
                    Utils.showErrorDialogFinish(getActivity(), getString(R.QyOMkRWS0K.jFsDustofY), str, false, true);
                }
            } else if (deviceTask == null) {
                deviceTask = new ReturnTask(hostContext, fingerprintResultHandler);
                deviceTask.execute(Integer.valueOf(1));
            }
        }
    };

    /**
     * Result of the ReturnTask. arg2 of 1 reloads the AEPSBean singleton and passes it to the host
     * activity. Anything else shows the message saved in ErrorSingletone, for example the text
     * stored by deviceResultHandler, and finishes the activity.
     */
    public Handler fingerprintResultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.arg2 == 1) {
                aepsBean = AEPSBean.getInstance();
                mainActivity.mULxLMSYSI(aepsBean);
            } else {
                Utils.showErrorDialogFinish(getActivity(), getString(R.QyOMkRWS0K.jFsDustofY), ErrorSingletone.getInstance().getErrorMessage(), false, true);
            }
        }
    };

    /**
     * Result of BluetoothConnectTask; arg1 of 1 needs no action, and any other value offers a
     * retry dialog.
     */
    public Handler bluetoothRetryHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.arg1 != 1) {
                Utils.DialogTwoButton(hostContext, new TwoButtonDialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface) {
                        // The positive button drops the current reader connection and reconnects;
                        // a retry that fails again comes back here, so the dialog repeats until
                        // the user dismisses it.
                        BluetoothReader.getInstance().disconnect();
                        connectBluetoothDevice();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.QyOMkRWS0K.jFsDustofY), getString(R.QyOMkRWS0K.Pogjvw81h7), getString(R.QyOMkRWS0K.F), getString(R.QyOMkRWS0K.o), false);
            }
        }
    };

    public LoadingDialog loadingDialog;
    /**
     * Posted two seconds after a successful capture for request codes 112 and 113, so the loading
     * dialog stays up for that time before the submit.
     */
    public Runnable dismissProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The dialog may already be gone, for example if the user closed it, so it is
            // dismissed only while still showing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // 12 is the only code submitTransaction acts on; any other value makes it do nothing.
            submitTransaction(12);
        }
    };

    /**
     * Looks up every view and then prepares the data behind them. The order of the trailing calls
     * matters: hostContext must be set before the LoadingDialog and the database read use it, and
     * bankList must be loaded before the adapter is built from it.
     */
    private void bindViews(View view) {
        bankNameInput = view.findViewById(R.RKg2UG8bqT.zZafUN09Q9);
        bankNameLayout = view.findViewById(R.RKg2UG8bqT.UOhvuy5dQ7);
        partOneInput = view.findViewById(R.RKg2UG8bqT.v0);
        partTwoInput = view.findViewById(R.RKg2UG8bqT.w0);
        partThreeInput = view.findViewById(R.RKg2UG8bqT.x0);

        consentCheckBox = view.findViewById(R.RKg2UG8bqT.x30iITDnS5);
        layoutPartOne = view.findViewById(R.RKg2UG8bqT.j);
        layoutPartTwo = view.findViewById(R.RKg2UG8bqT.k);
        layoutPartThree = view.findViewById(R.RKg2UG8bqT.l);
        layoutBankSelect = view.findViewById(R.RKg2UG8bqT.m);
        layoutMode4 = view.findViewById(R.RKg2UG8bqT.n);
        layoutMode5 = view.findViewById(R.RKg2UG8bqT.ZhBJHwKpTt);
        layoutMode6Alt = view.findViewById(R.RKg2UG8bqT.h86qd1cZa5);
        layoutModeM = view.findViewById(R.RKg2UG8bqT.GDJJLsllQe);
        layoutConsent = view.findViewById(R.RKg2UG8bqT.zsv8czuO5n);
        layoutModeP = view.findViewById(R.RKg2UG8bqT.zc5CUfJWA9);
        layoutMode4Base = view.findViewById(R.RKg2UG8bqT.PhcHoITXvI);
        layoutMode2 = view.findViewById(R.RKg2UG8bqT.zcC3FBYuTC);
        layoutModeH = view.findViewById(R.RKg2UG8bqT.k0OPwutfq7);
        layoutModeA = view.findViewById(R.RKg2UG8bqT.wuvp5Jc1PD);
        layoutModeB = view.findViewById(R.RKg2UG8bqT.r1eXHzzDzJ);
        layoutModeC = view.findViewById(R.RKg2UG8bqT.c);
        layoutModeD = view.findViewById(R.RKg2UG8bqT.uRoeDxTmQ9);
        layoutModeE = view.findViewById(R.RKg2UG8bqT.a);
        layoutModeF = view.findViewById(R.RKg2UG8bqT.b);
        layoutModeG = view.findViewById(R.RKg2UG8bqT.vu2o9dgQv6);
        textBankSelect = view.findViewById(R.RKg2UG8bqT.U);
        layoutMode0 = view.findViewById(R.RKg2UG8bqT.q);
        textMode3 = view.findViewById(R.RKg2UG8bqT.dVaBFP9eXu);
        layoutMode1 = view.findViewById(R.RKg2UG8bqT.GEGPuBxJyK);
        textMode4 = view.findViewById(R.RKg2UG8bqT.B);
        layoutModeJ = view.findViewById(R.RKg2UG8bqT.xROriVzDIT);
        textMode2 = view.findViewById(R.RKg2UG8bqT.Q);
        layoutModeK = view.findViewById(R.RKg2UG8bqT.i);
        textModeH = view.findViewById(R.RKg2UG8bqT.u);
        layoutModeL = view.findViewById(R.RKg2UG8bqT.GgsqSA0FC2);
        textModeA = view.findViewById(R.RKg2UG8bqT.P);
        layoutModeI = view.findViewById(R.RKg2UG8bqT.h);
        textModeB = view.findViewById(R.RKg2UG8bqT.L);
        layoutMode6 = view.findViewById(R.RKg2UG8bqT.d);
        textModeC = view.findViewById(R.RKg2UG8bqT.N);
        layoutMode7 = view.findViewById(R.RKg2UG8bqT.f);
        textModeD = view.findViewById(R.RKg2UG8bqT.O);
        layoutModeO = view.findViewById(R.RKg2UG8bqT.g);
        textModeE = view.findViewById(R.RKg2UG8bqT.M);
        layoutModeN = view.findViewById(R.RKg2UG8bqT.e);
        headerTextView = view.findViewById(R.RKg2UG8bqT.o0);
        textVersionValue = view.findViewById(R.RKg2UG8bqT.f0);
        textVersionLabel = view.findViewById(R.RKg2UG8bqT.j0);
        // The cast needs the host activity to be a MainTransactionActivity; any other host throws
        // ClassCastException here.
        headerTextView.setText(((MainTransactionActivity) getActivity()).transactionTitle);
        hostContext = getActivity();
        loadingDialog = new LoadingDialog(hostContext, hostContext.getString(R.QyOMkRWS0K.UljI7VFGzf));
        // Must run before setupBankAdapter, which iterates bankList.
        loadBankList(hostContext);
        setupBankAdapter();
        bindClickListeners();
        // Puts the cursor in the first four-digit group so typing can start at once.
        partOneInput.requestFocus();

    }

    /**
     * Wires the bank AutoCompleteTextView and its layout to the list already in bankList.
     */
    public final void setupBankAdapter() {

        setupBankAutoComplete(hostContext, bankNameLayout, bankNameInput);
    }

    /**
     * A failure while recolouring is printed and swallowed, so the submit that follows it in
     * onActivityResult still runs.
     */
    public final void refreshModeHighlight() {
        try {
            setModeBackground(selectedMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking prompt shown when no scanner is paired or the RD app launch fails: Pair opens
     * device settings under request code 103, and Cancel finishes the host activity.
     */
    public final void showPairDialog() {
        Utils.DialogTwoButton(hostContext, new TwoButtonDialogListener() {
            @Override
            public void onPositiveClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                openDeviceSettings();
            }

            @Override
            public void onNegativeClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                getActivity().finish();
            }
        }, hostContext.getString(R.QyOMkRWS0K.jFsDustofY), getString(R.QyOMkRWS0K.tRwNDSAj7r), "Pair", "Cancel", false);
    }

    /**
     * Runs three checks in order and returns false at the first that fails: Aadhaar format, bank
     * selection, then consent. Only the consent failure shows its dialog from this method.
     */
    public final boolean validateInputs() {
        // Example: groups "1234", "5678" and "9012" give "123456789012"; trim removes surrounding
        // spaces in each group before joining.
        String response =
                partOneInput.getText().toString().trim() + partTwoInput.getText().toString().trim() + partThreeInput.getText().toString().trim();
        aadhaarNumber = response;
        if (!AepsAadhaarFragment.validateAadhaar(hostContext, aadhaarNumber)) {
            return false;
        }

        if (!InputValidator.validateSelection(hostContext, bankNameLayout, bankNameInput)) {
            return false;
        }

        // The consent box is checked again in submitTransaction, so unticking it after validation
        // still blocks the submit.
        if (!consentCheckBox.isChecked()) {
            Utils.showErrorDialog(getActivity(), ScannerConfig.errorPrefix, getString(R.QyOMkRWS0K.L), false);
            return false;
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // bindViews must run first because it sets hostContext, which the pairing check below
        // needs.
        View view = layoutInflater.inflate(R.pFvUmBouYR.V5QPZmxXVq, viewGroup, false);
        bindViews(view);
        aepsBean = AEPSBean.getInstance();

        // Read once per view creation; submitTransaction and onActivityResult use this value
        // rather than re-reading ConfigStore2.
        transactionType = ConfigStore2.getInstance().getServiceCode();

        // With mantraIndex 0 and no saved device address, the user is asked to pair before
        // anything else can be captured.
        if (ScannerConfig.mantraIndex == 0 && !InputValidator.isDeviceAddressConfigured(hostContext)) {
            showPairDialog();
        }

        // A balance enquiry has no amount, so the value and label pair is hidden; other service
        // codes show the amount from ConfigStore2.
        if (transactionType.equals("152")) {
            textVersionValue.setVisibility(View.GONE);
            textVersionLabel.setVisibility(View.GONE);
        } else {
            textVersionValue.setVisibility(View.VISIBLE);
            textVersionLabel.setVisibility(View.VISIBLE);
            textVersionValue.setText(ConfigStore2.getInstance().getAmount());
        }
        return view;
    }

    /**
     * Routes ten layouts to onClick, which maps each one to a mode index 0 to 9, and adds the
     * digit watchers that move focus and check the number.
     */
    public final void bindClickListeners() {
        layoutPartOne.setOnClickListener(this);
        layoutPartTwo.setOnClickListener(this);
        layoutPartThree.setOnClickListener(this);
        layoutBankSelect.setOnClickListener(this);
        layoutMode4.setOnClickListener(this);
        layoutMode5.setOnClickListener(this);
        layoutMode6Alt.setOnClickListener(this);
        layoutModeM.setOnClickListener(this);
        layoutConsent.setOnClickListener(this);
        layoutModeP.setOnClickListener(this);

        // The number is typed in three groups of four digits; focus moves between the fields as they fill or empty.
        partOneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Focus jumps to the second group when the first reaches four characters.
                if (charSequence.length() == 4) {
                    partTwoInput.requestFocus();
                    aadhaarNumber =
                            partOneInput.getText().toString().trim() + partTwoInput.getText().toString().trim() + partThreeInput.getText().toString().trim();
                    // Validation runs only when all 12 digits are present, for example after
                    // re-editing the first group while the others are full; the boolean result is
                    // discarded here, and the blocking check is repeated in validateInputs.
                    if (aadhaarNumber.length() == 12) {
                        AepsAadhaarFragment.validateAadhaar(hostContext, aadhaarNumber);
                    }
                }
            }
        });

        partTwoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Reaching four characters advances to the third group; emptying the field steps
                // focus back to the first, so backspacing can cross group boundaries.
                if (charSequence.length() == 4) {
                    partThreeInput.requestFocus();
                    aadhaarNumber =
                            partOneInput.getText().toString().trim() + partTwoInput.getText().toString().trim() + partThreeInput.getText().toString().trim();
                    if (aadhaarNumber.length() == 12) {
                        AepsAadhaarFragment.validateAadhaar(hostContext, aadhaarNumber);
                    }
                } else if (charSequence.length() == 0) {
                    partOneInput.requestFocus();
                }
            }
        });

        partThreeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Emptying the last group returns focus to the second; there is no further field
                // to advance to at four characters.
                if (charSequence.length() == 0) {
                    partTwoInput.requestFocus();
                }
                // Same 12-digit check as the other watchers, triggered when the final group fills.
                if (charSequence.length() == 4) {
                    aadhaarNumber =
                            partOneInput.getText().toString().trim() + partTwoInput.getText().toString().trim() + partThreeInput.getText().toString().trim();
                    if (aadhaarNumber.length() == 12) {
                        AepsAadhaarFragment.validateAadhaar(hostContext, aadhaarNumber);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    /**
     * Maps the configured scanner index to its RD service request code; an index matching none of
     * the three starts nothing.
     */
    public void startCaptureForDevice() {
        if (ScannerConfig.mantraIndex == ScannerConfig.microAtmCode) {
            startDeviceCapture(111);
        } else if (ScannerConfig.mantraIndex == ScannerConfig.wdFirmwareIndex) {
            startDeviceCapture(112);
        } else if (ScannerConfig.mantraIndex == ScannerConfig.mtFirmwareIndex) {
            startDeviceCapture(113);
        }
    }

    /**
     * Only code 12 triggers work. Consent is rechecked, then "151" or "152" each need a network
     * and a client reference id not already used before their task starts. Any other service code
     * returns with no message.
     */
    public void submitTransaction(int i) {
        // The double-click guard runs before any other check, so a rapid second call returns
        // without doing anything.
        if (Utils.isDoubleClickForNoAuth()) {
            return;
        }
        if (i == 12) {
            if (!consentCheckBox.isChecked()) {
                Utils.showErrorDialog(getActivity(), ScannerConfig.errorPrefix, getString(R.QyOMkRWS0K.L), false);
                return;
            }
            if (transactionType.equals("151")) {
                if (Utils.isNetworkAvailable(hostContext)) {
                    // A duplicate client reference id skips the task but still returns here, so no
                    // error dialog is shown for it.
                    if (!Utils.isClientRefID_Duplicate(hostContext, ConfigStore2.getInstance().getClientRefId(), java.lang.Boolean.valueOf(false))) {
                        // The task is created once; a later call finds the field set and does not
                        // start a second withdrawal.
                        if (fingerprintAuthTask == null) {
                            fingerprintAuthTask = new AepsCashWithdrawTask(hostContext, deviceResultHandler, aepsBean);
                            fingerprintAuthTask.execute(new Void[0]);
                        }
                    }
                    return;
                }
            } else if (transactionType.equals("152")) {
                if (Utils.isNetworkAvailable(hostContext)) {
                    if (!Utils.isClientRefID_Duplicate(hostContext, ConfigStore2.getInstance().getClientRefId(), java.lang.Boolean.valueOf(false))) {
                        if (aepsSubmitTask == null) {
                            aepsSubmitTask = new AepsBalanceEnquiryTask(hostContext, deviceResultHandler, aepsBean);
                            aepsSubmitTask.execute(new Void[0]);
                        }
                    }
                    return;
                }
            } else {
                // Unknown service codes leave the screen as it is without starting a task or
                // showing the network error.
                return;
            }
            // Reached only when no network is available.
            Utils.showErrorDialogFinish(getActivity(), ScannerConfig.errorPrefix, getString(R.QyOMkRWS0K.g), false, true);
        }
    }


    public final void loadBankList(Context context) {
        // Only banks stored with status "TRUE" are offered in the autocomplete.
        bankList = DatabaseHelper.getInstance(context).getBanksByStatus("TRUE");
    }

    /**
     * Fills the dropdown with bank names and, on a pick, records the name and its NBIN for the
     * bean filled after capture.
     */
    public final void setupBankAutoComplete(Context context, final TextInputLayout textInputLayout,
                                       final AutoCompleteTextView autoCompleteTextView) {
        List arrayList = new ArrayList();
        // An empty bank list gives an empty adapter, so the dropdown shows nothing.
        if (bankList.size() != 0) {
            java.util.Iterator it = bankList.iterator();
            while (it.hasNext()) {
                arrayList.add(((BankItem) it.next()).getName());
            }
        }
        autoCompleteTextView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, arrayList));
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                String str = (String) adapterView.getItemAtPosition(i);
                // Both name fields come from the same adapter position, so bankName always matches
                // the tapped entry.
                bankName = (String) adapterView.getItemAtPosition(i);
                List<String> arrayList = new ArrayList();
                arrayList = DatabaseHelper.getInstance(context).getNbinsByBankName(str);
                // Only the first NBIN for the name is kept; with none found, bankNbin keeps its
                // previous value, which is null if no bank had one.
                if (arrayList.size() != 0) {
                    bankNbin = (String) arrayList.get(0);
                    SdkLogger.log("Constraints", "onItemClick: Selected Bank NBIN " + ((String) arrayList.get(0)));
                }
                // Clears any selection error shown earlier by InputValidator.validateSelection.
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            }
        });
    }


    /**
     * Sends the PID options to one RD service package and waits for its result under request code
     * i, which onActivityResult switches on.
     */
    public void launchRdService(Intent intent, String str, String str2, int i) {
        intent.putExtra("PID_OPTIONS", str);
        // setPackage restricts the intent to that one app, so a missing app makes
        // startActivityForResult throw rather than letting another RD service answer.
        intent.setPackage(str2);
        try {
            startActivityForResult(intent, i);
        } catch (Exception e) {
            // On a launch failure the host activity is notified, a toast is shown, the reason is
            // stored as the last message and the pairing prompt is offered.
            mainActivity.r1eXHzzDzJ();
            Toast.makeText(hostContext, "Please install application for RD Service", Toast.LENGTH_SHORT).show();
            ConfigStore2.getInstance().setLastMessage("RD service not installed");
            showPairDialog();
        }
    }

    /**
     * Must be called before any capture or task result arrives, because those paths call
     * mainActivity directly.
     */
    public void setMainActivity(MainTransactionActivity mainTransactionActivity) {
        mainActivity = mainTransactionActivity;
    }

    /**
     * Each of the ten registered layouts sets selectedMode to its index and marks one matching
     * highlight layout with the selected colour while the other nine get the plain colour.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Example: tapping layoutPartOne gives mode 0 and highlights layoutMode4Base; the bank
        // select layout gives mode 3 and highlights layoutModeA.
        if (id == R.RKg2UG8bqT.j) {
            selectedMode = 0;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.k) {
            selectedMode = 1;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.l) {
            selectedMode = 2;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.m) {
            // Mode 3 comes from the bank select layout; its highlight is layoutModeA.
            selectedMode = 3;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.n) {
            selectedMode = 4;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.ZhBJHwKpTt) {
            selectedMode = 5;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.h86qd1cZa5) {
            selectedMode = 6;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.GDJJLsllQe) {
            selectedMode = 7;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.zsv8czuO5n) {
            // The consent layout maps to mode 8 and highlights layoutModeF; tapping it changes
            // only colours here, not the checkbox state.
            selectedMode = 8;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
        } else if (id == R.RKg2UG8bqT.zc5CUfJWA9) {
            // Mode 9, the last index, highlights layoutModeG; setModeBackground has a matching
            // case 9, and any index above 9 there returns without change.
            selectedMode = 9;
            layoutMode4Base.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutMode2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeH.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeA.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeB.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeD.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeE.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.jFsDustofY));
            layoutModeG.setBackgroundColor(ContextCompat.getColor(getActivity(), R.L6M41g3ehl.V5QPZmxXVq));
        }
    }

    /**
     * Request code 103 is handled by the non-capture branch of onActivityResult.
     */
    public void openDeviceSettings() {
        startActivityForResult(new Intent(hostContext, DeviceSettingActivity.class), 103);
    }


    // Request codes: 111 Evolute, 112 Morpho, 113 Mantra RD service.
    public void startDeviceCapture(int i) {
        // A second tap in quick succession returns before any dialog or intent is built.
        if (Utils.isDoubleClickForRDService()) {
            return;
        }

        // Saved reader name and address feed the PID options builder; a missing address defaults
        // to "0".
        SharedPreferences sharedPreferences = hostContext.getSharedPreferences("BTConnection", 0);
        PidOptionsBuilder item = new PidOptionsBuilder(hostContext, sharedPreferences.getString("BTNAME", ""), sharedPreferences.getString("BTADDRESS", "0"));

        // The standard UIDAI RD service fingerprint capture action; the target app is fixed later
        // with setPackage.
        final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        // When no app handles the action only a toast is shown and the flow continues; a missing
        // target package is then caught in launchRdService.
        if (hostContext.getPackageManager().queryIntentActivities(intent, 65536).size() <= 0) {
            Toast.makeText(hostContext, "No RD Service Available", Toast.LENGTH_SHORT).show();
        }
        // Capture mode "2" when deviceIndex is above zero, otherwise "1".
        item.setCaptureMode(deviceIndex > 0 ? "2" : "1");
        String str2;
        String str3;
        // Code 111 builds options and launches directly. 112 and 113 first check
        // Utils.isMorphoDeviceUpdated: when it is true, a confirmation dialog is shown and this
        // method returns, and the launch happens only from the dialog's positive button. Any other
        // code returns with nothing started.
        if (i != 111) {
            if (i != 112) {
                if (i == 113) {
                    // The same device check used for 112 guards the 113 path as well.
                    if (Utils.isMorphoDeviceUpdated(hostContext)) {
                        Utils.DialogTwoButton(hostContext, new TwoButtonDialogListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialogInterface) {
                                // The device serial is stored in the session before the launch, so
                                // it is in place when the capture result arrives.
                                SessionStore.getInstance().putString(SessionStore.PrefKey.MANTRA_RD_SL, SessionStore.get(hostContext, SessionStore.mantraDeviceKey));
                                launchRdService(intent, item.buildMantraPidOptions(false), "com.rentevan.rdservice", 113);
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        }, getString(R.QyOMkRWS0K.jFsDustofY), "Mantra Device connected is not Registered with this Mobile.\\n Are you sure, you want to continue with new Mantra/BT device?", getString(R.QyOMkRWS0K.hGjBKNfvx0), getString(R.QyOMkRWS0K.OlqoAAo3lB), false);
                        // The reason is recorded as the last message even if the user then
                        // confirms and continues.
                        ConfigStore2.getInstance().setLastMessage("Mantra Device connected is not Registered with this Mobile");
                        // Returning here leaves the launch to the dialog button; the shared launch
                        // call at the end is skipped.
                        return;
                    }

                    str2 = item.buildMantraPidOptions(false);
                    str3 = "com.rentevan.rdservice";
                } else {
                    return;
                }
            } else if (Utils.isMorphoDeviceUpdated(hostContext)) {
                // Same confirmation flow as code 113, with its own session key and options
                // builder; the serial has special characters removed before being stored.
                Utils.DialogTwoButton(hostContext, new TwoButtonDialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface) {
                        SessionStore.getInstance().putString(SessionStore.PrefKey.MORPHO_RD_SL, Utils.removeSpecialChar(SessionStore.get(hostContext, SessionStore.morphoDeviceKey)));
                        launchRdService(intent, item.buildMorphoPidOptions(false), "com.scl.rdservice", 112);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.QyOMkRWS0K.jFsDustofY), getString(R.QyOMkRWS0K.b), getString(R.QyOMkRWS0K.hGjBKNfvx0), getString(R.QyOMkRWS0K.OlqoAAo3lB), false);
                // Records the same text the dialog shows, so the cancel path of request code 103
                // can report it.
                ConfigStore2.getInstance().setLastMessage(getString(R.QyOMkRWS0K.b));
                return;
            } else {
                str2 = item.buildMorphoPidOptions(false);
                str3 = "com.scl.rdservice";
            }
        } else {
            // Code 111 has no confirmation step and always reaches the shared launch below.
            str2 = item.buildEvolutePidOptions(false);
            str3 = "com.evolute.rdservice";
        }
        // Shared launch for the paths that need no confirmation; str2 and str3 are set on every
        // branch that reaches this line.
        launchRdService(intent, str2, str3, i);
    }

    /**
     * Marks the status layout for a mode index 0 to 9: one colour when ProtocolMode.currentMode
     * exceeds lastModeIndex, another otherwise, and the index is added to shownModes. Example:
     * mode 3 with currentMode 0 and lastModeIndex -1 gives 0 > -1, so layoutModeK gets the first
     * colour.
     */
    public final void setModeBackground(int i) {
        LinearLayout linearLayout = null;
        int i2 = 0;
        int i3 = 0;
        switch (i) {
            case 0:
                // Adds selectedMode rather than i; the only caller passes selectedMode, so both
                // are the same value.
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutMode0;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutMode0;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 1:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutMode1;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutMode1;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 2:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutModeJ;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutModeJ;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 3:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutModeK;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutModeK;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 4:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutModeL;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutModeL;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 5:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    // Case 5 reads its first colour through getResources() instead of
                    // ContextCompat, from the same colour resource the other cases use.
                    linearLayout = layoutModeI;
                    i2 = getResources().getColor(R.L6M41g3ehl.hGjBKNfvx0);
                } else {
                    linearLayout = layoutModeI;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                    i2 = ContextCompat.getColor(hostContext, i3);
                }
                break;
            case 6:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutMode6;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutMode6;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 7:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutMode7;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutMode7;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 8:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutModeO;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutModeO;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            case 9:
                shownModes.add(selectedMode);
                if (ProtocolMode.currentMode > lastModeIndex) {
                    linearLayout = layoutModeN;
                    i3 = R.L6M41g3ehl.hGjBKNfvx0;
                } else {
                    linearLayout = layoutModeN;
                    i3 = R.L6M41g3ehl.LTbbupvCcn;
                }
                i2 = ContextCompat.getColor(hostContext, i3);
                break;
            default:
                // Indexes outside 0 to 9 return here, so the null layout below is never used.
                return;
        }
        // Reached only from cases 0 to 9, each of which assigns both the layout and the colour.
        linearLayout.setBackgroundColor(i2);
    }


    /**
     * The keyboard is hidden only after validation passes; on failure it stays open for
     * correction.
     */
    public boolean validateAndHideKeyboard() {
        if (validateInputs()) {
            Utils.hideKeyboard(hostContext);
            return true;
        }
        return false;
    }



    public final void connectBluetoothDevice() {
        // The stored address is also kept in ScannerConfig.lastResponse for other code to read.
        ScannerConfig.lastResponse = hostContext.getSharedPreferences("BTConnection", 0).getString("BTADDRESS", "0");
        // A null, blank or "0" address means no reader was saved, so no connection is attempted.
        if (!(ScannerConfig.lastResponse == null || ScannerConfig.lastResponse.trim().equals("") || ScannerConfig.lastResponse.trim().equals("0"))) {
            try {
                // Example: "AA:BB:CC:DD:EE:FF" splits into six parts and is joined as
                // "AABBCCDDEEFF" for ProtocolMode.deviceId. With fewer than six parts the indexing
                // throws, the exception is swallowed, and deviceId keeps its old value.
                String[] parts = Utils.Split(ScannerConfig.lastResponse, ":");
                for (int i = 0; i < parts.length; i++) {
                    ProtocolMode.deviceId = parts[0] + parts[1] + parts[2] + parts[3] + parts[4] + parts[5];
                }
            } catch (Exception unused) {
            }
            // A connection task starts only when the reader has no open socket; its outcome goes
            // to bluetoothRetryHandler.
            if (BluetoothReader.getInstance().socket == null) {
                new BluetoothConnectTask(hostContext, bluetoothRetryHandler, true).execute(new Void[0]);
            }
        }
    }

    /**
     * Handles the three capture request codes and 103 from device settings. A capture counts as
     * successful only with resultCode -1 (Activity.RESULT_OK), non-null data, and a parsePidData
     * result equal to "success" ignoring case. A successful capture fills the bean and submits.
     * Any other parse result falls through to the shared error dialog after the switch.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        StringBuilder sb;
        String pidData;
        String parsedResult;
        String string;
        if (i != 103) {
            String str = "success";
            String str3 = "response:failed";
            switch (i) {
                case 111:
                    // A cancelled or empty capture for 111 returns silently; 113 instead notifies
                    // the host activity first.
                    if (i2 == -1 && intent != null) {
                        pidData = intent.getStringExtra("PID_DATA");
                        parsedResult = Utils.parsePidData(pidData);
                        if (parsedResult.equalsIgnoreCase(str)) {
                            pidCaptured = true;
                            SessionStore.getInstance().putString(SessionStore.PrefKey.EVOLUTE_RD_SL, Utils.removeSpecialChar(EvoluteDeviceInfo.getSerialNumber(hostContext)));
                            // The PID_DATA text is Base64-encoded as a whole before it is stored
                            // in the bean.
                            fingerprintPidBlock = Base64.encodeToString(pidData.getBytes(), 2);
                            aepsBean.setPidData(fingerprintPidBlock);
                            aepsBean.setAepsBankName(bankName);
                            aepsBean.setAepsUid(aadhaarNumber);
                            aepsBean.setAepsBankNBIN(bankNbin);
                            // Code 111 submits straight away, with no loading dialog and no delay,
                            // unlike 112 and 113.
                            refreshModeHighlight();

                            ConfigStore2.reset();
                            submitTransaction(12);
                            return;
                        }
                    } else {
                        return;
                    }
                    // A 111 capture that parsed to anything other than success reaches here and
                    // takes the shared error path.
                    break;
                case 112:
                    if (i2 == -1 && intent != null) {
                        pidData = intent.getStringExtra("PID_DATA");
                        parsedResult = Utils.parsePidData(pidData);
                        if (parsedResult.equalsIgnoreCase(str)) {
                            pidCaptured = true;
                            SessionStore.getInstance().putString(SessionStore.PrefKey.MORPHO_RD_SL, Utils.removeSpecialChar(SessionStore.get(hostContext, SessionStore.morphoDeviceKey)));
                            fingerprintPidBlock = Base64.encodeToString(pidData.getBytes(), 2);
                            aepsBean.setPidData(fingerprintPidBlock);
                            aepsBean.setAepsBankName(bankName);
                            aepsBean.setAepsUid(aadhaarNumber);
                            aepsBean.setAepsBankNBIN(bankNbin);
                            refreshModeHighlight();

                            // The dialog is dismissed by dismissProgressRunnable, which also
                            // performs the submit after the two-second delay.
                            loadingDialog.show();
                            ConfigStore2.reset();
                            new Handler().postDelayed(dismissProgressRunnable, 2000);
                            return;
                        }
                        // A failed parse is logged and then shown through the shared error dialog
                        // after the switch.
                        SdkLogger.log(str3);
                    } else {
                        return;
                    }
                    break;
                case 113:
                    SdkLogger.log("onActivityResult:REQUEST_MANTRA_RD_SERVICE");
                    sb = new StringBuilder();
                    sb.append("resultCode:");
                    sb.append(i2);
                    SdkLogger.log(sb.toString());
                    // Any result code other than -1 for this device notifies the host activity and
                    // returns without an error dialog.
                    if (i2 == -1) {
                        if (intent != null) {
                            pidData = intent.getStringExtra("PID_DATA");
                            parsedResult = Utils.parsePidData(pidData);
                            if (parsedResult.equalsIgnoreCase(str)) {
                                SdkLogger.log("MANTRA_response:response");
                                pidCaptured = true;
                                SessionStore.getInstance().putString(SessionStore.PrefKey.MANTRA_RD_SL, SessionStore.get(hostContext, SessionStore.mantraDeviceKey));
                                fingerprintPidBlock = Base64.encodeToString(pidData.getBytes(), 2);
                                // Only placeholders are logged for the PID block and the Aadhaar
                                // number, while the bank name and NBIN are logged in full.
                                SdkLogger.log("fpPIDBlock:[hidden]");
                                aepsBean.setPidData(fingerprintPidBlock);
                                sb = new StringBuilder();
                                sb.append("selectedBankName:");
                                sb.append(bankName);
                                SdkLogger.log(sb.toString());
                                aepsBean.setAepsBankName(bankName);
                                SdkLogger.log("AadharNumber:[hidden]");
                                aepsBean.setAepsUid(aadhaarNumber);
                                sb = new StringBuilder();
                                sb.append("selectedBankNBIN:");
                                sb.append(bankNbin);
                                SdkLogger.log(sb.toString());
                                aepsBean.setAepsBankNBIN(bankNbin);

                                refreshModeHighlight();


                                loadingDialog.show();
                                ConfigStore2.reset();
                                new Handler().postDelayed(dismissProgressRunnable, 2000);
                                return;
                            }
                            SdkLogger.log("MANTRA_response:failed");
                        } else {
                            return;
                        }
                    } else {
                        // This is the only capture request code whose cancellation notifies the
                        // host activity.
                        mainActivity.r1eXHzzDzJ();
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Shared failure path for all three capture codes: the parsed message is shown in a
            // one-button dialog, the host is notified, and the text is saved as the last message.
            Context context = hostContext;
            String string2 = context.getString(R.QyOMkRWS0K.kKndU7Xp0i);
            Utils.showOneBtnDialog(context, string2, parsedResult, false);
            mainActivity.r1eXHzzDzJ();
            ConfigStore2.getInstance().setLastMessage(parsedResult);
        } else if (i2 == -1) {
            // After settings return with OK, pairing is checked again, so the prompt reappears
            // until a device address is configured.
            if (ScannerConfig.mantraIndex == 0 && !InputValidator.isDeviceAddressConfigured(hostContext)) {
                showPairDialog();
            }
        } else if (i2 == 0) {
            // Cancelled settings end the flow: the host activity is finished with RESULT_OK and an
            // ErrorDtls extra.
            Intent intent2 = new Intent();
            // Example: a last message of "RD service not installed" becomes "RD service not
            // installed|"; an empty last message sends an empty ErrorDtls.
            if (!ConfigStore2.getInstance().getLastMessage().equalsIgnoreCase("")) {
                sb = new StringBuilder();
                sb.append(ConfigStore2.getInstance().getLastMessage());
                string = "|";
                sb.append(string);
                intent2.putExtra("ErrorDtls", sb.toString());
            } else {
                // string doubles as the extra key on this branch, so the key here is "ErrorDtls",
                // the same key as the other branch.
                string = "ErrorDtls";
                intent2.putExtra(string, "");
            }
            ((Activity) hostContext).setResult(-1, intent2);
            ((Activity) hostContext).finish();
        }
    }
}
