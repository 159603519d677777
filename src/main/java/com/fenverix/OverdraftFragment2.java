/*
 * Shows a user's overdraft summary and entry list, and lets the user request a new amount or
 * settle an entry, through three asynchronous calls to one API client. onCreateView starts the
 * summary fetch and wires the submit button. A request or settlement that parses without error
 * calls the fetch again, so the screen redraws from fresh server data. Every call sends the same
 * token constant and MainActivity's session value. Each callback closes its own progress dialog on
 * every outcome, and a parse failure or missing key ends in the generic error dialog.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.fenverix.model.ExceptionalOdModel;
import com.business.vidcom.dashboard.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverdraftFragment2 extends Fragment {


    /**
     * Layout binding set in onCreateView; every callback writes through it, so it must exist
     * before the first fetch is enqueued.
     */
    public OverdraftBinding binding;
    /**
     * Captured once when the view is created; the progress dialogs built in the three calls use
     * this context.
     */
    public Context context;
    /**
     * The message and error dialogs opened from callbacks are built on this activity.
     */
    public Activity activity;

    /**
     * Replaced with a new list on each fetch whose odstatus is "0", so entries from an earlier
     * fetch never mix with newer ones.
     */
    public ArrayList<ExceptionalOdModel> arrExceptionalOd;
    /**
     * Copied from totaloddata on a fetch with odstatus "0" and written into the request limit
     * text.
     */
    public String requestAmount;
    public String odStatus;

    public OverdraftFragment2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = OverdraftBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();

        // The fetch is asynchronous, so the root view is returned before any data arrives; the
        // click handler goes on the same binding meanwhile.
        getOverDraftDetails();
        handleClick();
        return binding.getRoot();
    }


    public final void getOverDraftDetails() {

        // Each call builds its own dialog, and every path through the callback below dismisses it.
        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);

        ApiClient2.getInstance().getApi().getAdvanceOdIndex(TokenConstants.apiToken, MainActivity.loginSession)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {

                        if (response.isSuccessful()) {
                            JSONObject jsonObject = null;
                            try {

                                // The Gson body is re-parsed through its string form; a null body
                                // becomes the text "null", which org.json rejects with
                                // JSONException, so it lands in the error dialog.
                                jsonObject = new JSONObject(String.valueOf(response.body()));
                                // Code 1 is success, 2001 leads to the login redirect dialog, and
                                // any other code shows the server's message.
                                int code = jsonObject.getInt("response");
                                if (code == 1) {
                                    JSONObject jsonData = jsonObject.getJSONObject("data");

                                    // Only odstatus "0" updates the screen; any other value leaves
                                    // the views as they were and just closes the progress dialog.
                                    if (jsonData.getString("odstatus").equalsIgnoreCase("0")) {

                                        // The status layout is hidden only in this branch.
                                        binding.statusLayout.setVisibility(View.GONE);

                                        JSONObject jsonOdData = jsonData.getJSONObject("totaloddata");

                                        requestAmount = jsonOdData.getString("req_amount");
                                        odStatus = jsonOdData.getString("status");

                                        // A req_amount of "5000" renders as "Request Limit ₹ :
                                        // 5000"; the value is shown as received, without
                                        // formatting.
                                        binding.requestLimitText.setText("Request Limit ₹ : " + requestAmount);
                                        binding.statusText.setText("Status : " + odStatus);

                                        JSONArray arrODData = jsonData.getJSONArray("useroddata");
                                        arrExceptionalOd = new ArrayList<>();

                                        // The adapter is set for an empty array too, so clearing
                                        // the last entry empties the list.
                                        if (arrODData.length() > 0) {
                                            // If an entry lacks any of the nine keys, getString
                                            // throws and stops the loop before the adapter is
                                            // replaced, so the list already on screen stays.
                                            for (int i = 0; i < arrODData.length(); ++i) {

                                                ExceptionalOdModel exceptionalOdModel = new ExceptionalOdModel();

                                                JSONObject jsonODData = arrODData.getJSONObject(i);
                                                String txnid = jsonODData.getString("txnid");
                                                String amount = jsonODData.getString("odamount");
                                                String oddatetime = jsonODData.getString("oddatetime");
                                                String expirydate = jsonODData.getString("expirydate");
                                                String aging = jsonODData.getString("aging");
                                                String od_clear_txnid = jsonODData.getString("od_clear_txnid");
                                                String tstatus = jsonODData.getString("tstatus");
                                                String status = jsonODData.getString("status");
                                                String id = jsonODData.getString("id");

                                                exceptionalOdModel.setTxnId(txnid);
                                                exceptionalOdModel.setAdvanceAmount(amount);
                                                exceptionalOdModel.setAdvanceDateTime(oddatetime);
                                                exceptionalOdModel.setExpiryDateTime(expirydate);
                                                exceptionalOdModel.setAdvanceAge(aging);
                                                exceptionalOdModel.setAdvanceClearTxnId(od_clear_txnid);
                                                exceptionalOdModel.setAction(tstatus);
                                                exceptionalOdModel.setStatus(status);
                                                exceptionalOdModel.setId(id);
                                                arrExceptionalOd.add(exceptionalOdModel);
                                            }
                                        }

                                        OverdraftAdapter overdraftAdapter = new OverdraftAdapter(arrExceptionalOd);

                                        // Tapping clear on an entry sends that entry's txnId to
                                        // the settlement call.
                                        overdraftAdapter.setOnClearListener((view, txnId) -> {
                                            clearOverdraftRequest(txnId);
                                        });
                                        // Layout manager and adapter are replaced on every
                                        // successful fetch rather than updated in place.
                                        binding.overdraftRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                        binding.overdraftRecycler.setAdapter(overdraftAdapter);
                                    }
                                } else if (code == 2001) {

                                    // A 2001 response must carry a message key, or the catch shows
                                    // the generic error instead of the redirect.
                                    String message = jsonObject.getString("message");
                                    DialogHelper2.showLoginRedirectDialog(context, activity, message);
                                } else {
                                    String message = jsonObject.getString("message");
                                    DialogHelper2.showMessageDialog(activity, message);

                                }
                                // Runs after whichever dialog the code branch opened, so the
                                // progress dialog closes on all three branches.
                                alertDialog.dismiss();
                            } catch (JSONException je) {
                                alertDialog.dismiss();
                                // Parse failures and missing keys both end here, with no partial
                                // message shown.
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            alertDialog.dismiss();
                            DialogHelper2.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> apiCall, Throwable t) {

                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);

                    }
                });
    }

    public final void handleClick() {
        binding.submitButton.setOnClickListener(v -> {

            // Emptiness is judged on the trimmed text but the untrimmed text is sent: "  " sets
            // the Required error, while " 500 " is sent with its spaces.
            if (!TextUtils.isEmpty(binding.amountField.getText().toString().trim())) {

                sendOverdraftRequest(binding.amountField.getText().toString());
            } else {
                binding.amountField.setError("Required");
            }
        });
    }

    /**
     * Submits the typed amount as a string; any validation beyond emptiness is left to the server.
     */
    public final void sendOverdraftRequest(String amount) {

        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().requestExceptionOd(TokenConstants.apiToken, MainActivity.loginSession, amount)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {

                        if (response.isSuccessful()) {
                            JSONObject jsonObject = null;
                            String message;

                            try {

                                // Same re-parse as in the fetch; a null body ends in the error
                                // dialog below.
                                jsonObject = new JSONObject(String.valueOf(response.body()));
                                alertDialog.dismiss();

                                // The message is shown whatever the response code is, since this
                                // callback reads no code field.
                                message = jsonObject.getString("message");
                                DialogHelper2.showMessageDialog(activity, message);
                                // The refetch opens its own progress dialog and redraws the
                                // summary and list once its reply arrives.
                                getOverDraftDetails();

                            } catch (JSONException je) {
                                alertDialog.dismiss();
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            // Non-2xx replies get the generic error and no refetch, so the screen
                            // keeps its last data.
                            alertDialog.dismiss();
                            DialogHelper2.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> apiCall, Throwable t) {

                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });

    }

    /**
     * Called only from the adapter's clear listener, with the txnId of the tapped entry.
     */
    public final void clearOverdraftRequest(String txnId) {

        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().confirmAdvanceOdSettlement(TokenConstants.apiToken, MainActivity.loginSession, txnId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {

                        if (response.isSuccessful()) {

                            JSONObject jsonObject = null;
                            String message;
                            try {
                                // A body without a message key throws here and shows the generic
                                // error without refreshing.
                                jsonObject = new JSONObject(String.valueOf(response.body()));
                                alertDialog.dismiss();

                                message = jsonObject.getString("message");
                                DialogHelper2.showMessageDialog(activity, message);
                                // Refetching shows the entry's state as the server now reports it
                                // after settlement.
                                getOverDraftDetails();

                            } catch (JSONException je) {
                                alertDialog.dismiss();
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            alertDialog.dismiss();
                            DialogHelper2.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                        // Network failures close the dialog and show the generic error, with no
                        // retry.
                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }
}
