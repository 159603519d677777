/*
 * Screen for paying a fetched bill from a chosen wallet. onCreateView builds the wallet list from
 * the array held in the shared WalletStore and fills the bill views from the fragment arguments.
 * Picking a wallet sets selectedWallet and walletSelected; the pay button then posts the payment
 * with the session, operator, wallet, amount, txnToken and raw bill JSON. A successful payment
 * offers a receipt, which fetchReceipt turns into a printer payload for ReceiptPrintFragment,
 * while a failed one calls fetchWallets to reload the stored wallet array and, on response 1,
 * txnToken. Each network call first creates a progress dialog that its callbacks dismiss.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletBillFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; fetchReceipt's callbacks use this activity field for dialogs while the
     * other calls use getActivity().
     */
    public Context context;
    public Activity activity;
    public WalletBillBinding binding;
    public ArrayList<RadioModel> wallets;
    /**
     * Read from WalletStore in setupWallets; each element needs key, balance and name strings.
     */
    public JSONArray walletsJson;
    public WalletStore walletStore;
    public RadioModel walletModel;
    public WalletAdapter walletAdapter;
    /**
     * Created in onCreate, which runs before onCreateView, so it exists when setupWallets hands it
     * to the adapter.
     */
    public WalletSelectListener walletSelectListener;
    /**
     * category is read from the arguments in setupWallets and must be set before setupBill
     * branches on it; txnToken comes from the arguments and is replaced by fetchWallets on
     * response 1.
     */
    public String category, txnToken;
    /**
     * Filled by setupBill from the arguments and the bill JSON; billAmount is overwritten with the
     * typed amount when paying.
     */
    public String selectedWallet,billFetchJson,operatorId,operatorName,canNumber,userName,billAmount,billNetAmount,billDate,dueDate,acceptPayment,acceptPartPay,cellNumber;
    public char[] digits = {
            '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'
    };
    /**
     * Starts false and is set to true only in onWalletSelected; onClick will not pay while it is
     * false.
     */
    public boolean walletSelected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            walletSelectListener = selectedWallet -> onWalletSelected(selectedWallet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WalletBillBinding.inflate(inflater, container, false);
        context = requireContext();
        activity = getActivity();
        // setupWallets must run first because it sets category; if category is null, setupBill
        // throws inside its own try and leaves the bill views empty.
        setupWallets();
        setupBill();
        return binding.getRoot();
    }
    /**
     * Called through walletSelectListener; the string it receives is the wallet that payBill
     * sends.
     */
    private void onWalletSelected(String wallet) {
        walletSelected = true;
        selectedWallet = wallet;
    }
    public final void fetchWallets(String category) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        // Expects a body with an integer response, a message and a wallet array.
        ApiClient2.getInstance().getApi().getBbpsOperators(MainActivity.loginSession, "YOUR_API_KEY", category).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        loadingDialog.dismiss();
                        // The Gson body is turned back into text and reparsed with org.json; a
                        // null body becomes the text null, which fails to parse and lands in the
                        // catch.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int responseCode = jsonObject.getInt("response");
                        String message = jsonObject.getString("message");
                        JSONArray broadbandJson = jsonObject.getJSONArray("wallet");

                        // The wallet array is stored before the code is checked, so it replaces
                        // the stored one on any code whenever the key is present; the list on
                        // screen is built only in setupWallets and is not redrawn here.
                        walletStore = WalletStore.getInstance();
                        walletStore.setBroadBandJson(broadbandJson);

                        // Code 1 refreshes txnToken for the next payment attempt, 2001 asks the
                        // user to log in again, and any other code shows the server message.
                        if (responseCode == 1) {
                            walletStore = WalletStore.getInstance();
                            txnToken = jsonObject.getString("txntoken");
                        } else if (responseCode == 2001) {
                            loadingDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(getContext(), requireActivity(), message);
                        } else {
                            DialogHelper2.showMessageDialog(getActivity(), message);
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        DialogHelper2.showMessageDialog(getActivity(),e.getLocalizedMessage());
                    }
                } else {
                    DialogHelper2.showMessageDialog(getActivity(),response.message());
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showMessageDialog(getActivity(),t.getLocalizedMessage());
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * payBill passes the sno from a successful payment as this argument; response 1 must carry a
     * data object with txnid, canumber, amount, operatorname, dateadded and status.
     */
    public void fetchReceipt(String cellNumber) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().getBbpsReceipt("YOUR_API_KEY", MainActivity.loginSession, cellNumber).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int responseCode = jsonObject.getInt("response");

                        if (responseCode == 1) {
                            loadingDialog.dismiss();
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String txnId = dataObject.getString("txnid");
                            String caNumber = dataObject.getString("canumber");
                            String amount = dataObject.getString("amount");
                            String operatorName = dataObject.getString("operatorname");
                            String dateAdded = dataObject.getString("dateadded");
                            String status = dataObject.getString("status");

                            // Create the inner JSON object
                            JSONObject jsonDataObject = new JSONObject();
                            // These keys are the labels the receipt shows; the object is put into
                            // jsonData as JSON text, so the payload holds JSON text inside JSON.
                            jsonDataObject.put("Transaction ID", txnId);
                            jsonDataObject.put("CA Number", caNumber);
                            jsonDataObject.put("Amount", amount);
                            jsonDataObject.put("Date Added", dateAdded);
                            jsonDataObject.put("Status", status);
                            jsonDataObject.put("Operator Name", operatorName);

                            // Create the outer JSON object
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("Module", "PRINTER");
                            resultJson.put("jsonData", jsonDataObject.toString());
                            resultJson.put("appType", "relipay");
                            Bundle bundle = new Bundle();
                            bundle.putString("Data", resultJson.toString());
                            // The receipt screen replaces this one and goes on the back stack.
                            replaceFragment(new ReceiptPrintFragment(),bundle);

                        } else  {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);

                            loadingDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(activity);
                        loadingDialog.dismiss();
                    }
                } else {
                    // Handle error for unsuccessful response
                    loadingDialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Handle network failure
                DialogHelper2.showErrorDialog(activity);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Needs arguments that hold a category and a WalletStore that already holds a wallet array; a
     * null for either throws. A row lacking key, balance or name raises JSONException and is
     * skipped, and the rest keep their order. For a row with balance "12.50", the model gets
     * 12.5f.
     */
    public final void setupWallets() {
        category = getArguments().getString("category");
        walletStore = WalletStore.getInstance();
        walletsJson = walletStore.getBroadBandJson();
        wallets = new ArrayList<>();

        for (int i = 0; i < walletsJson.length(); i++) {
            try {
                JSONObject jsonObject = walletsJson.getJSONObject(i);
                String rowKey = jsonObject.getString("key");
                String balance = jsonObject.getString("balance");
                String name = jsonObject.getString("name");
                walletModel = new RadioModel(rowKey, Float.parseFloat(balance), name);
                wallets.add(walletModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        walletAdapter = new WalletAdapter(requireContext(), wallets, walletSelectListener);
        binding.walletRecycler.setHasFixedSize(true);
        binding.walletRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.walletRecycler.setAdapter(walletAdapter);
    }
    // Reads the fetched bill JSON and operator details from the arguments and fills the bill views
    public final void setupBill() {
        // The listener is attached before parsing, so the pay button still responds if the bill
        // JSON cannot be read.
        binding.payButton.setOnClickListener(this);
        try {
            Bundle bundle = getArguments();
            billFetchJson = bundle.getString("billFetechJSONObject");
            operatorId = bundle.getString("operatorId");
            operatorName = bundle.getString("operatorName");
            canNumber = bundle.getString("canumber");
            txnToken = bundle.getString("txntoken");
            // All three branches read the same fields and differ only in the amount box: enabled
            // for Fastag, disabled for LIC and for every other category.
            if (category.equalsIgnoreCase("LIC")||category.equalsIgnoreCase("Fastag")){
                if (category.equalsIgnoreCase("Fastag")){
                    JSONObject jsonObject  = new JSONObject(billFetchJson);
                    binding.amountInput.setEnabled(true);
                    // optString gives an empty string for an absent key, which the date checks
                    // below rely on.
                    billAmount = jsonObject.optString("billAmount");
                    billNetAmount = jsonObject.optString("billnetamount");
                    billDate = jsonObject.optString("billdate");
                    dueDate = jsonObject.optString("dueDate");
                    acceptPayment = jsonObject.optString("acceptPayment");
                    acceptPartPay = jsonObject.optString("acceptPartPay");
                    cellNumber = jsonObject.optString("cellNumber");
                    userName = jsonObject.optString("userName");
                }else {
                    JSONObject jsonObject  = new JSONObject(billFetchJson);
                    binding.amountInput.setEnabled(false);
                    billAmount = jsonObject.optString("billAmount");
                    billNetAmount = jsonObject.optString("billnetamount");
                    billDate = jsonObject.optString("billdate");
                    dueDate = jsonObject.optString("dueDate");
                    acceptPayment = jsonObject.optString("acceptPayment");
                    acceptPartPay = jsonObject.optString("acceptPartPay");
                    cellNumber = jsonObject.optString("cellNumber");
                    userName = jsonObject.optString("userName");
                }

            }else {
                JSONObject jsonObject  = new JSONObject(billFetchJson);
                binding.amountInput.setEnabled(false);
                billAmount = jsonObject.optString("billAmount");
                billNetAmount = jsonObject.optString("billnetamount");
                billDate = jsonObject.optString("billdate");
                dueDate = jsonObject.optString("dueDate");
                acceptPayment = jsonObject.optString("acceptPayment");
                acceptPartPay = jsonObject.optString("acceptPartPay");
                cellNumber = jsonObject.optString("cellNumber");
                userName = jsonObject.optString("userName");
            }
            // Part payment overrides the branch above: a LIC bill whose acceptPartPay is "true"
            // ends with the amount box enabled.
            if (acceptPartPay.equalsIgnoreCase("true")){
                binding.amountInput.setEnabled(true);
            }
            binding.payTitle.setText("Pay " + operatorName + " Bill");
            binding.cellNumberText.setText(cellNumber);
            // Display values
            if (!billDate.equalsIgnoreCase("")){
                binding.billDateText.setText(billDate);
            }
            else {
                // An empty bill date hides its whole row rather than showing a blank; the due date
                // below works the same way.
                binding.billDateLayout.setVisibility(View.GONE);
            }
            if (!dueDate.equalsIgnoreCase("")){
                binding.dueDateText.setText(dueDate);
            }
            else {
                binding.dueDateLayout.setVisibility(View.GONE);
            }

            // payBill reads the amount back from this box, so an edit made while the box is
            // enabled changes the amount sent.
            binding.amountInput.setText(billAmount);
            binding.acceptPaymentText.setText(acceptPayment);
            binding.userNameText.setText(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onClick passes canNumber here; the trimmed text of the amount box is sent as the amount,
     * along with the raw bill JSON and the current txnToken.
     */
    public final void payBill(String cellNumber) {
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        billAmount = binding.amountInput.getText().toString().trim();
        ApiClient2.getInstance().getApi().payBbpsBill("YOUR_API_KEY",MainActivity.loginSession, cellNumber,operatorId,selectedWallet,billAmount,txnToken,billFetchJson).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The progress dialog closes first on any response; a response that is not
                // successful with code 200 stops here and shows no message.
                dialog.dismiss();
                if (response.isSuccessful() && response.code() == 200) {
                    dialog.dismiss();

                    try {
                        JSONObject apiResponse = new JSONObject(String.valueOf(response.body()));
                        String walletMsg = apiResponse.getString("message");
                        int walletCode = apiResponse.getInt("response");
                        // Code 1 offers a receipt for the sno in the body; inside onClick the
                        // listener's own dialog parameter hides the outer progress dialog's name.
                        if (walletCode == 1) {
                            String requestId = apiResponse.getString("sno");

                            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                    .setTitle(walletMsg)
                                    .setMessage("Message")
                                    .setPositiveButton("Generate Receipt", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            fetchReceipt(requestId);
                                        }
                                    })
                                    .setNegativeButton("OK", null)
                                    .show();

                        } else if (walletCode == 2001) {
                            DialogHelper2.showLoginRedirectDialog(requireContext(), getActivity(), walletMsg );
                            dialog.dismiss();
                        } else {
                            // Any other code reloads the wallets, which also refreshes txnToken on
                            // response 1, before showing the server message; onFailure does the
                            // same.
                            fetchWallets(category);
                            DialogHelper2.showMessageDialog(getActivity(), walletMsg);
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        DialogHelper2.showErrorDialog(requireActivity());
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                fetchWallets(category);
                DialogHelper2.showErrorDialog(requireActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Gives the new fragment the bundle, swaps it into R.id.container and records the swap on the
     * back stack under the text "null", so Back returns to this screen.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("null");
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Paying needs a wallet chosen in the list; without one a prompt is shown and no call is
        // made.
        if (v == binding.payButton) {
            if (walletSelected) {
                payBill(canNumber);
            } else {
                DialogHelper2.showMessageDialog(getActivity(), "Please Select Wallet");
            }

        }

    }
}
