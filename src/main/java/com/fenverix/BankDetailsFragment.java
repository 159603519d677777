/*
 * Collects a settlement bank account (holder name, bank, account number twice and IFSC) and
 * registers it with the server. When the view is created, it registers a selection callback with
 * BankSelectionFragment and starts fetchBanks, which fills bankList from the server's IMPS bank
 * array. Tapping the bank container opens BankSelectionFragment with that list, and the callback
 * writes the chosen bank and IFSC back into the form. Tapping the errorText view checks the fields
 * in order and only then calls submitBankDetails. Its reply either pops this fragment, asks for a
 * new login or shows the server message.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.LoginModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * There are two sets of selection state: bankId, bankName and ifsc are written by the
     * activity-result path, while the selected* fields are written by the BankSelectionFragment
     * callback, and submission reads selectedBankId.
     */
    public String bankId = null,
            bankName = null,
            ifsc = null,
            bankCode = null,
            selectedBankName = null,
            selectedIfsc = null,
            selectedBankId = null;
    public FormBinding binding;
    /**
     * bankList is rebuilt by fetchBanks and handed to the picker; impsBankList and neftBankList
     * are read from the fragment arguments.
     */
    public ArrayList<CommonListModel>
            bankList, impsBankList, neftBankList;
    /**
     * This is registered in a field initialiser so registration happens during construction, which
     * the activity-result API requires before the fragment is created; results arrive in
     * onBankSelected.
     */
    public ActivityResultLauncher<Intent> bankPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBankSelected);

    /**
     * Only RESULT_OK with a non-null intent changes the form; a cancelled result leaves it as it
     * was. The IFSC is upper-cased for display, so "abcd0123" shows as "ABCD0123".
     */
    private void onBankSelected(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                bankId = data.getStringExtra("bankid");
                bankName = data.getStringExtra("bankname");
                ifsc = data.getStringExtra("ifsc");

                binding.titleText.setText(bankName);
                binding.secondInput.setText(ifsc.toUpperCase());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FormBinding.inflate(inflater, container, false);

        // A missing arguments bundle or a value of another type is caught and logged, so the view
        // still builds and the list fields stay null.
        try {
            hideKeyboard();
            LoginModel.getInstance();
            impsBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("impsBankList");
            neftBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("neftBankList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered before fetchBanks so that a pick made in BankSelectionFragment lands in this
        // form; it stores the name, id and IFSC in the selected* fields that submission reads.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {

            @Override
            public void onBankSelected(String bankName, String bankId, String ifscCode) {
                BankListCallback.super.onBankSelected(bankName, bankId, ifscCode);
                hideKeyboard();

                selectedBankName = bankName;
                selectedBankId = bankId;
                selectedIfsc = ifscCode;

                binding.titleText.setText(bankName);
                binding.secondInput.setText(selectedIfsc.toUpperCase());

                // After a bank is chosen, focus moves to the account number field and the keyboard
                // opens there.
                binding.titleInput.requestFocus();
                showKeyboard(binding.titleInput);
            }
        });
        // fetchBanks is asynchronous; until it succeeds bankList stays null, and tapping the bank
        // container shows a retry message instead of the picker.
        fetchBanks();
        setClickListeners();

        return binding.getRoot();
    }

    public final void fetchBanks() {
        // The progress dialog is dismissed on every exit path of both callbacks below.
        final AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi().getDmtBankList("YOUR_API_KEY", MainActivity.loginSession)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-2xx reply shows the raw error body from errorText, or the HTTP
                        // message if the body cannot be read.
                        if (!response.isSuccessful())
                        {
                            DialogHelper2.showMessageDialog(requireActivity(), errorText(response));
                            progressDialog.dismiss();
                        }
                        else
                        {   if (response.code() == 200) {
                                    // The list is replaced before parsing, so a malformed reply
                                    // leaves it empty or partly filled rather than keeping the
                                    // earlier banks.
                                    bankList = new ArrayList<CommonListModel>();
                                    progressDialog.dismiss();
                                    try {
                                        // The Gson body is turned back into text and reparsed with
                                        // org.json; a missing status, message or response key
                                        // throws, and the exception message is shown.
                                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                        boolean status = jsonObject.getBoolean("status");
                                        String message = jsonObject.getString("message");
                                        String responseCode = jsonObject.getString("response");
                                        if(status)
                                        {
                                            // Only response "0", compared ignoring case, fills the
                                            // list; with status true and any other code nothing is
                                            // shown and the list stays empty.
                                            if(responseCode.equalsIgnoreCase("0")) {
                                                JSONObject bankObject = jsonObject.getJSONObject("bank");

                                                JSONArray jsonArray = bankObject.getJSONArray("imps_bank");

                                                // Each imps_bank entry must carry id, bankname and
                                                // ifsc, and its id becomes the model's bank code;
                                                // for example, three entries give a bankList of size
                                                // 3.
                                                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                                                    JSONObject objectInArray = jsonArray.getJSONObject(i);
                                                    CommonListModel model = new CommonListModel();
                                                    String bankCode = objectInArray.getString("id");
                                                    String bankName = objectInArray.getString("bankname");
                                                    String ifscCode = objectInArray.getString("ifsc");
                                                    model.setBankCode(bankCode);
                                                    model.setBankName(bankName);
                                                    model.setIfsc(ifscCode);
                                                    bankList.add(model);
                                                }
                                            }
                                        } else {
                                            DialogHelper2.showMessageDialog(requireActivity(), "" + message);
                                        }
                                    } catch (Exception e) {
                                        DialogHelper2.showMessageDialog(requireActivity(), e.getLocalizedMessage());
                                        e.printStackTrace();
                                    }

                                }
                                else
                                {
                                    // Reached for a successful status other than 200, such as 201.
                                    DialogHelper2.showErrorDialog(requireActivity());
                                    progressDialog.dismiss();
                                }

                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                        progressDialog.dismiss();
                        DialogHelper2.showMessageDialog(requireActivity(), "" + t.getLocalizedMessage());
                    }
                });
    }

    /**
     * Reads the error body as text and falls back to the HTTP status message if reading throws
     * IOException.
     */
    private String errorText(Response<JsonObject> response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            return response.message();
        }
    }

    /**
     * Any exception is swallowed, including when no view has focus and getCurrentFocus returns
     * null.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
        }
    }

    /**
     * Both views route to onClick: container opens the bank picker and errorText submits the form.
     */
    public final void setClickListeners() {
        binding.container.setOnClickListener(this);
        binding.errorText.setOnClickListener(this);
    }

    /**
     * Sends the form values with the session from MainActivity; the request is queued
     * asynchronously and this method returns at once.
     */
    public final void submitBankDetails(String name, String accountNumber, String confirmAccountNumber,
                                   String ifsc, String bankId) {
        final AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi().registerAepsSettlementAccount(MainActivity.loginSession, "YOUR_API_TOKEN",
                name, bankId, accountNumber, confirmAccountNumber, ifsc, "0")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response){
                        // Any non-200 reply shows the generic error dialog without reading the
                        // body.
                        if(!response.isSuccessful() || response.code() != 200)
                        {
                            DialogHelper2.showErrorDialog(requireActivity());
                            progressDialog.dismiss();
                        }
                        else
                        {
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                jsonObject.getBoolean("status");
                                String message = jsonObject.getString("message");
                                // getInt also accepts a numeric string such as "1". 1 closes the
                                // form after the message, 2001 asks for a new login, and every
                                // other code shows the message and keeps the form.
                                int responseCode = jsonObject.getInt("response");
                                if(responseCode==1)
                                {
                                    // Pressing Ok pops the top entry of the activity's back stack,
                                    // leaving this form.
                                    new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                            .setMessage(message)
                                            .setTitle("Message")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getActivity().getSupportFragmentManager().popBackStack();
                                                }
                                            }).show();

                                    progressDialog.dismiss();
                                }
                                else if(responseCode==2001)
                                {
                                    DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                                    progressDialog.dismiss();
                                }
                                else
                                {
                                    new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                            .setMessage(message)
                                            .setTitle("Message")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                                DialogHelper2.showErrorDialog(requireActivity());
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> apiCall, Throwable t)
                    {
                        DialogHelper2.showErrorDialog(requireActivity());
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Opening the picker needs a non-empty bankList from fetchBanks; the list and a
        // fragmentName tag travel in the picker's arguments.
        if (v == binding.container) {
            if (bankList != null && bankList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", bankList);
                bundle.putString("fragmentName", "AddBankSettlementFragment");
                BankSelectionFragment fragment = new BankSelectionFragment();
                navigateTo(fragment, bundle);
            } else {
                DialogHelper2.showMessageDialog(requireActivity(), "Please try after sometime.");
            }
        }

        // Fields are checked in this order: name, bank, account number, confirmation, match, then
        // IFSC. The first failure stops the check, so account "1234" with confirmation "1243"
        // shows "Account Mismatched" and sends nothing.
        if (v == binding.errorText) {
            String holderName = binding.thirdInput.getText().toString();

            String accountNumber = binding.titleInput.getText().toString();
            String confirmAccountNumber = binding.firstInput.getText().toString();

            String ifsc = binding.secondInput.getText().toString();

            View focusView;
            if (!holderName.isEmpty()) {
                String bankName = binding.titleText.getText().toString();
                // An empty bank name shows a toast and sends nothing.
                if (!bankName.isEmpty()) {
                    if (!accountNumber.isEmpty()) {
                        if (!confirmAccountNumber.isEmpty()) {
                            String accNo = binding.titleInput.getText().toString();
                            String confirmAccNo = binding.firstInput.getText().toString();
                            // The comparison ignores case, so values that differ only in letter
                            // case count as matching.
                            if (accNo.equalsIgnoreCase(confirmAccNo)) {
                                if (!ifsc.isEmpty()) {
                                    // The bank id sent is selectedBankId, which only the
                                    // BankSelectionFragment callback sets.
                                    submitBankDetails(holderName, accountNumber, confirmAccountNumber, ifsc, selectedBankId);

                                } else {
                                    binding.secondInput.setError("IFSC Code");
                                    focusView = binding.secondInput;
                                    focusView.requestFocus();
                                }
                            } else {
                                Toast.makeText(requireContext(), "Account Mismatched", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            binding.firstInput.setError("Confirm Account");
                            focusView = binding.firstInput;
                            focusView.requestFocus();
                        }
                    } else {
                        binding.titleInput.setError("Enter Account Number");
                        focusView = binding.titleInput;
                        focusView.requestFocus();
                    }
                } else {
                    Toast.makeText(requireContext(), "Select Bank", Toast.LENGTH_SHORT).show();
                }

            } else {
                binding.thirdInput.setError("Name");
                focusView = binding.thirdInput;
                focusView.requestFocus();
            }
        }
    }

    /**
     * Replaces the activity's R.id.container with the given fragment and adds the transaction to
     * the back stack under "AePs", so Back returns to this form.
     */
    public final void navigateTo(Fragment fragment, Bundle data) {
        fragment.setArguments(data);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("AePs"); //adding to backstack
        fragmentTransaction.commit();
    }

    /**
     * Uses SHOW_IMPLICIT and swallows any exception, such as the one requireActivity throws when
     * the fragment is detached.
     */
    public final void showKeyboard(EditText editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }
}
