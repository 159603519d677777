/*
 * Drives a utility-bill payment form. When the view is created, the form is filled from a JSON
 * argument holding a transaction token, the operators and the wallets. Picking a biller on the
 * selection screen fires a callback that stores that operator's fields, shows or hides up to three
 * extra inputs and sets the button to "View Bill" or "Pay Bill". A tap on the button validates the
 * inputs and either fetches the bill, handing it to a follow-up screen, or pays directly. A
 * successful payment can then fetch a receipt and open a print screen. The operator fields set by
 * the callback are read later by the click handler and the network calls, so a biller must be
 * picked before either request is useful.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentFragment2 extends Fragment {

    /**
     * View binding inflated in onCreateView. Every method that touches widgets depends on it, so
     * none of them may run before the view exists.
     */
    public BillPaymentBinding binding;
    public Activity activity;
    public ArrayList<CommonListModel> operators;

    /**
     * Copied from the chosen operator by the biller callback. operatorName starts as "" so that
     * validateInputs can tell that no operator has been picked yet.
     */
    public String txnToken, operatorId, operatorName = "", category, viewBill, regex, displayName;
    // The adN name fields hold the operator's field name after selection and the entered value after submit
    public String ad1DisplayName, ad1Name, ad1Regex;
    public String ad2DisplayName, ad2Name, ad2Regex;
    public String ad3DisplayName, ad3Name, ad3Regex;

    /**
     * Trimmed CA input, captured on each button tap and then sent by both fetchBill and payBill.
     */
    public String caNumber;

    public JSONObject responseJson;
    /**
     * Kept from the arguments so the wallet list can be handed unchanged to the bill screen that
     * fetchBill opens.
     */
    public JSONArray walletArray;
    public Context context;
    /**
     * Recorded by the biller callback so that the click handler only demands values for the extra
     * inputs actually on screen.
     */
    public boolean ad1Visible, ad2Visible, ad3Visible;

    /**
     * An empty value means no wallet has been chosen. The pay path refuses to proceed until the
     * wallet adapter's listener replaces it.
     */
    public String walletType = "";
    public WalletSelectListener radioListener;


    private void setWalletType(String walletType) {
        this.walletType = walletType;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onCreate runs before onCreateView, which is where setupWallets passes
        // this listener to the wallet adapter.
        radioListener = new WalletSelectListener() {
            @Override
            public void onWalletSelected(String type) {
                setWalletType(type);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BillPaymentBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();

        // Runs after inflate, since loadSetData and setupWallets write to binding. It also runs
        // before the click handlers are attached.
        loadSetData();
        handleClickEvents();

        return binding.getRoot();
    }

    public final void fetchBill() {

        // Shown before the request. Every outcome of the callback below ends by dismissing it.
        AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());
        RetailerApi service = ApiClient2.getInstance().getApi();
        String token = "YOUR_API_TOKEN";
        String loginsession = MainActivity.loginSession;
        String operator = this.operatorId;
        String ca = caNumber;
        String cat = category;
        String adone = this.ad1Name;
        String adtwo = this.ad2Name;
        String adthree = this.ad3Name;

        // The session comes before the token here, while getBbpsReceipt and payBbpsBill take the
        // token first. The three ad values are whatever the user typed, because the click handler
        // overwrote the adN name fields.
        Call<JsonObject> call = service.fetchBbpsBill(loginsession, token, operator, ca, cat, adone, adtwo, adthree);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and parsed again with org.json. A
                        // null body becomes "null", which is not an object, so parsing throws and
                        // the generic error path below runs.
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        String msg = responseObject.getString("message");

                        // A code of 1 means the bill was found. Any other code shows the server's
                        // message instead.
                        if (responseObject.getInt("response") == 1) {

                            String amount = responseObject.getString("amount");

                            // When the key is absent, the flag falls back to false, and so does
                            // the part-payment flag below.
                            boolean accept_payment = responseObject.has("acceptPayment") ? responseObject.optBoolean("acceptPayment") : false;


                            boolean isPartPay = responseObject.has("partpay") ? responseObject.optBoolean("partpay") : false;

                            JSONObject bill_fetch;

                            // The bill comes back either as a single object or as an array. For an
                            // array only the first entry is used, and an empty array throws, which
                            // leads to the error dialog.
                            if (responseObject.get("bill_fetch") instanceof JSONObject) {
                                bill_fetch = responseObject.getJSONObject("bill_fetch");
                            } else {
                                bill_fetch = responseObject.getJSONArray("bill_fetch").getJSONObject(0);
                            }

                            // Everything the next screen needs goes into its arguments: the bill,
                            // the wallets, the amount, the account, the operator and the
                            // transaction token.
                            Bundle args = new Bundle();
                            args.putString("billFetchObject", bill_fetch.toString());
                            args.putString("walletArray", walletArray.toString());
                            args.putString("amount", amount);
                            args.putString("caNumber", caNumber);
                            args.putString("operatorId", operatorId);
                            args.putString("txnToken", txnToken);
                            args.putBoolean("isPartPay", isPartPay);
                            args.putBoolean("acceptPayment", accept_payment);
                            replaceFragment(new BillPaymentFragment(), args);

                        } else {
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        // The early return keeps the generic error dialog below from also
                        // appearing after a handled reply.
                        progressDialog.dismiss();
                        return;
                    } catch (JSONException ignored) {
                    }
                }
                // Reached only when the HTTP status is unsuccessful or when reading the JSON
                // threw.
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * sno is the reference returned by a successful payment. It is sent as the receipt type
     * parameter.
     */
    public final void fetchReceipt(String sno) {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);

        RetailerApi service = ApiClient2.getInstance().getApi();
        String token = "YOUR_API_TOKEN";
        String session = MainActivity.loginSession;
        String type = sno;
        Call<JsonObject> call = service.getBbpsReceipt(token, session, type);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {

                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));

                        if(responseObject.getInt("response") == 1) {

                            JSONObject data = responseObject.getJSONObject("data");

                            // Dismissed before navigating, so the dialog does not stay over the
                            // print screen.
                            progressDialog.dismiss();

                            // Wraps the receipt inside a print request. The receipt is stored as a
                            // JSON string under jsonData, not as a nested object.
                            JSONObject printData = new JSONObject();
                            printData.put("Module", "PRINTER");
                            printData.put("jsonData", data.toString());
                            printData.put("appType", "relipay");

                            Bundle args = new Bundle();
                            args.putString("Data", printData.toString());
                            replaceFragment(new ReceiptPrintFragment(), args);
                        } else {
                            String message = responseObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e){
                        DialogHelper2.showErrorDialog(activity);
                        progressDialog.dismiss();
                    }

                } else {
                    // An HTTP error shows the response's status message, not the generic error
                    // dialog.
                    progressDialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                DialogHelper2.showErrorDialog(activity);
                progressDialog.dismiss();
            }


        });
    }

    /**
     * Fills the operator list and wallets from the "responseObject" argument. Every operator key
     * is read with getString, so one missing key stops the loop. Operators read before it are
     * kept, and the wallets, which are set up before the loop, stay listed.
     */
    public final void loadSetData() {
        try {
            if (getArguments() != null) {

                String jsonString = getArguments().getString("responseObject");
                operators = new ArrayList<>();

                responseJson = new JSONObject(jsonString);

                // Saved so that payBill can send it and fetchBill can pass it on to the bill
                // screen.
                txnToken = responseJson.getString("txntoken");
                JSONArray operatorArray = responseJson.getJSONArray("operator");

                walletArray = responseJson.getJSONArray("wallet");

                // Set up before the operator loop, so the wallets still appear even if an operator
                // entry fails.
                setupWallets(walletArray);

                for (int i = 0; i < operatorArray.length(); i++) {
                    JSONObject object = operatorArray.getJSONObject(i);

                    CommonListModel model = new CommonListModel();

                    String id = object.getString("id");
                    String api = object.getString("api");
                    String name = object.getString("name");
                    String category = object.getString("category");
                    String viewBill = object.getString("viewbill");
                    String bbpsEnable = object.getString("bbps_enable");
                    String regex = object.getString("regex");
                    String displayName = object.getString("displayname");

                    String ad1_d_name = object.getString("ad1_d_name");
                    String ad1_name = object.getString("ad1_name");
                    String ad1_regex = object.getString("ad1_regex");

                    String ad2_d_name = object.getString("ad2_d_name");
                    String ad2_name = object.getString("ad2_name");
                    String ad2_regex = object.getString("ad2_regex");

                    String ad3_d_name = object.getString("ad3_d_name");
                    String ad3_name = object.getString("ad3_name");
                    String ad3_regex = object.getString("ad3_regex");

                    model.setId(id);
                    model.setApi(api);
                    model.setName(name);
                    model.setCategory(category);
                    model.setViewBill(viewBill);
                    model.setBbpsEnable(bbpsEnable);
                    model.setRegex(regex);
                    model.setDisplayName(displayName);

                    model.setAd1_d_name(ad1_d_name);
                    model.setAd1_name(ad1_name);
                    model.setAd1_regex(ad1_regex);

                    model.setAd2_d_name(ad2_d_name);
                    model.setAd2_name(ad2_name);
                    model.setAd2_regex(ad2_regex);

                    model.setAd3_d_name(ad3_d_name);
                    model.setAd3_name(ad3_name);
                    model.setAd3_regex(ad3_regex);


                    operators.add(model);

                }

                // Reached only when every operator parsed, because any exception skips straight to
                // the catch block.
                String selectedCategory = getArguments().getString("selectedCategory");
                binding.categoryText.setText(selectedCategory);
            }
        } catch (Exception e) {
            // Malformed arguments leave the form unfilled
        }
    }

    public final void handleClickEvents() {
        // Registered through a static setter on the selection screen. Each onCreateView registers
        // it again, so it always refers to the current binding.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onBillerSelected(CommonListModel model) {
                operatorId = model.getId();
                operatorName = model.getName();
                category = model.getCategory();
                viewBill = model.getViewBill();
                regex = model.getRegex();
                displayName = model.getDisplayName();

                ad1DisplayName = model.getAd1_d_name();
                ad1Name = model.getAd1_name();
                ad1Regex = model.getAd1_regex();

                ad2DisplayName = model.getAd2_d_name();
                ad2Name = model.getAd2_name();
                ad2Regex = model.getAd2_regex();

                ad3DisplayName = model.getAd3_d_name();
                ad3Name = model.getAd3_name();
                ad3Regex = model.getAd3_regex();

                // A display name that is empty or the text "null" hides the row. Otherwise the
                // operator's field name becomes the input's hint. The same rule applies to the
                // second and third inputs.
                if (!ad1DisplayName.equalsIgnoreCase("null") && !ad1DisplayName.equalsIgnoreCase("")) {
                    binding.ad1Label.setText(ad1DisplayName);
                    binding.ad1Input.setHint(ad1Name);
                    binding.ad1Layout.setVisibility(View.VISIBLE);
                    ad1Visible = true;
                } else {
                    binding.ad1Layout.setVisibility(View.GONE);
                    ad1Visible = false;
                }

                if (!ad2DisplayName.equalsIgnoreCase("null") && !ad2DisplayName.equalsIgnoreCase("")) {
                    binding.ad2Label.setText(ad2DisplayName);
                    binding.ad2Input.setHint(ad2Name);
                    binding.ad2Layout.setVisibility(View.VISIBLE);
                    ad2Visible = true;
                } else {
                    binding.ad2Layout.setVisibility(View.GONE);
                    ad2Visible = false;
                }

                if (!ad3DisplayName.equalsIgnoreCase("null") && !ad3DisplayName.equalsIgnoreCase("")) {
                    binding.ad3Label.setText(ad3DisplayName);
                    binding.ad3Input.setHint(ad3Name);
                    binding.ad3Layout.setVisibility(View.VISIBLE);
                    ad3Visible = true;
                } else {
                    binding.ad3Layout.setVisibility(View.GONE);
                    ad3Visible = false;
                }

                // A viewbill of "0" means the user pays an amount directly, so the amount and
                // wallet inputs are shown. Any other value means the bill must be fetched first.
                if (viewBill.equalsIgnoreCase("0")) {
                    binding.amountLayout.setVisibility(View.VISIBLE);
                    binding.walletLayout.setVisibility(View.VISIBLE);
                    binding.actionButton.setText("Pay Bill");
                } else {
                    binding.amountLayout.setVisibility(View.GONE);
                    binding.walletLayout.setVisibility(View.GONE);
                    binding.actionButton.setText("View Bill");
                }

                // A regex without letters, wildcards or word classes means the CA number is numeric
                if (regex.equalsIgnoreCase("") || regex.equalsIgnoreCase("null") || regex.toLowerCase().contains("a") || regex.toLowerCase().contains("z") || regex.contains(".") || regex.contains("\\w")) {
                    // An empty regex or one naming letters, a wildcard or a word class allows text. For example, "^[0-9]{10}$"
                    // gets a number keyboard, while "[A-Z0-9]+" gets text.
                    binding.caNumberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    binding.caNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                binding.displayNameText.setText(displayName);
                binding.operatorSelector.setText(operatorName);
            }
        });

        // The ad name fields are overwritten with the typed values here, which is what fetchBill
        // later sends for the three extra parameters.
        binding.actionButton.setOnClickListener(v -> {

            caNumber = binding.caNumberInput.getText().toString().trim();
            ad1Name = binding.ad1Input.getText().toString().trim();
            ad2Name = binding.ad2Input.getText().toString().trim();
            ad3Name = binding.ad3Input.getText().toString().trim();

            if (validateInputs()) {
                View focusView = null;

                // The visible extra inputs are checked in order. Only the first empty one gets an
                // error and focus; the others are left untouched until the next tap.
                if (ad1Visible && TextUtils.isEmpty(binding.ad1Input.getText().toString().trim())) {
                    binding.ad1Input.setError("Required");
                    focusView = binding.ad1Input;
                } else if (ad2Visible && TextUtils.isEmpty(binding.ad2Input.getText().toString().trim())) {
                    binding.ad2Input.setError("Required");
                    focusView = binding.ad2Input;
                } else if (ad3Visible && TextUtils.isEmpty(binding.ad3Input.getText().toString().trim())) {
                    binding.ad3Input.setError("Required");
                    focusView = binding.ad3Input;
                } else {

                    // The path is chosen from the button label that the biller callback set.
                    // Before any biller is picked, the label is whatever the layout holds.
                    if (binding.actionButton.getText().toString().equalsIgnoreCase("View Bill")) {
                        fetchBill();
                    } else {
                        // Paying requires a non-empty amount first and then a chosen wallet. Each
                        // one that is missing stops the tap with its own message.
                        if (!TextUtils.isEmpty(binding.amountInput.getText().toString())) {
                            if (!walletType.equalsIgnoreCase("")) {
                                payBill();
                            } else {
                                DialogHelper2.showMessageDialog(activity, "Please select wallet");
                            }
                        } else {
                            binding.amountInput.setError("Required");
                            binding.amountInput.requestFocus();
                        }

                    }
                }

                if (focusView != null) {
                    focusView.requestFocus();
                }
            }
        });

        // The operator list goes into the arguments as a Serializable ArrayList. The selection
        // screen reports the pick back through the callback registered above.
        binding.operatorSelector.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putSerializable("list", operators);
            args.putString("fragmentName", "BBPS");
            replaceFragment(new BankSelectionFragment(), args);
        });
    }

    /**
     * Sends the payment with the amount typed right now and the wallet chosen in the adapter. On
     * success it offers a receipt built from the returned sno.
     */
    public final void payBill() {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());

        String amount = binding.amountInput.getText().toString().trim();

        JSONObject object = new JSONObject();
        try {
            object.put("token", "YOUR_API_TOKEN");
            object.put("loginsession", MainActivity.loginSession);
            object.put("ca_number", caNumber);
            object.put("operator", operatorId);
            object.put("wallet_type", walletType);
            object.put("amount", amount);
            object.put("txntoken", txnToken);

        } catch (JSONException e) {
        }

        RetailerApi service = ApiClient2.getInstance().getApi();
        String token = "YOUR_API_TOKEN";
        String loginsession = MainActivity.loginSession;
        String ca = caNumber;
        String operator = operatorId;
        String wallet = walletType;

        // The final argument is always passed as an empty string.
        Call<JsonObject> call = service.payBbpsBill(token, loginsession, ca, operator, wallet, amount, txnToken, "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject paymentObject = new JSONObject(String.valueOf(response.body()));
                        String msg = paymentObject.getString("message");

                        if (paymentObject.getInt("response") == 1) {

                            // Read before the dialog is built so that the button listener can pass
                            // it to fetchReceipt.
                            String sno = paymentObject.getString("sno");
                            // The dialog cannot be dismissed by tapping outside it. "OK" just
                            // closes it, and "Generate Receipt" starts the receipt request.
                            new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                    .setMessage(msg)
                                    .setTitle("Message")
                                    .setCancelable(false)
                                    .setPositiveButton("Generate Receipt", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            fetchReceipt(sno);
                                        }
                                    })
                                    .setNegativeButton("OK", null)
                                    .show();
                        } else {
                            DialogHelper2.showMessageDialog(activity, msg);
                        }
                        // Also dismisses the progress dialog when the code is not 1, because the
                        // return below skips the shared error path.
                        progressDialog.dismiss();

                        return;
                    } catch (JSONException ignored) {
                    }
                }
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Replaces whatever is in the container and records the step on the back stack under "BBPS",
     * so Back returns to this form with its state.
     */
    public final void replaceFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("BBPS");
        fragmentTransaction.commit();
    }

    /**
     * Builds a horizontal list of selectable wallets. Each entry is parsed on its own, so one bad
     * wallet is skipped and the rest still appear.
     */
    public final void setupWallets(JSONArray wallets) {

        binding.walletRecycler.setHasFixedSize(true);
        binding.walletRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));


        List<RadioModel> radioModelList = new ArrayList<>();



        for (int i = 0; i < wallets.length(); i++) {

                try {
                    JSONObject walletObject = wallets.getJSONObject(i);

                    String key = walletObject.getString("key");
                    // The balance is narrowed from double to float to fit the model.
                    float balance = (float) walletObject.getDouble("balance");
                    String name = walletObject.getString("name");

                    radioModelList.add(new RadioModel(key, balance, name));
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

        // The listener passed here is the only thing that sets walletType.
        WalletAdapter walletAdapter = new WalletAdapter(requireContext(), radioModelList, radioListener);
        binding.walletRecycler.setAdapter(walletAdapter);
    }

    /**
     * Returns true only when an operator name is set and the CA number is non-empty. For example,
     * if an operator is picked but the CA field is blank, the field gets "Required", takes focus
     * and the method returns false; with no operator it shows a dialog instead.
     */
    public final boolean validateInputs() {

        if (!operatorName.equalsIgnoreCase("")) {
            if (!TextUtils.isEmpty(caNumber)) {
                return true;
            } else {
                binding.caNumberInput.setError("Required");
                binding.caNumberInput.requestFocus();
            }
        } else {
            DialogHelper2.showMessageDialog(activity, "Please select operator");
        }

        return false;
    }
}
