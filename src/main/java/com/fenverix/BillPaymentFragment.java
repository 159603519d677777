/*
 * Shows a fetched bill as label and value rows and lets the user pick a wallet. It posts the
 * payment through ApiClient2 and, on success, fetches a receipt and hands it to
 * ReceiptPrintFragment. onCreate sets radioListener first, so the listener is ready when
 * onCreateView calls populateBillDetails, which reads the arguments into fields, builds the wallet
 * list with that listener and fills the rows. A tap on payButton runs validateInputs, then
 * payBill, which reads walletType, caNumber, operatorId, txnToken and billFetchObject from those
 * fields. A server response of 1 opens a dialog whose Generate Receipt button calls
 * fetchPrintableReceipt, and that method's success path calls replaceFragment.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the fetched bill and a wallet picker, submits the payment, then offers a printable
 * receipt. getArguments() must supply walletArray and billFetchObject as JSON strings, plus
 * isPartPay, acceptPayment, amount, caNumber, txnToken and operatorId.
 */
public class BillPaymentFragment extends Fragment {

    /**
     * Set in onCreateView; fetchPrintableReceipt builds its progress dialog from it.
     */
    public Context context;
    /**
     * Set in onCreateView before populateBillDetails runs, so the dialogs shown there and in the
     * callbacks have a host.
     */
    public Activity activity;
    public BillDetailsBinding binding;
    /**
     * Empty until radioListener reports a choice; validateInputs treats empty as no wallet
     * selected, and payBill sends the value as it stands.
     */
    public String walletType = "";
    /**
     * Created in onCreate and passed to WalletAdapter in setupWalletList; each report overwrites
     * walletType.
     */
    public WalletSelectListener radioListener;
    public String caNumber;
    public String operatorId;
    /**
     * Starts as the amount argument, then payBill replaces it with the trimmed field text, so an
     * edited part payment is what gets sent.
     */
    public String amount;
    public boolean isPartPay;
    public boolean acceptPayment;
    public String txnToken;
    /**
     * Raw bill JSON string, sent unchanged by payBill; billFetchJson is its parsed form and is
     * read only to build the display rows.
     */
    public String billFetchObject;
    public JSONObject billFetchJson;
    public JSONArray walletArray;


    /**
     * Attaches the bundle as the new fragment's arguments and swaps it into R.id.container, adding
     * the transaction to the back stack so Back returns to this screen. It calls getActivity(), so
     * it must run while the fragment is attached; the receipt callback checks isAdded before
     * reaching it.
     */
    public final void replaceFragment(Fragment f, Bundle bundle) {
        f.setArguments(bundle);


        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, f);
        fragmentTransaction.addToBackStack("null");
        fragmentTransaction.commit();

    }


    /**
     * Builds one RadioModel per wallet entry and shows them in a horizontal list. Each entry needs
     * key, balance and name; an entry that fails to parse is logged and skipped, so an array of
     * three whose second entry lacks balance shows two wallets. The balance double is narrowed to
     * float for RadioModel.
     */
    public final void setupWalletList(JSONArray walletArray) {
        binding.walletList.setHasFixedSize(true);
        binding.walletList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        List<RadioModel> modelList = new ArrayList<>();

        for (int i = 0; i < walletArray.length(); i++) {
            try {
                JSONObject obj = walletArray.getJSONObject(i);
                String key = obj.getString("key");
                double balance = obj.getDouble("balance");
                String name = obj.getString("name");
                modelList.add(new RadioModel(key, (float) balance, name));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        WalletAdapter adapter = new WalletAdapter(getContext(), modelList, radioListener);
        binding.walletList.setAdapter(adapter);

    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The binding, context and activity must be set before populateBillDetails, which writes
        // into the binding's views and shows dialogs on activity.
        binding = BillDetailsBinding.inflate(inflater, container, false);
        context = requireContext();
        activity = requireActivity();
        populateBillDetails();

        // payBill runs only after validateInputs passes, so a blank amount or missing wallet never
        // reaches the server.
        binding.payButton.setOnClickListener(v -> {
            if (validateInputs()) {
                payBill();
            }
        });

        return binding.getRoot();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this listener exists by the time setupWalletList
        // hands it to the adapter.
        radioListener = this::setWalletType;
    }

    private void setWalletType(String walletTpe) {
        this.walletType = walletTpe;
    }


    /**
     * Checks the amount first: a blank or whitespace-only amount sets a Required error on the
     * field and returns false without looking at the wallet. With an amount present, an empty
     * walletType shows a dialog and also returns false, so true means both are set.
     */
    public final boolean validateInputs() {
        boolean status = false;
        if (!TextUtils.isEmpty(binding.amountField.getText().toString().trim())) {
            if (!walletType.equalsIgnoreCase(""))
                status = true;
            else
                DialogHelper2.showMessageDialog(activity, "Please select wallet.");

        } else {
            binding.amountField.setError("Required");
            binding.amountField.requestFocus();
        }
        return status;
    }

    /**
     * Works in two phases. The first reads the arguments into fields, sets up the wallet list and
     * amount field, and collects the bill fields; missing arguments or any exception there shows
     * the error dialog and returns before any row is drawn. The second turns each collected field
     * into one row, and a failure there shows the error dialog while leaving rows already added in
     * place. setupWalletList runs early, so the wallet list can already be on screen when later
     * parsing fails.
     */
    public final void populateBillDetails() {

        // Parallel lists: keys and values are appended together, so index i in one matches index i
        // in the other.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();


        try {
            if (getArguments() != null) {

                String walletArray = getArguments().getString("walletArray");

                // A malformed walletArray string throws and lands in the catch below.
                this.walletArray = new JSONArray(walletArray);
                setupWalletList(this.walletArray);

                // Bundle.getBoolean gives false for an absent key, so a missing flag takes the
                // non-part-pay branch, and the acceptPayment branch is not taken.
                isPartPay = getArguments().getBoolean("isPartPay");
                acceptPayment = getArguments().getBoolean("acceptPayment");

                amount = getArguments().getString("amount");
                caNumber = getArguments().getString("caNumber");
                txnToken = getArguments().getString("txnToken");
                operatorId = getArguments().getString("operatorId");

                binding.amountField.setText(amount);

                // With part payment the amount field becomes editable and partPayView is shown;
                // otherwise the field keeps the fetched amount and cannot take focus by touch.
                if (isPartPay) {
                    binding.partPayView.setVisibility(View.VISIBLE);
                    binding.amountField.setClickable(true);
                    binding.amountField.setFocusableInTouchMode(true);

                } else {
                    binding.amountField.setClickable(false);
                    binding.amountField.setFocusableInTouchMode(false);
                    binding.partPayView.setVisibility(View.GONE);
                }


                if (acceptPayment) {
                    binding.payButton.setVisibility(View.VISIBLE);
                } else
                    binding.payButton.setClickable(false);

                billFetchObject = getArguments().getString("billFetchObject");

                // A malformed billFetchObject throws here, after the wallet list and amount field
                // have already been set.
                billFetchJson = new JSONObject(billFetchObject);


                Iterator<String> keyIter = billFetchJson.keys();

                // keep only filled-in fields, without the payment flags
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    // getString turns non-string values into text, and a JSON null comes out as
                    // the word null, which the next check drops. For example,
                    // {"billAmount":"450","dueDate":"","acceptPayment":"Y"} keeps only billAmount.
                    String value = billFetchJson.getString(key);
                    if (!value.equalsIgnoreCase("") && !value.equalsIgnoreCase("null")) {
                        if(!(key.equalsIgnoreCase("acceptPayment") || key.equalsIgnoreCase("acceptPartPay") || key.equalsIgnoreCase("bill_partial"))) {
                            keys.add(key);
                            values.add(value);
                        }
                    }

                }
            } else {
                DialogHelper2.showErrorDialog(activity);
                return;
            }

        } catch (Exception ex) {
            DialogHelper2.showErrorDialog(activity);
            return;
        }


        try {

            // Each kept field becomes one horizontal row, with the label on the left and the value
            // on the right.
            for (int i = 0; i < keys.size(); i++) {

                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 0, 10);

                // Zero width with weight 1 splits the row evenly between label and value; the same
                // params object is used for both TextViews.
                LinearLayout.LayoutParams paramsRowKey = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                paramsRowKey.setMargins(20, 0, 20, 0);

                LinearLayout row = new LinearLayout(requireContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(layoutParams);

                String text = keys.get(i);

                // map the field keys to readable labels
                try {
                    // Matching ignores case, and camelCase and snake_case keys map to the same
                    // labels: bill_customer and userName both become User Name. A key with no
                    // match is shown as received.
                    if (text.equalsIgnoreCase("billNumber")) {
                        text = "CA Number";
                    } else if (text.equalsIgnoreCase("billAmount")) {
                        text = "Bill Amount";
                    } else if (text.equalsIgnoreCase("billsurcharge")) {
                        text = "Bill Sub Charges";
                    } else if (text.equalsIgnoreCase("billnetamount")) {
                        text = "Bill Net Amount";
                    } else if (text.equalsIgnoreCase("billdate")) {
                        text = "Bill Date";
                    } else if (text.equalsIgnoreCase("dueDate")) {
                        text = "Due Date";
                    } else if (text.equalsIgnoreCase("maxBillAmount")) {
                        text = "Maximum Bill Amount";
                    } else if (text.equalsIgnoreCase("minBillAmount")) {
                        text = "Minimum Bill Amount";
                    } else if (text.equalsIgnoreCase("statusMessage")) {
                        text = "Remarks";
                    } else if (text.equalsIgnoreCase("cellNumber")) {
                        text = "Cell / CA Number";
                    } else if (text.equalsIgnoreCase("userName")) {
                        text = "User Name";

                    } else if (text.equalsIgnoreCase("bill_number")) {
                        text = "CA Number";
                    } else if (text.equalsIgnoreCase("bill_amount")) {
                        text = "Bill Amount";
                    } else if (text.equalsIgnoreCase("bill_date")) {
                        text = "Bill Date";
                    } else if (text.equalsIgnoreCase("due_date")) {
                        text = "Due Date";
                    } else if (text.equalsIgnoreCase("bill_customer")) {
                        text = "User Name";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                TextView key = new TextView(requireContext());
                key.setLayoutParams(paramsRowKey);
                key.setGravity(Gravity.START);
                key.setTextSize(12);
                key.setTypeface(Typeface.DEFAULT_BOLD);
                key.setTextColor(requireContext().getColor(R.color.colorLightGray));
                key.setText(text);

                // Falls back to the label if the lookup fails; because both lists grow together,
                // values.get(i) finds the matching value.
                String valueTV = text;

                try {
                    valueTV = values.get(i);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                TextView value = new TextView(requireContext());
                value.setLayoutParams(paramsRowKey);
                value.setGravity(Gravity.END);
                value.setTextSize(12);
                value.setTypeface(Typeface.DEFAULT_BOLD);
                value.setTextColor(requireContext().getColor(R.color.black));
                value.setText(valueTV);

                row.addView(key);
                row.addView(value);


                // Rows are appended in the order the keys came from billFetchJson.
                binding.billDetailsContainer.addView(row);

            }


        } catch (Exception ex) {
            DialogHelper2.showErrorDialog(activity);

        }
    }

    /**
     * Sends the payment with the current form values and shows the outcome. Both callbacks close
     * the dialog from DialogUtils.createProgressDialog before returning.
     */
    public final void payBill() {

        AlertDialog mp = DialogUtils.createProgressDialog(getContext());

        amount = binding.amountField.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", "YOUR_API_TOKEN");
            jsonObject.put("loginsession", MainActivity.loginSession);
            jsonObject.put("ca_number", caNumber);
            jsonObject.put("operator", operatorId);
            jsonObject.put("wallet_type", walletType);
            jsonObject.put("amount", amount);
            jsonObject.put("txntoken", txnToken);

        } catch (JSONException exception) {
        }

        new StringBuilder().append("payBill: ").append(jsonObject);

        // Sends each field separately, plus the raw billFetchObject. The call is queued
        // asynchronously, and Retrofit delivers the callbacks on the main thread, so they can
        // arrive after the fragment has left.
        ApiClient2.getInstance().getApi().payBbpsBill("YOUR_API_TOKEN",
                MainActivity.loginSession,
                caNumber,operatorId,walletType,amount,txnToken,billFetchObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    mp.dismiss();
                    return;
                }
                // The Gson body is turned into text and re-parsed with org.json. A null body
                // becomes the text null, fails to parse and ends at the generic error dialog
                // below.
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(String.valueOf(response.body()));
                        String message = obj.getString("message");
                        // A response of 1 shows the message with a receipt option; any other value
                        // shows only the server's message.
                        if (obj.getInt("response") == 1) {


                            // sno is the transaction number that fetchPrintableReceipt asks the
                            // server for.
                            final String sno = obj.getString("sno");
                             // Not cancelable, so the user must pick Generate Receipt or OK; OK
                             // just closes the dialog.
                             new androidx.appcompat.app.AlertDialog.Builder(getContext()).setMessage(message).setTitle("Message").setCancelable(false).setPositiveButton("Generate Receipt", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    fetchPrintableReceipt(sno);
                                }
                            }).setNegativeButton("OK", null).show();

                        } else {

                            DialogHelper2.showMessageDialog(activity,message);
                        }
                        // Returning here keeps the generic error dialog below from showing after a
                        // parsed reply.
                        mp.dismiss();
                        return;
                    } catch (JSONException jSONException) {
                    }
                }
                // Reached on a non-2xx status, or when the body can't be parsed or lacks message
                // or response.
                DialogHelper2.showErrorDialog(requireActivity());
                mp.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (!isAdded()) {
                    mp.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(requireActivity());
                mp.dismiss();
            }


        });

    }

    /**
     * Fetches the receipt for a transaction number. On response 1 it wraps the data object in a
     * print payload and replaces this screen with ReceiptPrintFragment. It uses the context field,
     * so onCreateView must have run.
     */
    public final void fetchPrintableReceipt(String txnNo) {
        final AlertDialog mp = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().getBbpsReceipt("YOUR_API_TOKEN",
                MainActivity.loginSession,txnNo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> res) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    mp.dismiss();
                    return;
                }
                if (res.isSuccessful()) {
                    try {


                        JSONObject obj = new JSONObject(String.valueOf(res.body()));

                        if (obj.getInt("response") == 1) {

                            // data must be a JSON object; if it is missing, the JSONException
                            // branch shows the error dialog.
                            JSONObject data = obj.getJSONObject("data");
                            mp.dismiss();

                            // The receipt data goes into the payload as a JSON string, and the
                            // whole payload is passed as one string under the Data argument.
                            JSONObject printData = new JSONObject();

                            Bundle bundle = new Bundle();
                            printData.put("Module", "PRINTER");
                            printData.put("jsonData", data.toString());
                            printData.put("appType", "relipay");
                            bundle.putString("Data", printData.toString());
                            ReceiptPrintFragment printFragment = new ReceiptPrintFragment();

                            replaceFragment(printFragment, bundle);

                        } else {
                            String message = obj.getString("message");
                            DialogHelper2.showMessageDialog(activity,message);
                            mp.dismiss();
                        }

                    } catch (JSONException je) {
                        DialogHelper2.showErrorDialog(activity);
                        mp.dismiss();
                    }

                } else {
                    // A non-2xx reply shows the HTTP status message from Retrofit's
                    // Response.message().
                    mp.dismiss();
                    DialogHelper2.showMessageDialog(activity,res.message());
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable f) {
                // A failed call shows the generic error dialog.
                DialogHelper2.showErrorDialog(activity);
                mp.dismiss();
            }
        });
    }


}
