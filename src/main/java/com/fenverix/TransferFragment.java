/*
 * A confirmation screen for a money transfer. onCreateView reads the transfer details from the
 * fragment arguments, fills the summary labels and the wallet list, and limits the transfer type
 * when the bank's IMPS status is "0". Tapping the submit view checks that both a transfer type and
 * a wallet are chosen, then sends the transaction. A successful response offers either a receipt,
 * which is fetched and opened in ReceiptPrintFragment, or a return to the previous screen. The
 * wallet listener is created in onCreate, which runs before onCreateView, so it exists by the time
 * populateWallets passes it to the adapter.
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
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferFragment extends Fragment {

    /**
     * Inflated in onCreateView. bindArguments and populateWallets write into it, so both must run
     * after inflation.
     */
    public ListScreenBinding binding;
    public Context context;
    public Activity activity;
    public String bankName, accountNo, beneName, charges;
    /**
     * Replaced by the "impsstatus" argument in bindArguments before onCreateView checks it.
     */
    public String impsStatus = "";
    public String beneId;
    public String reference;
    public String walletArray;
    public String amount;
    public String remitterName;
    public String remitterMobile;
    public String ifscCode;
    public String remitterId;
    /**
     * "select" means nothing has been chosen yet. The click handler compares both fields against
     * it, ignoring case.
     */
    public String transferType = "select";
    public String walletType = "select";
    /**
     * These four values are parsed from the "responseObject" argument. They stay null if that
     * parsing fails, and they are still passed to the transaction call.
     */
    public String bankId;
    public String bankDisplayName;
    public String txnId;
    public String orderId;
    public WalletSelectListener walletSelectionListener;
    /**
     * Filled only when the denomination feature is on. Otherwise both go to the server as empty
     * strings.
     */
    public String otp = "", numberOfNotes = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wallet taps in the adapter store the chosen wallet key here. Until a tap happens,
        // walletType stays "select".
        walletSelectionListener = new WalletSelectListener() {
            @Override
            public void onWalletSelected(String wallet) {
                setWalletType(wallet);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        // context and activity must be set before hideKeyboard, which uses both.
        context = getContext();
        activity = getActivity();
        hideKeyboard();
        bindArguments();

        binding.subtitleView.setOnClickListener(v -> {
            // Determine transfer type based on selected radio button
            if (binding.firstRadio.isChecked()) {
                transferType = "IMPS";
            } else if (binding.secondRadio.isChecked()) {
                transferType = "NEFT";
            }

            // The transfer type is checked before the wallet. For example, with neither chosen,
            // only the "Please select Transfer type" message appears.
            if (!transferType.equalsIgnoreCase("select")) {
                if (!walletType.equalsIgnoreCase("select")) {
                    submitTransfer();
                } else {
                    Toast.makeText(context, "Please select Wallet type", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please select Transfer type", Toast.LENGTH_SHORT).show();
            }
        });

        // A status of "0" means IMPS is off for this bank. IMPS is disabled and unchecked, NEFT is
        // preselected, and a Hindi note explains that the transaction will stay parked until IMPS
        // service resumes.
        if (impsStatus.equalsIgnoreCase("0")) {
            binding.priceView.setVisibility(View.VISIBLE);
            binding.firstRadio.setEnabled(false);
            binding.firstRadio.setClickable(false);
            binding.firstRadio.setChecked(false);
            binding.secondRadio.setChecked(true);
            binding.priceView.setText("नोट: " + bankName + " की IMPS सेवा अभी बंद है| यदि आप फिर भी प्रोसेस करते है तो आपकी ट्रॅन्सॅक्षन Parked रहेंगी एवम् जब IMPS सेवा चालू होगी तो प्रोसेस हों जाएँगी|");
        } else {
            // Any status other than "0" keeps IMPS available
            impsStatus.equalsIgnoreCase("1");
            // Hides the parked-transaction note and makes IMPS selectable again.
            binding.priceView.setVisibility(View.GONE);
            binding.firstRadio.setEnabled(true);
            binding.firstRadio.setClickable(true);
        }

        return binding.getRoot();
    }

    private void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    /**
     * Shows a progress dialog and sends the transfer with every field gathered in bindArguments,
     * plus the chosen transfer type, wallet, and optional OTP and note count. The session values
     * come from static fields on other screens.
     */
    public final void submitTransfer() {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().processDmtYesBankTransaction(OnboardingFragment.apiKey,
                        MainActivity.loginSession, amount, remitterId, beneId, reference, transferType, walletType,
                        txnId, orderId, bankDisplayName, bankId, otp, numberOfNotes)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Converts the Gson body into an org.json object through its text.
                                // A null body becomes the text "null", which does not parse as an
                                // object and ends up in the JSONException branch.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                // All three keys are required. If any is missing, a JSONException
                                // is thrown and the generic error dialog is shown.
                                int responseCode = jsonObject.getInt("response");
                                String message = jsonObject.getString("message");
                                boolean status = jsonObject.getBoolean("status");

                                // Success needs both response 1 and status true. Code 2001 sends
                                // the user to log in again, and anything else shows the server
                                // message. For example, response 1 with status false falls through
                                // to the generic message dialog.
                                if (responseCode == 1 && status) {
                                    // This server-assigned id shadows the txnId field and is the
                                    // one used to fetch the receipt.
                                    String txnId = jsonObject.getString("txnId");
                                    // The dialog is not cancelable, so the user must pick either
                                    // the receipt or OK.
                                    new androidx.appcompat.app.AlertDialog.Builder(context)
                                            .setMessage(message)
                                            .setTitle("Message")
                                            .setCancelable(false)
                                            .setPositiveButton("Generate Receipt", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    MainActivity.isHomeScreen = false;
                                                    printTransactionReceipt(txnId, "");
                                                }
                                            }).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    MainActivity.isHomeScreen = false;
                                                    // Returns to the screen that opened this fragment.
                                                    getActivity().getSupportFragmentManager().popBackStack();
                                                }
                                            })
                                            .show();
                                } else if (responseCode == 2001) {
                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                                } else {
                                    DialogHelper2.showMessageDialog(getActivity(), message);
                                }
                                // The progress dialog is closed after whichever of the three
                                // result dialogs was shown.
                                loadingDialog.dismiss();
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(getActivity());
                                loadingDialog.dismiss();
                            }
                        } else {
                            loadingDialog.dismiss();
                            // On an HTTP error status, shows the response's status message.
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached on network errors or when the call cannot complete. The progress
                        // dialog is still closed.
                        DialogHelper2.showErrorDialog(getActivity());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the receipt for a transaction id and flattens it into the printer bundle. The
     * txtMessage argument is not read.
     */
    public final void printTransactionReceipt(String txnId, String txtMessage) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().getDmtYesBankReceipt(OnboardingFragment.apiKey, MainActivity.loginSession, txnId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                int responseCode = jsonObject.getInt("response");

                                // Only response 1 carries "data". Any other code shows the
                                // server's "message" instead.
                                if (responseCode == 1) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    JSONObject transaction = dataObject.getJSONObject("transaction");
                                    // All ten transaction keys are required. If any is missing,
                                    // the JSONException branch runs and no receipt screen opens.
                                    String txnidValue = transaction.getString("txnid");
                                    String remitternameVal = transaction.getString("remittername");
                                    String mobilenoValue = transaction.getString("mobile");
                                    String benenameValue = transaction.getString("benename");
                                    String acnoValue = transaction.getString("acno");
                                    String banknameValue = transaction.getString("bankname");
                                    String amountValue = transaction.getString("amount");
                                    String utrValue = transaction.getString("utr");
                                    String statusValue = transaction.getString("status");
                                    String addeddateValue = transaction.getString("addeddate");

                                    String txtStatus = "";
                                    // Maps the numeric status to a label, so "3" becomes "TSF to
                                    // Bank". Any value outside 0 to 5 leaves the label empty.
                                    if (statusValue.equalsIgnoreCase("0")) {
                                        txtStatus = "Refunded";
                                    } else if (statusValue.equalsIgnoreCase("1")) {
                                        txtStatus = "Success";
                                    } else if (statusValue.equalsIgnoreCase("2")) {
                                        txtStatus = " Cancel Transaction";
                                    } else if (statusValue.equalsIgnoreCase("3")) {
                                        txtStatus = "TSF to Bank";
                                    } else if (statusValue.equalsIgnoreCase("4")) {
                                        txtStatus = "Hold";
                                    } else if (statusValue.equalsIgnoreCase("5")) {
                                        txtStatus = "Claim Refund";
                                    }

                                    // Keys are written exactly as shown, including the trailing
                                    // space in "Status ".
                                    JSONObject reportJson = new JSONObject();
                                    reportJson.put("Date", addeddateValue);
                                    reportJson.put("UTR", utrValue);
                                    reportJson.put("Amount", amountValue);
                                    reportJson.put("Mobile", mobilenoValue);
                                    reportJson.put("Txn ID", txnidValue);
                                    reportJson.put("Status ", txtStatus);
                                    reportJson.put("Account No", acnoValue);
                                    reportJson.put("Bene Name", benenameValue);
                                    reportJson.put("Bank Name", banknameValue);
                                    reportJson.put("Remitter Name", remitternameVal);
                                    reportJson.put("Report Type", "YES DMT");

                                    // The report is stored as a JSON string inside the outer
                                    // object, so it is encoded twice: once on its own and again as
                                    // a field of routeJson.
                                    JSONObject routeJson = new JSONObject();
                                    routeJson.put("Module", "PRINTER");
                                    routeJson.put("jsonData", reportJson.toString());
                                    routeJson.put("appType", "relipay");

                                    Bundle bundle = new Bundle();
                                    // The whole route object travels to the next fragment as a
                                    // single string under "Data".
                                    bundle.putString("Data", routeJson.toString());

                                    // Closed before the fragment switch so the dialog does not
                                    // outlive this screen's transaction.
                                    loadingDialog.dismiss();
                                    showFragment(new ReceiptPrintFragment(), bundle);
                                } else {
                                    String message = jsonObject.getString("message");
                                    DialogHelper2.showMessageDialog(activity, message);
                                    loadingDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(activity);
                                loadingDialog.dismiss();
                            }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        DialogHelper2.showErrorDialog(activity);
                        loadingDialog.dismiss();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    public final void bindArguments() {
        // The fragment must be created with an arguments Bundle. Any key that is absent leaves its
        // field null.
        charges = getArguments().getString("charges");
        reference = getArguments().getString("reference");
        walletArray = getArguments().getString("walletArray");
        amount = getArguments().getString("amount");
        remitterName = getArguments().getString("remitterName");
        remitterMobile = getArguments().getString("remitterMobileNo");
        beneName = getArguments().getString("beneName");
        beneId = getArguments().getString("beneId");
        bankName = getArguments().getString("bankName");
        accountNo = getArguments().getString("accountNo");
        ifscCode = getArguments().getString("ifsc");
        remitterId = getArguments().getString("remitterid");
        // Set here because onCreateView reads impsStatus right after bindArguments returns.
        impsStatus = getArguments().getString("impsstatus");

        // "message" is shown before the nested objects are read, so it still appears if a later
        // key is missing. A missing "bank", "remitter" or "benificiary" object stops parsing
        // before bankId, bankDisplayName, txnId and orderId are set, and the exception is only
        // printed.
        try {
            String responseData = getArguments().getString("responseObject");
            JSONObject jsonObject = new JSONObject(responseData);
            String message = jsonObject.getString("message");
            binding.quantityView.setText(message);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONObject bankObj = dataObj.getJSONObject("bank");
            JSONObject remitterObj = dataObj.getJSONObject("remitter");
            JSONObject beneObj = dataObj.getJSONObject("benificiary");
            bankId = bankObj.getString("id");
            bankDisplayName = bankObj.getString("bankname");
            txnId = dataObj.getString("txnId");
            orderId = dataObj.getString("orderId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If walletArray is not valid JSON, populateWallets never runs, so no adapter is
            // attached and no wallet can be chosen.
            JSONArray walletJsonArray = new JSONArray(walletArray);
            populateWallets(walletJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The charges string is shown twice: once with a "Charges" prefix and once with a rupee
        // sign.
        binding.fourthLabel.setText("Charges " + charges);
        binding.seventhLabel.setText(remitterName);
        binding.eighthLabel.setText(remitterMobile);
        binding.thirdLabel.setText(beneName);
        binding.secondLabel.setText(bankName);
        binding.firstLabel.setText(accountNo);
        binding.sixthLabel.setText(ifscCode);
        binding.titleView.setText("₹ " + amount);
        binding.fifthLabel.setText("₹ " + charges);

        // The denomination flag is a static value on HomeFragment. When it is off, otp and
        // numberOfNotes keep their empty defaults.
        if (HomeFragment.dmtDenominationEnabled) {
            otp = getArguments().getString("otp");
            // An empty OTP hides the note-count container. Otherwise the "numberofnotes" argument
            // is read and shown.
            if (otp.equalsIgnoreCase("")) {
                binding.container.setVisibility(View.GONE);
                binding.detailView.setText("");
            } else {
                numberOfNotes = getArguments().getString("numberofnotes");
                binding.container.setVisibility(View.VISIBLE);
                binding.detailView.setText(numberOfNotes);
            }
        }
    }

    public final void hideKeyboard() {
        // Every exception is swallowed, including the case where no view has focus and
        // getCurrentFocus returns null, so opening the screen never fails here.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the receipt screen in R.id.container with the bundle built in
     * printTransactionReceipt.
     */
    public final void showFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in R.id.container and records the change under the "AePs"
        // back-stack name, so pressing back returns to this screen.
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack("AePs");
        transaction.commit();
    }

    /**
     * Builds a horizontal wallet list. Each entry needs "key", "balance" and "name". A malformed
     * entry is printed and skipped while the rest are kept. Balances are narrowed from double to
     * float, so a value like 1234.56 is stored with float precision.
     */
    public final void populateWallets(JSONArray jsonArray) {
        binding.recyclerList.setHasFixedSize(true);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<RadioModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String keyValue = jsonObject.getString("key");
                float balanceValue = (float) jsonObject.getDouble("balance");
                String nameValue = jsonObject.getString("name");
                list.add(new RadioModel(keyValue, balanceValue, nameValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter receives the listener from onCreate, which is how a wallet tap updates
        // walletType for the submit check.
        WalletAdapter walletAdapter = new WalletAdapter(getContext(), list, walletSelectionListener);
        binding.recyclerList.setAdapter(walletAdapter);
    }
}
