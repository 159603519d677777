/*
 * Drives a beneficiary form against the remote API. The user picks IMPS or NEFT with rbMale or
 * rbFemale, opens BankSelectionFragment from edtEmail, and gets the chosen bank back through a
 * static callback registered in onCreateView. tvLabelEmail runs submitBeneficiaryDetails to verify
 * the account, tvLabelName or tvLabelCc run requestAddBeneficiary to send an OTP, and
 * tvLabelNameCard runs verifyOtp to confirm it. All three requests handle responses the same way:
 * only HTTP 200 bodies are parsed, a "response" of "1" means success, "2001" opens a login
 * redirect dialog, and anything else shows the server message. Fields such as title,
 * selectedBankName, selectedBranch, bankType and beneficiaryAdded carry state between the steps,
 * and each success locks the inputs so later requests send the same values.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding a bank beneficiary: bank selection, OTP request,
 * OTP confirmation and account verification.
 */
public class BankBeneficiaryFragment extends Fragment {

    /**
     * View binding created in onCreateView; every input and button of the form is reached through
     * it.
     */
    public ProfileFormBinding binding;

    /**
     * Captured in onCreateView and used by hideKeyboard to reach the input method service and the
     * focused window.
     */
    public Context appContext;
    public Activity hostActivity;
    /**
     * Static, so it is shared by every instance of this fragment. verifyOtp calls
     * onBeneficiaryAdded on it without a null check, so setListener must be called before an OTP
     * confirmation succeeds.
     */
    public static BankListCallback listener;

    /**
     * "0" for the IMPS list or "1" for the NEFT list, set when the bank list is opened from
     * edtEmail and sent by submitBeneficiaryDetails; null until then.
     */
    public String bankType;
    /**
     * Read from the arguments and handed on to BankSelectionFragment under the key "list",
     * depending on which radio button is checked.
     */
    public ArrayList<CommonListModel> impsBankList;
    public ArrayList<CommonListModel> neftBankList;
    /**
     * Read from the "remitterMobileNo" argument and sent with every one of the three requests.
     */
    public String remitterMobileNo;

    /**
     * "select" is the sentinel that validateInputs rejects; onBankSelected replaces it with the
     * real bank name.
     */
    public String selectedBankName = "select";
    /**
     * Filled by onBankSelected and sent by verifyOtp and, in two argument positions, by
     * submitBeneficiaryDetails; null until a bank is chosen.
     */
    public String selectedBranch;
    public String selectedIfsc;
    /**
     * 0 until account verification returns "1", then 1. The value is sent with both verifyOtp and
     * submitBeneficiaryDetails.
     */
    public int    beneficiaryAdded = 0;
    /**
     * Overwritten in onCreateView by the "remitter_id" argument, which Bundle.getString returns as
     * null when that key is absent; only verifyOtp sends it.
     */
    public String remitterId = "";



    /**
     * Replaces the single shared listener for all instances; whichever caller sets it last is the
     * one verifyOtp notifies.
     */
    public static void setListener(BankListCallback listener) {
        BankBeneficiaryFragment.listener = listener;
    }

    /**
     * title is empty until the spinner picks position 1 to 3. The tvLabelName and tvLabelEmail
     * handlers refuse to proceed while it is empty.
     */
    public int titleIndex = 0;
    public String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        binding = ProfileFormBinding.inflate(inflater,container,false);
        appContext = getContext();
        hostActivity = getActivity();

        // Unchecked casts: the arguments must hold serialized ArrayList<CommonListModel> values
        // under these keys, and getArguments() must not be null or this method throws.
        impsBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("impsBankList");
        neftBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("neftBankList");
        remitterMobileNo = getArguments().getString("remitterMobileNo");
        remitterId = getArguments().getString("remitter_id");



        // The chosen bank comes back through a static callback on BankSelectionFragment rather
        // than through arguments. Only onBankSelected is heard.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
            // Stores the bank name, branch and IFSC, then shows the name in edtEmail and the
            // IFSC in edtNameCard. The requests later read the IFSC from edtNameCard, so edits to that
            // field are what get sent.
            @Override
            public void onBankSelected(String bankName, String branch, String ifsc) {
                dismissKeyboard(BankBeneficiaryFragment.this);
                selectedBankName = bankName;
                selectedBranch = branch;
                selectedIfsc = ifsc;
                binding.edtEmail.setText(bankName);
                binding.edtNameCard.setText(ifsc);

            }
        });

        // Registered before the view is returned, so every button is live as soon as the form
        // appears.
        setClickListeners();

        binding.spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                titleIndex = position;
                // Reset first so that choosing position 0, or any position above 3, clears a title
                // picked earlier; for example, position 2 gives "Mrs" and a later position 0 gives
                // "".
                title = "";
                if(position == 1){
                    title = "Mr";
                }
                if(position == 2){
                    title = "Mrs";
                }
                if(position == 3){
                    title = "Miss";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                title = "";
            }
        });

        // Returns the root of the inflated layout as this fragment's view.
        return binding.getRootView();
    }

    /**
     * Sends the request that triggers an OTP. On "1" it hides tvLabelName, shows the OTP field
     * edtCc with tvLabelNameCard and tvLabelCc, and locks the inputs so verifyOtp sends the same
     * values.
     */
    public final void requestAddBeneficiary(){
        hideKeyboard();

        // This dialog is dismissed at the end of both onResponse and onFailure, so every outcome
        // closes it.
        final AlertDialog loadingDialog      = DialogUtils.createProgressDialog(getContext());

        String beneficiaryMobile = binding.edtMobileNumber.getText().toString().trim();
        String beneficiaryName = binding.edtName.getText().toString().trim();
        // validateInputs has already required this value to match edtName, ignoring case and outer
        // spaces.
        String beneficiaryAddress = binding.edtNumberCard.getText().toString().trim();
        String beneficiaryIfsc = binding.edtNameCard.getText().toString().trim();

        // The arguments are positional, so their order must match the parameters of
        // sendYesBankBeneficiaryOtp.
        Call<JsonObject> addBeneCall = ApiClient2
                .getInstance()
                .getApi()
                .sendYesBankBeneficiaryOtp(
                        ApiConstants.API_KEY,
                        MainActivity.loginSession,
                        title,
                        beneficiaryMobile,
                        remitterMobileNo,
                        beneficiaryAddress,
                        beneficiaryIfsc,
                        selectedBankName
                );

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which is why the views are changed directly inside them.
        addBeneCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // isSuccessful is true for any code from 200 to 299, but only exactly 200 is
                // parsed below; a 204, for example, falls through to the generic error dialog.
                if(response.isSuccessful()) {

                    if (response.code() == 200) {
                        try {
                            // The Gson body is turned back into JSON text and parsed with
                            // org.json. A null body becomes the text "null", which does not parse
                            // as an object, so it ends in the JSONException branch.
                            JSONObject responseJson = new JSONObject(String.valueOf(response.body()));
                            // getString throws JSONException when "response" is missing, which
                            // also leads to the error dialog.
                            String responseCode = responseJson.getString("response");
                            if(responseCode.equalsIgnoreCase("1"))
                            {
                                binding.tvLabelName.setVisibility(View.GONE);
                                binding.tvLabelNameCard.setVisibility(View.VISIBLE);
                                binding.tvLabelCc.setVisibility(View.VISIBLE);
                                binding.edtCc.setVisibility(View.VISIBLE);
                                // Replaces the bank picker with a no-op so the bank cannot be
                                // changed after the OTP has been sent for it.
                                binding.edtEmail.setOnClickListener(view -> {});
                                binding.edtMobileNumber.setClickable(false);
                                binding.edtMobileNumber.setFocusableInTouchMode(false);
                                binding.edtName.setClickable(false);
                                binding.edtName.setFocusableInTouchMode(false);
                                binding.edtNumberCard.setClickable(false);
                                binding.edtNumberCard.setFocusableInTouchMode(false);
                                binding.edtNameCard.setClickable(false);
                                binding.edtNameCard.setFocusableInTouchMode(false);
                                binding.rbFemale.setClickable(false);
                                binding.rbMale.setClickable(false);

                                Toast.makeText(appContext, "Please confirm OTP.", Toast.LENGTH_SHORT).show();

                            }else if(responseCode.equalsIgnoreCase("2001")){
                                String message = responseJson.getString("message");
                                // "2001" is handled apart from other codes and sends the user to a
                                // login redirect dialog with the server's message.
                                DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                            }
                            else {
                                String message = responseJson.getString("message");
                                DialogHelper2.showMessageDialog(getActivity(), message);
                            }

                        }
                        catch (JSONException exp){
                            DialogHelper2.showErrorDialog(getActivity());
                        }

                    }
                    else {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                }
                else
                {
                    // For non-2xx replies, the user sees the raw error body text, or the HTTP
                    // reason phrase if that body cannot be read.
                    DialogHelper2.showMessageDialog(getActivity(), errorText(response));
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Confirms the OTP typed into edtCc, sending remitterId, selectedBranch and
     * beneficiaryAdded with it. On "1" the shared listener is told to refresh before g0 is called
     * on the fragment manager.
     */
    public final void verifyOtp(){
        hideKeyboard();

        final AlertDialog loadingDialog      = DialogUtils.createProgressDialog(getContext());

        String beneficiaryMobile = binding.edtMobileNumber.getText().toString().trim();
        String beneficiaryName = binding.edtName.getText().toString().trim();
        String beneficiaryAddress = binding.edtNumberCard.getText().toString().trim();
        String beneficiaryIfsc = binding.edtNameCard.getText().toString().trim();
        // edtCc is only made visible after requestAddBeneficiary has received "1", so this is the
        // OTP the user was sent.
        String beneficiaryOtp = binding.edtCc.getText().toString().trim();

        // Positional arguments; selectedBranch and beneficiaryAdded come from fields set in
        // earlier steps rather than from the form.
        Call<JsonObject> addBeneCall = ApiClient2
                .getInstance()
                .getApi()
                .createYesBankBeneficiary(
                        ApiConstants.API_KEY,
                        MainActivity.loginSession,
                        remitterId,
                        title,
                        beneficiaryMobile,
                        remitterMobileNo,
                        beneficiaryAddress,
                        beneficiaryIfsc,
                        selectedBranch,
                        beneficiaryOtp,
                        beneficiaryAdded
                );

        addBeneCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if(response.isSuccessful()) {

                    if (response.code() == 200) {
                        try {
                            JSONObject responseJson = new JSONObject(String.valueOf(response.body()));
                            String responseCode = responseJson.getString("response");
                            if(responseCode.equalsIgnoreCase("1"))
                            {
                                // The listener is notified before the back stack is popped, so the
                                // previous screen can refresh while this one is still attached.
                                listener.onBeneficiaryAdded();
                                // Removes this form and returns to whatever screen added it.
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                            else if(responseCode.equalsIgnoreCase("2001")){
                                String message = responseJson.getString("message");
                                DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                            } else {
                                String message = responseJson.getString("message");
                                DialogHelper2.showMessageDialog(getActivity(), message);
                            }

                        }
                        catch (JSONException exp){
                            DialogHelper2.showErrorDialog(getActivity());
                        }

                    }
                    else {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                }
                else
                {
                    DialogHelper2.showMessageDialog(getActivity(), errorText(response));
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time. For example, edtName "abc" and edtNumberCard " ABC " pass the match check, because
     * both values are trimmed and compared ignoring case.
     */
    public final boolean validateInputs() {

        // Fails until onBankSelected has stored a real bank name in place of the "select"
        // sentinel.
        if(selectedBankName.equalsIgnoreCase("select")) {
            DialogHelper2.showMessageDialog(hostActivity, "Please select bank name.");
            return false;
        } else if(TextUtils.isEmpty(binding.edtMobileNumber.getText().toString().trim())) {
            binding.edtMobileNumber.setError("Required");
            return false;
        } else if(TextUtils.isEmpty(binding.edtName.getText().toString().trim())) {
            binding.edtName.setError("Required");
            return false;
        } else if(!binding.edtName.getText().toString().trim().equalsIgnoreCase(binding.edtNumberCard.getText().toString().trim())) {
            binding.edtNumberCard.setError("Mismatch");
            return false;
        }else if(TextUtils.isEmpty(binding.edtNameCard.getText().toString().trim())) {
            binding.edtNameCard.setError("Required");
            return false;
        }


        return true;
    }

    public final void setClickListeners() {

        // One of rbMale or rbFemale must be checked first. rbMale gives bankType "0"
        // with the IMPS list; otherwise bankType is "1" with the NEFT list.
        binding.edtEmail.setOnClickListener(view-> {

            // With neither radio button checked, only a toast appears and no bank list is opened.
            if(binding.rbMale.isChecked()==false && binding.rbFemale.isChecked()==false)
            {
                Toast.makeText(appContext, "Please select Bank Type", Toast.LENGTH_SHORT).show();
            }
            else {

                hideKeyboard();
                Bundle bundle = new Bundle();

                ArrayList<CommonListModel> lstPass;
                if(binding.rbMale.isChecked())
                {
                    bankType = "0";
                    lstPass = impsBankList;
                }
                else
                {
                    bankType = "1";
                    lstPass = neftBankList;
                }

                // BankSelectionFragment receives the list and a caller name under the keys "list"
                // and "fragmentName"; the choice returns through the callback set in onCreateView.
                bundle.putSerializable("list",lstPass);
                bundle.putString("fragmentName", "AddBeneFragment");
                navigateTo(new BankSelectionFragment(), bundle);
            }
        });



        // Sends the OTP request only after validateInputs passes and a title has been chosen.
        binding.tvLabelName.setOnClickListener(view-> {

            if(validateInputs()) {
                if(title.equalsIgnoreCase(""))
                {
                    Toast.makeText(getContext(), "Please Select Title", Toast.LENGTH_SHORT).show();
                }
                else {

                    requestAddBeneficiary();
                }
            }
        });

        // No validation here, because tvLabelNameCard only becomes visible after a successful OTP
        // request has locked the inputs.
        binding.tvLabelNameCard.setOnClickListener(view-> {
            verifyOtp();

        });
        // Starts account verification under the same conditions as the OTP request button.
        binding.tvLabelEmail.setOnClickListener(view-> {
            if(validateInputs()) {
                if(title.equalsIgnoreCase(""))
                {
                    Toast.makeText(getContext(), "Please Select Title", Toast.LENGTH_SHORT).show();
                }
                else {

                    submitBeneficiaryDetails();
                }
            }
        });
        // tvPrice is only made visible after verification succeeds; it leaves the form by popping
        // the back stack.
        binding.tvPrice.setOnClickListener(view-> {
            getActivity().getSupportFragmentManager().popBackStack();
        });
        // tvLabelCc only appears after a successful OTP request, which already required a title, so
        // this repeat skips the title check.
        binding.tvLabelCc.setOnClickListener(view-> {
            if(validateInputs()) {
                requestAddBeneficiary();
            }
        });
    }

    /**
     * Reads the whole error body as text; if reading it throws IOException, it falls back to the
     * HTTP reason message.
     */
    private String errorText(Response<JsonObject> response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            return response.message();
        }
    }

    /**
     * Every exception is swallowed. For example, when no view has focus, getCurrentFocus returns
     * null, the resulting exception is caught, and the keyboard is left as it is.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(hostActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exc) {}
    }

    /**
     * Sets the arguments before the transaction, then replaces the content of R.id.container and
     * adds the change to the back stack, so pressing back returns to this form.
     */
    public final void navigateTo(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack("Lamba");
        transaction.commit();
    }

    /**
     * Verifies the beneficiary account. bankType is set when the bank list is opened from
     * edtEmail, which is the only path to choosing a bank here.
     */
    public final void submitBeneficiaryDetails(){
        // Verifies the account with the server. On "1" it marks beneficiaryAdded, swaps
        // tvLabelEmail for tvPrice, locks the inputs and writes the returned beneficiary name into
        // edtMobileNumber.
        hideKeyboard();



        final AlertDialog loadingDialog      = DialogUtils.createProgressDialog(getContext());

        String beneficiaryMobile = binding.edtMobileNumber.getText().toString().trim();

        String beneficiaryName = binding.edtName.getText().toString().trim();
        String beneficiaryAddress = binding.edtNumberCard.getText().toString().trim();
        String beneficiaryIfsc = binding.edtNameCard.getText().toString().trim();

        // Positional arguments to verifyDmtAccount; selectedBranch is passed in two positions.
        Call<JsonObject> addBeneCall = ApiClient2
                .getInstance()
                .getApi()
                .verifyDmtAccount(
                        "API_KEY_PLACEHOLDER",
                        MainActivity.loginSession,
                        selectedBranch,
                        remitterMobileNo,
                        selectedBranch,
                        bankType,
                        beneficiaryMobile,
                        beneficiaryName,
                        beneficiaryAddress,
                        beneficiaryAdded,
                        beneficiaryIfsc
                );

        addBeneCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if(response.isSuccessful()) {

                    if (response.code() == 200) {
                        try {
                            JSONObject responseJson = new JSONObject(String.valueOf(response.body()));
                            String responseCode = responseJson.getString("response");
                            if(responseCode.equalsIgnoreCase("1"))
                            {
                                // Set before "benename" is read, so a reply without that key still
                                // leaves beneficiaryAdded at 1 while the error dialog shows and
                                // the form stays editable.
                                beneficiaryAdded = 1;
                                String beneName = responseJson.getString("benename");
                                binding.tvLabelEmail.setVisibility(View.GONE);
                                // tvPrice replaces tvLabelEmail, so verification cannot be
                                // submitted twice from this form.
                                binding.tvPrice.setVisibility(View.VISIBLE);
                                binding.edtEmail.setOnClickListener(view -> {});
                                binding.edtMobileNumber.setClickable(false);
                                binding.edtMobileNumber.setFocusableInTouchMode(false);
                                binding.edtName.setClickable(false);
                                binding.edtName.setFocusableInTouchMode(false);
                                binding.edtNumberCard.setClickable(false);
                                binding.edtNumberCard.setFocusableInTouchMode(false);
                                // Unlike requestAddBeneficiary, this path also disables
                                // edtNumberCard.
                                binding.edtNumberCard.setEnabled(false);
                                binding.edtNameCard.setClickable(false);
                                binding.edtNameCard.setFocusableInTouchMode(false);
                                binding.rbFemale.setClickable(false);
                                binding.rbMale.setClickable(false);
                                // Later requests read edtMobileNumber as beneficiaryMobile, so
                                // after this line they send the name returned here.
                                binding.edtMobileNumber.setText(beneName);

                            }
                            else if(responseCode.equalsIgnoreCase("2001")){
                                String message = responseJson.getString("message");
                                DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                            }else {
                                String message = responseJson.getString("message");
                                DialogHelper2.showMessageDialog(getActivity(), message);
                            }

                        }
                        catch (JSONException exp){
                            DialogHelper2.showErrorDialog(getActivity());
                        }

                    }
                    else {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                }
                else
                {
                    DialogHelper2.showMessageDialog(getActivity(), errorText(response));
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Static entry point used by the bank-selection callback to reach hideKeyboard on this
     * instance.
     */
    public static void dismissKeyboard(BankBeneficiaryFragment obj){
        obj.hideKeyboard();
    }
}
