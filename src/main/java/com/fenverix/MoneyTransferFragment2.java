/*
 * Shows a money-transfer confirmation screen filled from the fragment's arguments. The user picks
 * a transfer type, a wallet and a note count, then submits. onCreateView hides the keyboard, loads
 * the arguments through loadTransferData and wires the submit click, which validates the input and
 * calls submitPayment. A response code of 1 hands the returned transaction ids to fetchReceipt,
 * and that call's success replaces this fragment with ReceiptPrintFragment. When
 * HomeFragment.denominationOtp is 1, picking a non-zero count calls requestOtp, and submit then
 * needs a six-character OTP. The listeners write amountValue, denominationCount,
 * selectedTransferType, selectedWalletType and otp, and the submit click reads them.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTransferFragment2 extends Fragment {
    
    /**
     * Captured in onCreateView, so they are null before the view is created.
     */
    public Context context;
    public Activity activity;
    /**
     * Inflated in onCreateView; every other method here writes to its views and must run after
     * that.
     */
    public MoneyTransferConfirmBinding binding;

    /**
     * Bound to setWalletType in onCreate, before onCreateView runs populateWallets, so the wallet
     * list gets a listener that already exists.
     */
    public WalletSelectListener walletSelectListener;
    /**
     * Copied from the arguments by loadTransferData; submitPayment later overwrites amount with
     * amountValue, so the edited amount is the one sent.
     */
    public String charges, reference, walletArray, amount, remitterName;
    public String remitterMobileNo, beneName, beneId, bankName, accountNumber, ifscCode;
    /**
     * Starts as IMPS; loadTransferData sets NEFT when isImpsDown, and each submit click rewrites
     * it from the radio buttons.
     */
    public String selectedTransferType = "IMPS";
    /**
     * Holds "select" until walletSelectListener reports a wallet, and submit refuses to proceed
     * while it does.
     */
    public String  selectedWalletType = "select";
    /**
     * Parsed from the amount argument, then reparsed on every edit of searchInput; an empty field
     * gives 0.
     */
    public int amountValue;
    /**
     * Read from filterInput on each submit click; an empty string is sent when no OTP is required.
     */
    public String otp= "", searchData;
    public boolean isFromSearch = false, isImpsDown = false;
    /**
     * The note count picked in sortSpinner; reset to 0 whenever 2000 times the count exceeds
     * amountValue.
     */
    public int denominationCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A method reference that assigns the reported wallet type straight into
        // selectedWalletType.
        walletSelectListener = this::setWalletType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = MoneyTransferConfirmBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();

        // Runs first, and its failures are swallowed, so a missing focused view only means the
        // keyboard stays as it is.
        hideKeyboard();

         // The arguments must be present here and in loadTransferData; absent string keys come
         // back as null.
         searchData = getArguments().getString("searchData");

        loadTransferData();

        // titleView acts as the submit button.
        binding.titleView.setOnClickListener(view -> {
            otp = binding.filterInput.getText().toString().trim();
            // If neither radio button is checked, the previous value of selectedTransferType is
            // kept.
            if (binding.gridButton.isChecked()) {
                selectedTransferType = "IMPS";
            }else if(binding.listButton.isChecked()){
                selectedTransferType = "NEFT";
            }

            
            
            // The checks run in order and the first failure wins: an amount of 0 marks searchInput
            // even if no wallet has been chosen yet.
            if(amountValue <=0){
                binding.searchInput.setError("Invalid");
            }
            else if (selectedTransferType.equalsIgnoreCase("select")){
                binding.titleView.setEnabled(true);
                binding.titleView.setClickable(true);
                Toast.makeText(context,"Please select Transfer type",Toast.LENGTH_SHORT).show();
            }
            else if (selectedWalletType.equalsIgnoreCase("select")){
                binding.titleView.setEnabled(true);
                binding.titleView.setClickable(true);
                Toast.makeText(context,"Please select Wallet type",Toast.LENGTH_SHORT).show();
            }
            else  if(HomeFragment.denominationOtp == 1 && denominationCount > 0 && otp.length() != 6){
                 binding.filterInput.setError("Invalid");
            }
           else {
                // Disabled so repeated taps cannot start a second request; both of submitPayment's
                // callbacks turn it back on.
                binding.titleView.setEnabled(false);
                binding.titleView.setClickable(false);
                submitPayment();
            }
        });

        return binding.getRoot();
    }

    public final void submitPayment() {

        // Created here and dismissed on every callback path below.
        final AlertDialog progress_dialog = DialogUtils.createProgressDialog(context);
        String numberOfNotes = String.valueOf(denominationCount);
        // Taken from amountValue so that an amount edited in searchInput replaces the argument
        // value.
        amount = String.valueOf(amountValue);

        // Determine apiType based on conditions
        String apiType;
        // isFromSearch takes priority, then ApiConstants.moneyTransferMode picks
        // MoneyTransferFragment's apiType, and otherwise BeneficiaryFragment's apiType is used.
        if (isFromSearch) {
            apiType = getArguments().getString("apiType");
        } else if (ApiConstants.moneyTransferMode) {
            apiType = MoneyTransferFragment.apiType;
        } else {
            apiType = BeneficiaryFragment.apiType;
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", ApiConstants.token);
            jsonObject.put("loginsession", MainActivity.loginSession);
            jsonObject.put("amount", amount);
            jsonObject.put("beneId", beneId);
            jsonObject.put("reference", reference);
            jsonObject.put("selectedTransferType", selectedTransferType);
            jsonObject.put("charges", charges);
            jsonObject.put("remitterPhone", remitterMobileNo);
            jsonObject.put("selectWalletType", selectedWalletType);
            jsonObject.put("otp", otp);
            jsonObject.put("numberOfNotes", numberOfNotes);
            jsonObject.put("MoneyTransferFragment.API_TYPE", apiType);
        } catch (Exception e) {
        }

        // Sends each value as its own parameter, with the token and login session read from static
        // fields at call time.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().performDmtTransaction(ApiConstants.token, MainActivity.loginSession, amount, beneId, reference, selectedTransferType, charges, remitterMobileNo, selectedWalletType, otp, numberOfNotes, apiType);

        // Retrofit runs the call asynchronously and, on Android, delivers these callbacks on the
        // main thread, so the views can be touched directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Re-enabled on any HTTP response, whether it succeeds or fails.
                binding.titleView.setEnabled(true);
                binding.titleView.setClickable(true);
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and reparsed as an org.json object.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // "response" must be numeric, since getInt throws otherwise. "message" is
                        // read before the branch, so a response that lacks it goes to the catch
                        // even when its code is 1.
                        String response_code = jsonObject.getInt("response") +"";
                        String message = jsonObject.getString("message");
                        // Code 1 goes on to the receipt, 2001 sends the user to login, and any
                        // other code shows the server message.
                        if(response_code.equalsIgnoreCase("1")){
                            String  txnId= jsonObject.getString("alltxnids");
                            fetchReceipt(txnId);
                        } else if (response_code.equalsIgnoreCase("2001")) {
                            DialogHelper2.showLoginRedirectDialog(requireContext(),
                                    requireActivity(),
                                    message);
                        }
                        else{
                            new androidx.appcompat.app.AlertDialog.Builder(MoneyTransferFragment2.this.context)
                                    .setMessage(message)
                                    .setTitle("Message")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", null)
                                    .show();
                        }
                        // Dismissed after every branch; fetchReceipt opens its own progress
                        // dialog.
                        progress_dialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        progress_dialog.dismiss();
                    }
                }else {
                    // For a non-2xx status, the HTTP reason phrase is shown.
                    progress_dialog.dismiss();
                    String errorMessage = response.message();
                    DialogHelper2.showMessageDialog(activity, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t){
                // Network or conversion failure: submit is re-enabled and a generic error is
                // shown.
                binding.titleView.setEnabled(true);
                binding.titleView.setClickable(true);
                DialogHelper2.showErrorDialog(getActivity());
                progress_dialog.dismiss();
            }
        });

    }
    public final void fetchReceipt(String txnId) {

        final AlertDialog progress_dialog = DialogUtils.createProgressDialog(context);

        // Uses the receipt token together with the remitter phone and the transaction ids from
        // submitPayment.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().getDmtReceipt(ApiConstants.receiptToken, MainActivity.loginSession, remitterMobileNo, txnId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // Reads the code the same way as submitPayment, with getInt followed by
                        // string concatenation.
                        String response_code = jsonObject.getInt("response") +"";
                        if(response_code.equalsIgnoreCase("1")){
                            // The receipt "data" object is wrapped in an envelope with Module,
                            // jsonData (as a string) and appType, then passed under the "Data"
                            // key.
                            JSONObject data = jsonObject.getJSONObject("data");
                            progress_dialog.dismiss();
                            JSONObject ob = new JSONObject();
                            ob.put("Module","PRINTER");
                            ob.put("jsonData",data.toString());
                            ob.put("appType","relipay");
                            Bundle bundle = new Bundle();
                            bundle.putString("Data", ob.toString());
                            replaceFragment(new ReceiptPrintFragment(), bundle);

                        } else {
                            // Here "message" is read only on the failure branch, so a success
                            // response does not need it.
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                            progress_dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress_dialog.dismiss();
                        // On a parse failure the HTTP reason phrase is shown rather than a server
                        // message.
                        DialogHelper2.showMessageDialog(activity, response.message());
                    }
                } else {
                    progress_dialog.dismiss();
                    String errorMessage = response.message();
                    DialogHelper2.showMessageDialog(activity, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t){
                // Only the dialog is closed; the submit button was already re-enabled by
                // submitPayment's callback.
                progress_dialog.dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void loadTransferData() {

        // getBoolean returns false for a missing key, so a missing flag means not from search and
        // IMPS not down.
        isFromSearch = getArguments().getBoolean("isFromSearch");
        charges = getArguments().getString("charges");
        reference = getArguments().getString("reference");
        walletArray = getArguments().getString("walletArray");
        amount = getArguments().getString("amount");

        remitterName = getArguments().getString("remitterName");
        remitterMobileNo = getArguments().getString("remitterMobileNo");
        beneName = getArguments().getString("beneName");
        beneId = getArguments().getString("beneId");
        bankName = getArguments().getString("bankName");
        // The argument keys ("accountNo", "ifsc") differ from the field names.
        accountNumber = getArguments().getString("accountNo");
        ifscCode = getArguments().getString("ifsc");
        isImpsDown = getArguments().getBoolean("isImpsDown");

        // When IMPS is down the IMPS button is hidden and NEFT is checked, so the click handler
        // reads NEFT.
        if(isImpsDown){
            binding.gridButton.setVisibility(View.GONE);
            binding.listButton.setChecked(true);
            selectedTransferType = "NEFT";
        }else {
            selectedTransferType = "IMPS";
            binding.gridButton.setVisibility(View.VISIBLE);
        }

        // The amount argument must be an integer string; null or a value such as "100.50" makes
        // parseInt throw.
        amountValue = Integer.parseInt(amount);

        // The amount can be edited only when the screen was opened from a search.
        if(isFromSearch){
            binding.searchInput.setClickable(true);
            binding.searchInput.setFocusableInTouchMode(true);
        }
        else{
            binding.searchInput.setClickable(false);
            binding.searchInput.setFocusableInTouchMode(false);
        }

        String denominations = HomeFragment.denominations;
        List<String> itemsList = new ArrayList<>();
        // The loop is inclusive, so a count of 3 gives the items "0", "1", "2", "3", and position
        // 0 means no notes.
        for (int i = 0; i <= HomeFragment.denominationCount; i++) {
            itemsList.add(String.valueOf(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, itemsList);
        binding.sortSpinner.setAdapter(adapter);

        binding.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // The label is parsed back, so the selected count equals its position.
                denominationCount = Integer.parseInt(selectedItem);
                if(HomeFragment.denominationOtp == 1){
                    if(denominationCount != 0){

                                // Each count is worth 2000. With amountValue 5000, a count of 3
                                // gives 6000, which is too large, so the count is reset and no OTP
                                // is requested. A count of 2 gives 4000, which is shown in
                                // countLabel before requestOtp runs.
                                int orignalRemaingOtp = 2000 * denominationCount;
                                if(orignalRemaingOtp > amountValue) {
                                    Toast.makeText(context, "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();
                                    denominationCount = 0;
                                    // Moving the selection back to 0 calls this listener again
                                    // with count 0, which hides contentLayout.
                                    binding.sortSpinner.setSelection(0);
                                    binding.countLabel.setText("0");
                                    return;
                                }
                                binding.countLabel.setText(String.valueOf(orignalRemaingOtp));

                                  // Sends the current amountValue together with the chosen note
                                  // count.
                                  requestOtp();

                    }else{
                        // A count of 0 needs no OTP, so the OTP area is hidden.
                        binding.contentLayout.setVisibility(View.GONE);
                    }
    }           else{
                    // Without the OTP flag the count is still recorded and sent, but no OTP area
                    // is shown and none is required at submit.
                    binding.contentLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sets the initial visibility from the amount in the arguments, before any edit.
        updateDenominationVisibility();

        // walletArray must be a JSON array string; if it is not, no wallet adapter is set and the
        // list stays empty.
        try {
            populateWallets(new JSONArray(walletArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        binding.descriptionLabel.setText("Charges "+charges);
        binding.remitterNameLabel.setText(remitterName);
        binding.totalLabel.setText(remitterMobileNo);
        binding.locationLabel.setText(beneName);
        binding.timeLabel.setText(bankName);
        binding.dateLabel.setText(accountNumber);
        binding.statusLabel.setText(ifscCode);
        // The text is set before the watcher is added, so this initial fill does not trigger it.
        binding.searchInput.setText(amount);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0. Non-digit text, or a value above 2147483647, makes
                // parseInt throw.
                if(!s.toString().equalsIgnoreCase("")){
                    amountValue =Integer.parseInt(s.toString());
                }
                else{
                    amountValue = 0;
                }
                updateDenominationVisibility();
                // Lowering the amount below the chosen notes' value resets the count: with count 2
                // and the amount edited to 3000, 4000 is greater than 3000, so the count goes back
                // to 0.
                if(HomeFragment.denominationOtp == 1 && 2000 * denominationCount > amountValue){
                    denominationCount = 0;
                    binding.sortSpinner.setSelection(0);
                    binding.countLabel.setText("0");
                }
            }
        });

    }

    public final void hideKeyboard(){
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null; the resulting exception is caught and ignored.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    public final void replaceFragment(Fragment fragment, Bundle bundle){
        // The new fragment's arguments are set before the transaction is committed.
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // 2131363472: main fragment container
        fragmentTransaction.replace(2131363472, fragment);
        // Put on the back stack under the name "AePs", so Back returns to this screen.
        fragmentTransaction.addToBackStack("AePs");
        fragmentTransaction.commit();
    }

    public final void requestOtp() {

        final AlertDialog progress_dialog = DialogUtils.createProgressDialog(getContext());

        // Sends the remitter phone, the current amount as a string and the note count as an int,
        // using the OTP token.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().sendDmtDenomOtp(TokenConstants.otpToken, MainActivity.loginSession,  remitterMobileNo, String.valueOf(amountValue), denominationCount);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // Android's org.json getString also accepts a numeric code and converts it
                        // to text, unlike the getInt reads in the other calls.
                        String responseCode = jsonObject.getString("response");

                        if(responseCode.equals("1")){
                            progress_dialog.dismiss();
                            // Success reveals contentLayout, where the OTP is expected.
                            binding.contentLayout.setVisibility(View.VISIBLE);
                        }
                        else if (responseCode.equalsIgnoreCase("2001")) {
                            progress_dialog.dismiss();
                            String message = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        } else{
                            String message = jsonObject.getString("message");
                            progress_dialog.dismiss();
                            DialogHelper2.showMessageDialog(getActivity(),message);
                            // Any other code hides the OTP area again; the 2001 branch leaves its
                            // visibility unchanged.
                            binding.contentLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        progress_dialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }

                } else {
                    // For a non-2xx status, a generic error is shown and the OTP area keeps its
                    // current visibility.
                    progress_dialog.dismiss();
                    DialogHelper2.showErrorDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t){
                progress_dialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });

    }

    public final void updateDenominationVisibility() {
        // Shown only when the feature flag is on and the amount is at least 2000 (1999 hides it,
        // 2000 shows it), the smallest amount one note of 2000 fits into.
        binding.headerLayout.setVisibility(
                HomeFragment.dmtDenominationEnabled && amountValue >= 2000 ? View.VISIBLE : View.GONE
        );
    }

    public final void populateWallets(JSONArray jsonArray) {
        binding.itemList.setHasFixedSize(true);
        // The wallets are laid out as a horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.itemList.setLayoutManager(layoutManager);
        List<RadioModel> dataModelList = new ArrayList<>();
         for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each element needs "key", "balance" and "name". An element missing any of them
                // is skipped. If element 0 is skipped, no wallet starts checked.
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String key = jsonObj.getString("key");
                float balance = (float) jsonObj.getDouble("balance");
                String name = jsonObj.getString("name");
                RadioModel dataModel = new RadioModel(key, balance, name);
                // Only the first parsed wallet is marked checked; this sets the model's state and
                // does not call walletSelectListener.
                if(i == 0){
                    dataModel.setChecked(true);
                }
                else{
                    dataModel.setChecked(false);
                }
                 dataModelList.add(dataModel);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // The adapter receives the listener, which is how a wallet tap reaches setWalletType.
        WalletAdapter walletAdapter = new WalletAdapter(getContext(), dataModelList, walletSelectListener);
        binding.itemList.setAdapter(walletAdapter);
    }

    private void setWalletType(String walletType) {
        selectedWalletType = walletType;
    }
}
