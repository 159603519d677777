/*
 * Builds a form for adding a payee for the remitter whose mobile number arrives in the arguments,
 * and registers that payee with the server through Retrofit calls. A bank comes either from a
 * shortcut card filled by populateBankFlags or from BankSelectionFragment, which reports back
 * through the callback registered in onCreateView; both paths set selectedBankCode and the IFSC
 * field. validateFields gates every submit button. Without remAuth, requestOtp asks for an OTP and
 * confirmOtp sends the typed code; with remAuth, confirmOtp runs at once using remAuth as the
 * code. A status of "2" from confirmOtp fires the static listener and pops this screen.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.LoginModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in public fields shared by the click listeners and the network callbacks, which
 * read or write them when a tap happens or a reply arrives.
 */
public class AddBeneficiaryFragment extends Fragment {

    /**
     * Set on each onCreateView; every listener and network callback reaches the views through it.
     */
    public FragmentBeneficiaryBinding binding;
    /**
     * Both are captured once at view creation and later used for toasts, keyboard calls and the
     * missing-bank dialog.
     */
    public Context context;
    public Activity activity;
    /**
     * Received as Serializable arguments; impsBankList backs radio A and is searched first for the
     * shortcut cards, neftBankList backs radio B and fills any card the first list left empty.
     */
    public ArrayList<CommonListModel> impsBankList;
    public ArrayList<CommonListModel> neftBankList;

    /**
     * Sentinel value: validateFields refuses to submit while this still equals "select" (case
     * ignored), so a card tap or the selection callback must overwrite it first.
     */
    public String selectedBankName = "select";
    /**
     * Bank code sent with every server call; null until a card or list entry is chosen.
     */
    public String selectedBankCode;
    public String selectedIfsc;
    /**
     * Type flag sent to the server: "0" after radio A or any card tap, "1" after radio B; the
     * selection callback does not touch it, so it keeps the value set when the list was opened.
     */
    public String bankType;

    /**
     * Read from the arguments and sent with all three server calls.
     */
    public String remitterMobileNo;
    /**
     * Starts at 0 and becomes 1 when sendBeneficiaryOtp gets status "1"; requestOtp and confirmOtp
     * pass its current value, so later calls carry the result of that account check.
     */
    public int addStatus = 0;
    /**
     * Loaded from LoginModel in onCreateView. Empty selects the OTP route; non-empty reveals the
     * terms checkbox and is itself sent as the code to confirmOtp.
     */
    public String remAuth = "";

    // SBI
    public boolean sbiAvailable;
    /**
     * Code and IFSC for this card, written by populateBankFlags; they stay null when neither list
     * holds the matching name, and the card is then hidden. The other four groups below follow the
     * same pattern.
     */
    public String sbiBankCode;
    public String sbiIfsc;

    // BOB
    public boolean bobAvailable;
    public String bobBankCode;
    public String bobIfsc;

    // Union Bank
    public boolean unionBankAvailable;
    public String unionBankCode;
    public String unionIfsc;

    // PNB
    public boolean pnbAvailable;
    public String pnbBankCode;
    public String pnbIfsc;

    // Indian Bank
    public boolean indianBankAvailable;
    public String indianBankCode;
    public String indianIfsc;

    /**
     * Static so it can be set before any instance exists; confirmOtp calls it on status "2". It
     * stays null until setListener runs.
     */
    public static BankListCallback listener;


    // ========================= Lifecycle =========================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated first because every later step here, down to updateBankVisibility, writes
        // through binding.
        binding = FragmentBeneficiaryBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();

        // The lists must be read before populateBankFlags below, which loops over both; the
        // arguments must carry the keys impsBankList, neftBankList and remitterMobileNo.
        impsBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("impsBankList");
        neftBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("neftBankList");
        remitterMobileNo = getArguments().getString("remitterMobileNo");

        // Registered before the selection screen can be opened, so a pick made there is written
        // back into this fragment's fields.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
        @Override
        public void onBankSelected(String bankName, String bankCode, String ifsc) {

        BankListCallback.super.onBankSelected(bankName, bankCode, ifsc);
        hideKeyboard(AddBeneficiaryFragment.this);

        // Replaces any earlier card choice with the picked name, code and IFSC.
        selectedBankName = bankName;
        selectedBankCode = bankCode;
        selectedIfsc = ifsc;

        binding.bankNameText.setText(bankName);
        binding.ifscEdit.setText(ifsc);

        // All five card sections are hidden so no card still looks selected after a pick from the
        // full list.
        binding.sbiSection.setVisibility(View.GONE);
        binding.bobSection.setVisibility(View.GONE);
        binding.unionSection.setVisibility(View.GONE);
        binding.pnbSection.setVisibility(View.GONE);
        binding.indianSection.setVisibility(View.GONE);

        // Focus moves to the name field, the next one validateFields checks after the bank, and
        // the keyboard is raised for it.
        binding.nameEdit.requestFocus();
        showKeyboardFor(AddBeneficiaryFragment.this, binding.nameEdit);
    }
        });

        populateBankFlags();
        setBankClickListeners();
        setClickListeners();

        // remAuth decides the submit route; when it is non-empty the terms checkbox must be
        // ticked, so it is shown here.
        remAuth = LoginModel.getInstance().getRemauth();

        if (!remAuth.equalsIgnoreCase("")) {
            binding.termsCheckBox.setVisibility(View.VISIBLE);
        }

        return binding.getRoot();
    }


    // ========================= Bank Card Click Listeners =========================

    @SuppressLint("SetTextI18n")
    public final void setBankClickListeners() {

        // Each card shows only its own section, writes its stored IFSC into the field and forces
        // bankType to "0" whatever radio is checked; the radio buttons themselves are left
        // unchanged.
        binding.sbiCard.setOnClickListener(view -> {
            binding.sbiSection.setVisibility(View.VISIBLE);
            binding.bobSection.setVisibility(View.GONE);
            binding.unionSection.setVisibility(View.GONE);
            binding.pnbSection.setVisibility(View.GONE);
            binding.indianSection.setVisibility(View.GONE);

            // The label and selectedBankName are fixed strings, while the code and IFSC come from
            // the list entry populateBankFlags matched.
            binding.bankNameText.setText("STATE BANK OF INDIA");
            binding.ifscEdit.setText(sbiIfsc);

            selectedBankName = "STATE BANK OF INDIA";
            selectedBankCode = sbiBankCode;
            bankType = "0";
        });

        binding.bobCard.setOnClickListener(view -> {
            binding.sbiSection.setVisibility(View.GONE);
            binding.bobSection.setVisibility(View.VISIBLE);
            binding.unionSection.setVisibility(View.GONE);
            binding.pnbSection.setVisibility(View.GONE);
            binding.indianSection.setVisibility(View.GONE);

            binding.bankNameText.setText("BANK OF BARODA");
            binding.ifscEdit.setText(bobIfsc);

            selectedBankName = "BANK OF BARODA";
            selectedBankCode = bobBankCode;
            bankType = "0";
        });

        binding.unionCard.setOnClickListener(view -> {
            binding.sbiSection.setVisibility(View.GONE);
            binding.bobSection.setVisibility(View.GONE);
            binding.unionSection.setVisibility(View.VISIBLE);
            binding.pnbSection.setVisibility(View.GONE);
            binding.indianSection.setVisibility(View.GONE);

            binding.bankNameText.setText("UNION BANK OF INDIA");
            binding.ifscEdit.setText(unionIfsc);

            selectedBankName = "UNION BANK OF INDIA";
            selectedBankCode = unionBankCode;
            bankType = "0";
        });

        binding.pnbCard.setOnClickListener(view -> {
            binding.sbiSection.setVisibility(View.GONE);
            binding.bobSection.setVisibility(View.GONE);
            binding.unionSection.setVisibility(View.GONE);
            binding.pnbSection.setVisibility(View.VISIBLE);
            binding.indianSection.setVisibility(View.GONE);

            binding.bankNameText.setText("PUNJAB NATIONAL BANK - PNB");
            binding.ifscEdit.setText(pnbIfsc);

            selectedBankName = "PNB";
            selectedBankCode = pnbBankCode;
            bankType = "0";
        });

        binding.indianCard.setOnClickListener(view -> {
            binding.sbiSection.setVisibility(View.GONE);
            binding.bobSection.setVisibility(View.GONE);
            binding.unionSection.setVisibility(View.GONE);
            binding.pnbSection.setVisibility(View.GONE);
            binding.indianSection.setVisibility(View.VISIBLE);

            binding.ifscEdit.setText(indianIfsc);
            binding.bankNameText.setText("INDIAN BANK");

            selectedBankName = "INDIAN BANK";
            selectedBankCode = indianBankCode;
            bankType = "0";
        });
    }

    /**
     * Called only at the end of populateBankFlags, so card visibility is decided once per
     * onCreateView from the flags at that moment.
     */
    public final void updateBankVisibility() {
        // Show a bank card only if that bank was found in the bank lists

        // SBI Card
        if (sbiAvailable) {
            binding.sbiCard.setVisibility(View.VISIBLE);
        } else {
            binding.sbiCard.setVisibility(View.GONE);
        }

        // BOB Card
        if (bobAvailable) {
            binding.bobCard.setVisibility(View.VISIBLE);
        } else {
            binding.bobCard.setVisibility(View.GONE);
        }

        // Union Bank Card
        if (unionBankAvailable) {
            binding.unionCard.setVisibility(View.VISIBLE);
        } else {
            binding.unionCard.setVisibility(View.GONE);
        }

        // PNB Card
        if (pnbAvailable) {
            binding.pnbCard.setVisibility(View.VISIBLE);
        } else {
            binding.pnbCard.setVisibility(View.GONE);
        }

        // Indian Bank Card
        if (indianBankAvailable) {
            binding.indianCard.setVisibility(View.VISIBLE);
        } else {
            binding.indianCard.setVisibility(View.GONE);
        }
    }


    // ========================= Keyboard Helpers =========================

    public static void hideKeyboard(AddBeneficiaryFragment fragment) {
        // Static bridge to the instance method; the selection callback calls it with the outer
        // fragment.
        fragment.hideKeyboardInput();
    }

    /**
     * Asks for the soft keyboard with SHOW_IMPLICIT; any exception from the service lookup or the
     * request is swallowed.
     */
    public final void showKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            // Ignored
        }
    }


    /**
     * Static bridge used by the selection callback to raise the keyboard for the name field.
     */
    public static void showKeyboardFor(AddBeneficiaryFragment fragment, EditText editText) {
        fragment.showKeyboard(editText);
    }


    // ========================= API Calls =========================

    public final void sendBeneficiaryOtp() {
        // Checks the account with the server through verifyDmtAccount. Form values are read when
        // the call is built, so edits made while it runs do not change the request.
        hideKeyboardInput();
        // This dialog is dismissed on every outcome below: a parsed reply, a parse error, a
        // non-200 reply and a network failure.
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());

        String registeredName = binding.nameEdit.getText().toString().trim();
        String accountNumber = binding.accountNumberEdit.getText().toString().trim();
        String confirmAccountNumber = binding.confirmAccountEdit.getText().toString().trim();
        String ifsc = binding.ifscEdit.getText().toString().trim();

        // Sends the session from MainActivity, the chosen bank code, remitter number, bankType,
        // current addStatus and the trimmed form values.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().verifyDmtAccount("YOUR_API_KEY", MainActivity.loginSession, selectedBankCode, remitterMobileNo, selectedBankCode, bankType, registeredName, accountNumber, confirmAccountNumber, addStatus, ifsc);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful accepts any 2xx code, but only exactly 200 is parsed; a 204, for
                // example, goes to the else branch and shows errorMessage(response).
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // The Gson body is turned into text and reparsed with org.json; a missing
                        // "response", "benename" or "message" key throws JSONException, which the
                        // catch turns into the error dialog.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String requestStatus = jsonObject.getString("response");

                        // Status "1" means the account was accepted: addStatus becomes 1 for later
                        // calls and the name field is replaced by the server's benename.
                        if (requestStatus.equalsIgnoreCase("1")) {
                            addStatus = 1;
                            String userName = jsonObject.getString("benename");
                            // Swaps the send button for the back button; nothing shown here makes
                            // the send button visible again.
                            binding.sendOtpButton.setVisibility(View.GONE);
                            binding.backButton.setVisibility(View.VISIBLE);
                            // Disable bank selection
                            binding.bankNameText.setOnClickListener(view -> {
                            });
                            // Account, IFSC and type controls stop taking input so the checked
                            // details cannot change; the confirm field is also disabled outright,
                            // and the name field stays editable here, unlike after requestOtp.
                            binding.accountNumberEdit.setClickable(false);
                            binding.accountNumberEdit.setFocusableInTouchMode(false);
                            binding.confirmAccountEdit.setClickable(false);
                            binding.confirmAccountEdit.setFocusableInTouchMode(false);
                            binding.confirmAccountEdit.setEnabled(false);
                            binding.ifscEdit.setClickable(false);
                            binding.ifscEdit.setFocusableInTouchMode(false);
                            binding.radioBankTypeB.setClickable(false);
                            binding.radioBankTypeA.setClickable(false);
                            binding.nameEdit.setText(userName);
                        } else if (requestStatus.equalsIgnoreCase("2001")) {
                            String responseMessage = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), responseMessage);
                        } else {
                            String responseMessage = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), responseMessage);
                        }
                        // Dismissing and returning here means the fallback dismiss below runs only
                        // after a parse error or a non-200 reply.
                        dialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    DialogHelper2.showMessageDialog(getActivity(), errorMessage(response));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure shows the generic error dialog before dismissing.
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }


    /**
     * Asks the server to add the payee through addDmtBeneficiary with ApiConstants.channel; status
     * "1" moves the form to the OTP stage. requestOtpButton also calls it to ask again.
     */
    public final void requestOtp() {
        hideKeyboardInput();
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());

        String registeredName = binding.nameEdit.getText().toString().trim();
        String accountNumber = binding.accountNumberEdit.getText().toString().trim();
        String confirmAccountNumber = binding.confirmAccountEdit.getText().toString().trim();
        String ifsc = binding.ifscEdit.getText().toString().trim();

        Call<JsonObject> call = ApiClient2.getInstance().getApi().addDmtBeneficiary(MainActivity.loginSession, ApiConstants.channel, selectedBankCode, bankType, registeredName, accountNumber, confirmAccountNumber, remitterMobileNo, addStatus, ifsc);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String requestStatus = jsonObject.getString("response");

                        if (requestStatus.equalsIgnoreCase("1")) {
                            // Submit gives way to the OTP input, verify and resend buttons, and
                            // every field including the name is locked, so confirmOtp later sends
                            // the same values this request did.
                            binding.submitButton.setVisibility(View.GONE);
                            binding.otpVerifyButton.setVisibility(View.VISIBLE);
                            binding.requestOtpButton.setVisibility(View.VISIBLE);
                            binding.otpInput.setVisibility(View.VISIBLE);
                            // Disable bank selection
                            binding.bankNameText.setOnClickListener(view -> {
                            });
                            binding.nameEdit.setClickable(false);
                            binding.nameEdit.setFocusableInTouchMode(false);
                            binding.accountNumberEdit.setClickable(false);
                            binding.accountNumberEdit.setFocusableInTouchMode(false);
                            binding.confirmAccountEdit.setClickable(false);
                            binding.confirmAccountEdit.setFocusableInTouchMode(false);
                            binding.ifscEdit.setClickable(false);
                            binding.ifscEdit.setFocusableInTouchMode(false);
                            binding.radioBankTypeB.setClickable(false);
                            binding.radioBankTypeA.setClickable(false);
                            Toast.makeText(context, "Please confirm OTP.", Toast.LENGTH_SHORT).show();
                        } else if (requestStatus.equalsIgnoreCase("2001")) {
                            String responseMessage = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), responseMessage);
                        } else {
                            String responseMessage = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), responseMessage);
                        }
                        dialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    DialogHelper2.showMessageDialog(getActivity(), errorMessage(response));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }


    /**
     * Final add step through addDmtBeneficiaryWithOtp. otpString is the typed OTP from
     * otpVerifyButton, or remAuth when submit takes the direct route. Success here is status "2",
     * not "1".
     */
    public final void confirmOtp(String otpString) {
        hideKeyboardInput();
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());

        String registeredName = binding.nameEdit.getText().toString().trim();
        String accountNumber = binding.accountNumberEdit.getText().toString().trim();
        String confirmAccountNumber = binding.confirmAccountEdit.getText().toString().trim();
        String ifsc = binding.ifscEdit.getText().toString().trim();

        Call<JsonObject> call = ApiClient2.getInstance().getApi().addDmtBeneficiaryWithOtp(MainActivity.loginSession, ApiConstants.channel, selectedBankCode, bankType, registeredName, accountNumber, confirmAccountNumber, remitterMobileNo, addStatus, ifsc, otpString);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String requestStatus = jsonObject.getString("response");

                        // The listener is told first, then this fragment is popped; the progress
                        // dialog is dismissed after the pop is requested.
                        if (requestStatus.equalsIgnoreCase("2")) {
                            listener.onBeneficiaryAdded();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }else if (requestStatus.equalsIgnoreCase("2001")) {
                            String responseMessage = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), responseMessage);
                        } else {
                            String responseMessage = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), responseMessage);
                        }
                        dialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    DialogHelper2.showMessageDialog(getActivity(), errorMessage(response));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Prefers the raw error body text; string() consumes the body stream, so it is read only once
     * here. If the body is absent or reading fails, the HTTP status message is returned.
     */
    private String errorMessage(Response<JsonObject> response) {
        try {
            if (response.errorBody() != null) {
                return response.errorBody().string();
            }
        } catch (IOException e) {
            // Falls back to the status message
        }
        return response.message();
    }


    // ========================= Validation & Helpers =========================

    public final boolean validateFields() {
        // Checks run in form order and stop at the first failure, so at most one field shows an
        // error per tap. Example: bank chosen, name set, account 1234, confirm 1243 gives
        // "Mismatch" on the confirm field and the IFSC is never checked. The account match ignores
        // case.
        if (!selectedBankName.equalsIgnoreCase("select")) {
            if (!TextUtils.isEmpty(binding.nameEdit.getText().toString().trim())) {
                if (!TextUtils.isEmpty(binding.accountNumberEdit.getText().toString().trim())) {
                    if (binding.accountNumberEdit.getText().toString().trim().equalsIgnoreCase(binding.confirmAccountEdit.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(binding.ifscEdit.getText().toString().trim())) {
                            return true;
                        } else {
                            binding.ifscEdit.setError("Required");
                            return false;
                        }
                    } else {
                        binding.confirmAccountEdit.setError("Mismatch");
                        return false;
                    }
                } else {
                    binding.accountNumberEdit.setError("Required");
                    return false;
                }
            } else {
                binding.nameEdit.setError("Required");
                return false;
            }
        } else {
            // A missing bank is reported by a dialog rather than a field error.
            DialogHelper2.showMessageDialog(activity, "Please select bank name.");
            return false;
        }
    }

    /**
     * Matches exact bank names, ignoring case, and fills one code and IFSC pair per shortcut card.
     * A card tap sends bankType "0" (IMPS), so a bank found in both lists keeps its IMPS code and
     * IFSC; the NEFT list fills only a card that the IMPS list left empty. Flags are only ever set
     * to true, never reset.
     */
    public final void populateBankFlags() {
        // A later entry with the same name overwrites an earlier one: if entries 3 and 7 both
        // match one card, entry 7's code and IFSC are kept.
        for (int i = 0; i < impsBankList.size(); i++) {
            String bankName = impsBankList.get(i).getBankName();
            String bankCode = impsBankList.get(i).getBankCode();
            String ifsc = impsBankList.get(i).getIfsc();

            if (bankName.equalsIgnoreCase("State Bank of India - SBI")) {
                sbiAvailable = true;
                sbiBankCode = bankCode;
                sbiIfsc = ifsc;
            }

            if (bankName.equalsIgnoreCase("Bank Of Baroda - BOB")) {
                bobAvailable = true;
                bobBankCode = bankCode;
                bobIfsc = ifsc;
            }

            if (bankName.equalsIgnoreCase("UNION BANK OF INDIA")) {
                unionBankAvailable = true;
                unionBankCode = bankCode;
                unionIfsc = ifsc;
            }

            if (bankName.equalsIgnoreCase("PUNJAB NATIONAL BANK - PNB")) {
                pnbAvailable = true;
                pnbBankCode = bankCode;
                pnbIfsc = ifsc;
            }

            if (bankName.equalsIgnoreCase("INDIAN BANK")) {
                indianBankAvailable = true;
                indianBankCode = bankCode;
                indianIfsc = ifsc;
            }
        }

        // Here the flag guard keeps the first match instead: a card already set by either loop is
        // skipped, so of two matching entries only the first is used.
        for (int i = 0; i < neftBankList.size(); i++) {
            String bankName = neftBankList.get(i).getBankName();
            String bankCode = neftBankList.get(i).getBankCode();
            String ifsc = neftBankList.get(i).getIfsc();

            if (!sbiAvailable && bankName.equalsIgnoreCase("State Bank of India - SBI")) {
                sbiAvailable = true;
                sbiBankCode = bankCode;
                sbiIfsc = ifsc;
            }

            if (!bobAvailable && bankName.equalsIgnoreCase("Bank Of Baroda - BOB")) {
                bobAvailable = true;
                bobBankCode = bankCode;
                bobIfsc = ifsc;
            }

            if (!unionBankAvailable && bankName.equalsIgnoreCase("UNION BANK OF INDIA")) {
                unionBankAvailable = true;
                unionBankCode = bankCode;
                unionIfsc = ifsc;
            }

            if (!pnbAvailable && bankName.equalsIgnoreCase("PUNJAB NATIONAL BANK - PNB")) {
                pnbAvailable = true;
                pnbBankCode = bankCode;
                pnbIfsc = ifsc;
            }

            if (!indianBankAvailable && bankName.equalsIgnoreCase("INDIAN BANK")) {
                indianBankAvailable = true;
                indianBankCode = bankCode;
                indianIfsc = ifsc;
            }
        }

        // Card visibility follows the flags as they stand after both loops.
        updateBankVisibility();
    }

    public final void setClickListeners() {

        // The list opened matches the checked radio, and bankType is set here before navigating
        // because the selection callback leaves it alone.
        binding.bankNameText.setOnClickListener(view -> {

            if (!binding.radioBankTypeA.isChecked() && !binding.radioBankTypeB.isChecked()) {
                Toast.makeText(context, "Please select Bank Type", Toast.LENGTH_SHORT).show();
            } else {

                hideKeyboardInput();

                Bundle bundle = new Bundle();

                if (binding.radioBankTypeA.isChecked()) {
                    bankType = "0";
                    bundle.putSerializable("list", impsBankList);
                } else {
                    bankType = "1";
                    bundle.putSerializable("list", neftBankList);
                }

                bundle.putString("fragmentName", "AddBeneFragment");

                replaceFragment(new BankSelectionFragment(), bundle);
            }
        });


        // Submit picks the route by remAuth: empty asks for an OTP through requestOtp; non-empty
        // needs the terms checkbox and then calls confirmOtp with remAuth as the code, skipping
        // the OTP request.
        binding.submitButton.setOnClickListener(view -> {
            if (validateFields()) {
                if (remAuth.equalsIgnoreCase("")) {
                    requestOtp();
                } else {
                    if (binding.termsCheckBox.isChecked()) {
                        confirmOtp(remAuth);
                    } else {
                        Toast.makeText(context, "Please accept T&C to add beneficiary.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Hides the terms checkbox and sends the typed OTP without calling validateFields;
        // requestOtp makes this button visible only after locking the fields.
        binding.otpVerifyButton.setOnClickListener(view -> {
            binding.termsCheckBox.setVisibility(View.GONE);
            confirmOtp(binding.otpInput.getText().toString().trim());
        });

        // The account check runs when remAuth is empty, or when it is set and the terms box is
        // ticked.
        binding.sendOtpButton.setOnClickListener(view -> {
            if (validateFields()) {
                if (remAuth.equalsIgnoreCase("") || binding.termsCheckBox.isChecked()) {
                    sendBeneficiaryOtp();
                } else {
                    Toast.makeText(context, "Please accept T&C to add beneficiary.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Made visible by sendBeneficiaryOtp after status "1"; leaves the screen by popping the
        // back stack.
        binding.backButton.setOnClickListener(view -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        // Resend re-validates and calls requestOtp again with the locked values and the current
        // addStatus.
        binding.requestOtpButton.setOnClickListener(view -> {
            if (validateFields()) {
                requestOtp();
            }
        });
    }

    /**
     * getCurrentFocus can return null when no view has focus; the resulting exception, like any
     * other here, is caught and ignored.
     */
    public final void hideKeyboardInput() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Replaces whatever R.id.container holds and records the step on the back stack, so Back or
     * popBackStack returns to this screen. The arguments are attached before the commit.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("Lamba");
        fragmentTransaction.commit();
    }

    /**
     * Stores the callback in the static field confirmOtp uses; each call replaces the previous
     * one.
     */
    public static void setListener(BankListCallback bankListCallback) {
        listener = bankListCallback;
    }
}
