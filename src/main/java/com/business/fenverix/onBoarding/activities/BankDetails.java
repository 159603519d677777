/*
 * Collects the agent's bank account during onboarding and submits it. onCreate binds the views,
 * fills the account-type spinner locally and starts loadBanks, which fills the bank spinner from
 * the server with a "Select Bank" placeholder at index 0. Submit checks the fields in screen
 * order, and only a fully valid form reaches submitBankDetails. That call sends the fields with
 * the mobile number and agent token held statically by OnboardingRouter and the session from
 * MainActivity. A reply with status true routes on through OnboardingRouter; every other outcome
 * only shows a snackbar.
 */
package com.business.fenverix.onBoarding.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.R;
import com.business.vidcom.dashboard.MainActivity;
import com.fenverix.ActivityHelper;
import com.fenverix.ApiClient5;
import com.fenverix.DialogUtils;
import com.fenverix.OnboardingRouter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bank account step of onboarding (stage 9), which OnboardingRouter opens: the bank from the
 * onboarding server's list, the account type, IFSC and the account number twice. A saved account
 * hands back to OnboardingRouter.
 */
public class BankDetails extends AppCompatActivity {

    public Spinner bankSpinner, accountTypeSpinner;
    public EditText ifscInput, accountInput, confirmAccountInput;
    public LinearLayout submitButton, rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        ActivityHelper.setUp(this);
        rootLayout = findViewById(R.id.rootLayout);
        bankSpinner = findViewById(R.id.bankSpinner);
        accountTypeSpinner = findViewById(R.id.accountTypeSpinner);
        ifscInput = findViewById(R.id.ifscInput);
        accountInput = findViewById(R.id.accountInput);
        confirmAccountInput = findViewById(R.id.confirmAccountInput);
        submitButton = findViewById(R.id.submit);

        // Index 0 is a placeholder, so the submit checks treat position 0 as nothing chosen.
        ArrayList<String> types = new ArrayList<>();
        types.add("Select Account Type");
        types.add("Saving");
        types.add("Current");
        accountTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, types));
        // The bank spinner stays empty until this request answers; until then its selected item is
        // null and its position is -1.
        loadBanks();

        submitButton.setOnClickListener(v -> {
            // The null guard covers a press before loadBanks has filled the spinner. The position
            // check below then rejects it, because both -1 and the placeholder at 0 fail the <= 0
            // test.
            String bank = bankSpinner.getSelectedItem() == null ? "" : bankSpinner.getSelectedItem().toString();
            String accountType = accountTypeSpinner.getSelectedItem().toString();
            String ifsc = ifscInput.getText().toString().trim();
            String account = accountInput.getText().toString().trim();
            String confirmAccount = confirmAccountInput.getText().toString().trim();
            if (bankSpinner.getSelectedItemPosition() <= 0) {
                showSnackbar("Select Bank");
            } else if (accountTypeSpinner.getSelectedItemPosition() == 0) {
                showSnackbar("Select Account Type");
            } else if (!ifsc.matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                showSnackbar("Enter Valid IFSC");
            } else if (account.isEmpty()) {
                showSnackbar("Enter Account Number");
            } else if (!account.equals(confirmAccount)) {
                showSnackbar("Account Mismatched");
            } else {
                // Both account values go to the server even though they are equal by now.
                submitBankDetails(bank, accountType, ifsc.toUpperCase(), account, confirmAccount);
            }
        });
    }

    public final void loadBanks() {
        // The dialog is dismissed first in both callbacks, so it closes whether the request
        // answers or fails.
        AlertDialog progressDialog = DialogUtils.createProgressDialog(this);
        ApiClient5.getInstance().getApi().getBanks(ApiClient5.CLIENT_TYPE).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    // String.valueOf turns a null body into "null", which JSONObject rejects. That
                    // exception, like a missing "result" array or "bankName" key, ends in the
                    // catch below and shows as a snackbar, leaving the spinner as it was.
                    JSONObject reply = new JSONObject(String.valueOf(response.body()));
                    JSONArray banks = reply.getJSONArray("result");
                    ArrayList<String> names = new ArrayList<>();
                    names.add("Select Bank");
                    for (int i = 0; i < banks.length(); i++) {
                        names.add(banks.getJSONObject(i).getString("bankName"));
                    }
                    // The adapter is replaced as a whole: the placeholder, then the bank names in
                    // the server's order.
                    bankSpinner.setAdapter(new ArrayAdapter<>(BankDetails.this, android.R.layout.simple_spinner_dropdown_item, names));
                } catch (Exception e) {
                    showSnackbar(e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                showSnackbar(t.getMessage());
            }
        });
    }

    public final void submitBankDetails(String bank, String accountType, String ifsc, String account, String confirmAccount) {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(this);
        // The mobile number and agent token are statics of OnboardingRouter, so they must be set
        // before this screen submits.
        ApiClient5.getInstance().getApi().addBankDetails(OnboardingRouter.mobileNumber, OnboardingRouter.agentToken,
                accountType, bank, ifsc, account, confirmAccount, MainActivity.loginSession).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    JSONObject reply = new JSONObject(String.valueOf(response.body()));
                    // The server's message shows whatever the status is.
                    showSnackbar(reply.getString("message"));
                    if (reply.getBoolean("status")) {
                        // On success the router checks the number again and opens the next step;
                        // this activity does not finish itself here.
                        OnboardingRouter.validateNumberAndRoute(BankDetails.this, OnboardingRouter.mobileNumber);
                    }
                } catch (Exception e) {
                    showSnackbar(e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                showSnackbar(t.getMessage());
            }
        });
    }

    public final void showSnackbar(String message) {
        // The concatenation turns a null message, such as a Throwable with none, into the text
        // "null".
        Snackbar.make(rootLayout, "" + message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes this step and then opens the retailer form in retailer mode, so the agent
        // lands on number entry rather than on the previous screen.
        startActivity(new Intent(getApplicationContext(), Retailerform.class).putExtra("type", "retailer"));
    }
}
