/*
 * Collects bank account details, submits them, and on success moves the user on to the documents
 * step. The submit button checks the four fields in order, then posts them with the session token
 * and with the location and request id held in BaseActivityTask. A statuscode of 200 triggers
 * fetchStatus, and its own 200 marks the bank step icon done and replaces this fragment with
 * DocumentsFragment. HTTP, network and JSON failures all dismiss the progress dialog and show a
 * message in a snackbar on the activity's root view.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.service.fino_rnfi.BaseActivityTask;
import com.service.subfino.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsFragment2 extends Fragment {
    public BankDetails2Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own inflater without attaching to container, and the
        // returned root becomes the fragment's view.
        this.binding = BankDetails2Binding.inflate(this.getLayoutInflater());
        this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String accountNumber = BankDetailsFragment2.this.binding.accountNumberField.getText().toString();
                String confirmAccountNumber = BankDetailsFragment2.this.binding.confirmAccountField.getText().toString();
                String ifsc = BankDetailsFragment2.this.binding.ifscField.getText().toString();
                String holderName = BankDetailsFragment2.this.binding.holderNameField.getText().toString();
                // Only the first empty field gets an error and focus, and fields after it are not
                // checked until the next tap.
                if (accountNumber.equalsIgnoreCase("")) {
                    BankDetailsFragment2.this.binding.accountNumberField.setError("Enter Account Number ");
                    BankDetailsFragment2.this.binding.accountNumberField.requestFocus();
                } else if (confirmAccountNumber.equalsIgnoreCase("")) {
                    BankDetailsFragment2.this.binding.confirmAccountField.setError("Confirm Account Number ");
                    BankDetailsFragment2.this.binding.confirmAccountField.requestFocus();
                } else if (ifsc.equalsIgnoreCase("")) {
                    BankDetailsFragment2.this.binding.ifscField.setError("Enter IFSC Code ");
                    BankDetailsFragment2.this.binding.ifscField.requestFocus();
                } else if (holderName.equalsIgnoreCase("")) {
                    BankDetailsFragment2.this.binding.holderNameField.setError("Account Holder Name ");
                    BankDetailsFragment2.this.binding.holderNameField.requestFocus();
                } else {
                    // The progress dialog is shown before the request, and each callback branch
                    // dismisses it.
                    final AlertDialog alertDialog = DialogUtils.createProgressDialog(BankDetailsFragment2.this.getContext());
                    // The call runs asynchronously: the click handler returns at once, and results
                    // arrive in the callbacks below.
                    ApiClient.getInstance().getApi().submitBankDetails("Bearer " + SessionHolder.token, accountNumber, confirmAccountNumber, ifsc, holderName, BaseActivityTask.latitude, BaseActivityTask.longitude, BaseActivityTask.requestId).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                try {
                                    alertDialog.dismiss();
                                    // The Gson body is turned back into text and reparsed with
                                    // org.json, so a missing statuscode or message throws
                                    // JSONException and is handled by the catch below.
                                    JSONObject json = new JSONObject(String.valueOf(response.body()));
                                    int statusCode = json.getInt("statuscode");
                                    String message = json.getString("message");
                                    if (statusCode == 200) {
                                        // Submission success does not advance the screen by
                                        // itself; it asks fetchStatus to confirm the request state
                                        // first.
                                        onSuccess(BankDetailsFragment2.this);
                                    } else {
                                        showError(BankDetailsFragment2.this, message);
                                    }
                                } catch (JSONException e) {
                                    alertDialog.dismiss();
                                    showError(BankDetailsFragment2.this, e.getLocalizedMessage());
                                }
                            } else {
                                alertDialog.dismiss();
                                // Non-2xx HTTP responses show the HTTP reason phrase rather than
                                // any message from the body.
                                showError(BankDetailsFragment2.this, response.message());
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable error) {
                            alertDialog.dismiss();
                            showError(BankDetailsFragment2.this, error.getMessage());
                        }
                    });
                }

            }

        });
        this.binding.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return this.binding.getRoot();
    }

    /**
     * Starts an asynchronous status query for the current request id and returns false at once,
     * before any response arrives, so callers learn the outcome only through the callbacks.
     */
    public final boolean fetchStatus() {
        final AlertDialog alertDialog = DialogUtils.createProgressDialog(this.getContext());
        ApiClient.getInstance().getApi().getStatus("Bearer " + SessionHolder.token, BaseActivityTask.requestId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        alertDialog.dismiss();
                        JSONObject json = new JSONObject(String.valueOf(response.body()));
                        int statusCode = json.getInt("statuscode");
                        String message = json.getString("message");
                        if (statusCode == 200) {
                            // If the fragment was detached while the call was in flight, nothing
                            // is updated, since requireContext would throw.
                            if (!BankDetailsFragment2.this.isAdded()) {
                                return;
                            }
                            // Marks the bank step as done in the hosting activity's step
                            // indicator.
                            BaseActivityTask.binding.bankStepIcon.setImageDrawable(BankDetailsFragment2.this.requireContext().getDrawable(R.drawable.ic_step_done));
                            // Replaces the container with DocumentsFragment, given an empty Bundle
                            // of arguments.
                            BankDetailsFragment2.openFragment(BankDetailsFragment2.this, new DocumentsFragment(), new Bundle(), "Status");
                        } else {
                            BankDetailsFragment2.showError(BankDetailsFragment2.this, message);
                        }
                    } catch (JSONException e) {
                        alertDialog.dismiss();
                        showError(BankDetailsFragment2.this, e.getLocalizedMessage());
                    }
                } else {
                    alertDialog.dismiss();
                    showError(BankDetailsFragment2.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                alertDialog.dismiss();
                showError(BankDetailsFragment2.this, error.getMessage());
            }
        });
        return false;
    }

    /**
     * Sets the arguments, then swaps the fragment into fragment_container and adds the transaction
     * to the back stack, so Back returns to this screen.
     */
    public final void replaceFragment(Fragment fragment, Bundle arguments, String tag) {
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = this.requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Static helpers that forward to the owner's instance methods and are called from the
     * anonymous callbacks.
     */
    public static void openFragment(BankDetailsFragment2 owner, Fragment fragment, Bundle arguments, String tag) {
        owner.replaceFragment(fragment, arguments, tag);
    }

    public static boolean onSuccess(BankDetailsFragment2 owner) {
        return owner.fetchStatus();
    }

    public static void showError(BankDetailsFragment2 owner, String message) {
        owner.showSnackbar(message);
    }

    public final void showSnackbar(String message) {
        // Duration -1 is Snackbar.LENGTH_SHORT, and the snackbar anchors to the activity's root
        // view, not to this fragment's view.
        Snackbar.make(BaseActivityTask.binding.rootView, message, -1).show();
    }
}
