/*
 * A fragment that loads a list of wallets, lets the user pick one, and submits a payment from it.
 * onCreateView starts fetchWalletDetails, which asynchronously stores the debit amount and
 * transaction token from the server and fills the horizontal wallet list. Choosing a wallet
 * through the adapter callback records its key and balance. The pay button then checks the debit
 * against that balance before submitPayment sends the key and token. Both requests share one
 * response scheme: code "1" means success, "2001" leads to a login redirect dialog, and any other
 * code shows the server's message.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends Fragment {

    public Activity activity;

    public Context context;

    public WalletBinding binding;

    /**
     * "select" means no wallet has been chosen yet; the pay button compares against it ignoring
     * case.
     */
    public String selectedWalletKey = "select";

    /**
     * Within this class, txnToken and debitAmount are assigned only in the fetch success branch,
     * and that branch runs before the wallet list exists, so both are set before any wallet can be
     * picked.
     */
    public String txnToken;
    public String debitAmount;
    /**
     * Holds the chosen wallet's balance as text from the adapter callback, and is parsed as a
     * float on each pay click.
     */
    public String balance;

    public final String logTag;


    public WalletFragment() {
        logTag = "";
    }

    /**
     * Static route from the fetch callback into populateWallets on the given fragment.
     */
    public static void loadWallets(WalletFragment fragment, JSONArray wallets) {
        fragment.populateWallets(wallets);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WalletBinding.inflate(inflater, container, false);

        activity = requireActivity();
        context = requireContext();

        // Starts the wallet request immediately; the list and the payable amount appear only when
        // its response arrives.
        fetchWalletDetails();

        binding.payButton.setOnClickListener(v -> {
            if (!selectedWalletKey.equalsIgnoreCase("select")) {
                float allowedTransaction = Float.parseFloat(balance);
                // Despite its name, this flag is true when the debit exceeds the balance, and true
                // blocks the payment. With balance "100.0" and debit "100", 100 > 100 is false, so
                // the payment proceeds.
                boolean isValidAmount = Float.parseFloat(debitAmount) > allowedTransaction;
                if (isValidAmount) {
                    Toast.makeText(context, "You don't have sufficient balance.", Toast.LENGTH_SHORT).show();
                } else {
                    submitPayment();
                }
            } else {
                Toast.makeText(context, "Please select wallet", Toast.LENGTH_SHORT).show();
            }
        });

        return binding.getRoot();
    }

    public final void submitPayment() {
        // A fresh progress dialog is created for each submission and dismissed on every path of
        // the callbacks below.
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        RetailerApi apiService = ApiClient2.getInstance().getApi();
        Call<JsonObject> call = apiService.submitPanActivation(
                "",
                MainActivity.loginSession,
                selectedWalletKey,
                txnToken
        );
        // Retrofit runs these callbacks on the Android main thread, so they can touch views and
        // dialogs directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        loadingDialog.dismiss();

                        // A null body turns into the text "null", which org.json rejects with
                        // JSONException; the flow then ends in the generic error dialog.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String responseData = jsonObject.getString("response");

                        if (responseData.equalsIgnoreCase("1")) {

                            // This inner catch also takes a missing "message" key, so a success
                            // without a message shows a toast instead of the error dialog.
                            try {
                                LoginModel.getInstance().setNsdlPan("1");
                                String responseMessage = jsonObject.getString("message");
                                LoginModel.getInstance().setNsdlPan("1");
                                AlertDialog dialog = DialogHelper2.showMessageDialog(activity, responseMessage);
                                // Reuses the dialog's cancel view as the confirm button; its click
                                // closes the dialog and pops this fragment off the back stack.
                                TextView btnNextOk = dialog.findViewById(R.id.btncancel);
                                btnNextOk.setText("");
                                btnNextOk.setOnClickListener(
                                        v -> {
                                            dialog.dismiss();
                                            WalletFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
                                        }
                                );

                            } catch (Exception e) {
                                Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // Each handled code returns early; only HTTP failures and JSON errors
                            // caught by the outer handler reach the error dialog below.
                            return;
                        } else if (responseData.equalsIgnoreCase("2001")) {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(context, activity, message);
                            return;
                        } else {
                            // If "message" is missing here, the JSONException goes to the outer
                            // catch and the flow ends in the error dialog.
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the HTTP status is unsuccessful or parsing failed; on a parse
                // failure the dialog was already dismissed once above.
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });
    }

    public final void fetchWalletDetails() {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        RetailerApi apiService = ApiClient2.getInstance().getApi();
        // Sends only the login session; the server reply supplies the title, amount, token and
        // wallet array.
        Call<JsonObject> call = apiService.getPanActivationIndex(
                "",
                MainActivity.loginSession
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        loadingDialog.dismiss();

                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String responseData = jsonObject.getString("response");

                        // On success the fields are read one at a time, and a missing key stops
                        // the branch with JSONException. For example, if "txntoken" is absent,
                        // debitAmount is already stored, but no wallets are loaded, so no payment
                        // can start.
                        if (responseData.equalsIgnoreCase("1")) {
                                new StringBuilder().append("onResponse: ").append(jsonObject);
                                String title = jsonObject.getString("title");
                                debitAmount = jsonObject.getString("debit_amount");
                                txnToken = jsonObject.getString("txntoken");

                                binding.titleView.setText(title);

                                JSONArray wallets = jsonObject.getJSONArray("wallet");
                                // Called last in the branch, so the list is built only after
                                // debitAmount and txnToken are stored.
                                WalletFragment.loadWallets(WalletFragment.this, wallets);
                                return;

                        } else if (responseData.equalsIgnoreCase("2001")) {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(context, activity, message);
                            return;
                        } else {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });
    }

    public final void populateWallets(JSONArray wallets) {
        // Every call builds a new list and a new adapter, replacing whatever the RecyclerView
        // showed before.
        binding.walletList.setHasFixedSize(true);
        List<RadioModel> allModelList = new ArrayList<>();
        for (int i = 0; i < wallets.length(); i++) {
            // A malformed entry is logged and skipped, so the list can hold fewer models than the
            // array has items.
            try {
                JSONObject jsonObject = wallets.getJSONObject(i);
                String key = jsonObject.getString("key");
                // The balance is read as a double and narrowed to float for RadioModel.
                float balance = (float) jsonObject.getDouble("balance");
                String name = jsonObject.getString("name");
                allModelList.add(new RadioModel(key, balance, name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.walletList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        WalletAdapter allAdapter = new WalletAdapter(allModelList);
        binding.walletList.setAdapter(allAdapter);
        // The callback hands back the key and the balance as text; these become selectedWalletKey
        // and balance, the two fields the pay button checks.
        allAdapter.setCallback(new KeyValueCallback() {
            @Override
            public void onKeyValue(String key, String br) {
                selectedWalletKey = key;
                balance = br;
            }
        });
    }
}
