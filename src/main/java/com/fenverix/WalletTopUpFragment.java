/*
 * Runs a three-step wallet top-up screen chosen by the "topUpType" argument: "paytm", "mobikwik"
 * or "neofam". requestOtp sends the mobile and amount, verifyOtp checks the OTP and loads the
 * selectable wallets, and submitPayment sends the checkout. Each server reply fills fields that
 * later steps send back, and the wallet adapter writes walletType through walletSelectListener.
 * Every step branches on the same codes: 1 advances, 2001 opens the login-redirect dialog, and
 * anything else shows the server message. A successful checkout opens ReceiptPrintFragment, while
 * a failed one rebuilds this fragment's view.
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
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTopUpFragment extends Fragment {
    /**
     * Per-type tokens, passed as the first argument of every call for that top-up type, next to
     * MainActivity.loginSession.
     */
    public String mobikwikToken = "YOUR_MOBIKWIK_TOKEN";
    public String paytmToken = "YOUR_PAYTM_TOKEN";
    public String neofamToken = "YOUR_NEOFAM_TOKEN";
    /**
     * State shared between steps. requestOtp sets email for non-neofam types, and reqMappingId,
     * beneName and kitNumber for neofam. verifyOtp sets txnToken, plus reqMappingId for paytm.
     * These stay null until their step succeeds, and they survive a view rebuild because the same
     * instance is reattached.
     */
    public String topUpType,email,reqMappingId,beneName,kitNumber,walletType,txnToken;
    public ArrayList<RadioModel> walletList;
    public FragmentWalletTopupBinding binding;
    public WalletSelectListener walletSelectListener;
    public Context context;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Choosing a wallet in the adapter only records its string in walletType; nothing is sent
        // until submitPayment.
        walletSelectListener = this::setWalletType;

    }

    private void setWalletType(String wallet) {
        walletType = wallet;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentWalletTopupBinding.inflate(inflater, container, false);
        // Captured here and reused by the network callbacks to show dialogs.
        context = getContext();
        activity = requireActivity();

        // Requires arguments that carry "topUpType". Each call builder below matches it
        // case-insensitively against the three type names, so callers must pass one of them.
        topUpType = getArguments().getString("topUpType");
        binding.titleText.setText(topUpType +" Top up");
        binding.walletTypeText.setText(topUpType);


        setupQuickAmountButtons();

        // Set up the request OTP button
        binding.requestOtpButton.setOnClickListener(v -> {
            // Validation gates only the first OTP request; resend and submit call straight
            // through.
            if (validateInputs()) {
                requestOtp();
            }
        });
        // Set up the verify OTP button
        binding.verifyOtpButton.setOnClickListener(v -> {
            // Only the trimmed length is checked, e.g. " 12ab56 " trims to six characters and is
            // sent as is.
            if (binding.otpInput.getText().toString().trim().length()==6) {
                verifyOtp();
            }
            else {
                binding.otpInput.setError("Invalid");
            }
        });
        // Resend skips validateInputs, because a successful request has already locked the mobile
        // and amount fields.
        binding.resendOtpButton.setOnClickListener(v->{
            requestOtp();
        });

        // Submit depends on txnToken and the other step fields; within this class the button is
        // only revealed by verifyOtp's success branch.
        binding.submitButton.setOnClickListener(v->{
            submitPayment();
        });;

        binding.mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length here is untrimmed, unlike in validateInputs; typing the tenth
                // character moves focus to the amount.
                if (editable.toString().length()==10) {
                    binding.amountInput.requestFocus();
                }
            }
        });


        return binding.getRoot();

    }

    /**
     * Final step: rereads mobile, amount and OTP from the views and sends them with the values
     * gathered earlier. The argument set differs per endpoint. Paytm adds reqMappingId, mobikwik
     * adds email, and neofam sends kitNumber and beneName but no OTP.
     */
    public final void submitPayment() {
        // Every callback branch below dismisses it, including the JSON parse failure.
        AlertDialog loadingAlert = DialogUtils.createProgressDialog(context);

        String mobile = binding.mobileInput.getText().toString().trim();
        String amount = binding.amountInput.getText().toString().trim();
        String otp = binding.otpInput.getText().toString().trim();

        Call<JsonObject> call = null;
        if (topUpType.equalsIgnoreCase("paytm")){
            call = ApiClient2.getInstance().getApi().checkoutPaytm(paytmToken, MainActivity.loginSession,mobile,amount,otp,reqMappingId,walletType,txnToken);
        }
        else if (topUpType.equalsIgnoreCase("mobikwik")){
            call = ApiClient2.getInstance().getApi().checkoutMobikwik(mobikwikToken, MainActivity.loginSession,mobile,amount,otp,email,txnToken,walletType );

        }
        else if (topUpType.equalsIgnoreCase("neofam")){
            call = ApiClient2.getInstance().getApi().checkoutNeofam(neofamToken, MainActivity.loginSession,mobile,amount,kitNumber,beneName,walletType,txnToken );

        }
        // Retrofit runs the request off the main thread and delivers these callbacks on the
        // Android main thread, so views are updated directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and reparsed with org.json. A
                        // null body becomes "null", which is not an object, so it lands in the
                        // JSONException branch.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        // Read as a string here, unlike the getInt in the other steps; org.json
                        // coerces a numeric field to text, so a code of 1 still matches "1".
                        String resposnseCode = jsonObject.getString("response");

                        if (resposnseCode.equals("1")) {
                            String txnId = jsonObject.getString("txnid");

                            // Receipt fields, e.g. Amount "500", Mobile "9876543210" and Wallet
                            // set to topUpType, plus the server's message and txnid.
                            JSONObject jsonData = new JSONObject();
                            jsonData.put("Message", message);
                            jsonData.put("Amount", amount);
                            jsonData.put("Mobile", mobile);
                            jsonData.put("Wallet", topUpType);
                            jsonData.put("Txn Id", txnId);

                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("Module", "PRINTER");
                            // jsonData is stored as a JSON string, not a nested object, so the
                            // receipt side has to parse it a second time.
                            jsonObject1.put("jsonData", jsonData.toString());
                            jsonObject1.put("appType", "relipay");


                            Bundle bundle = new Bundle();
                            bundle.putString("Data", jsonObject1.toString());
                            // The receipt replaces this fragment in the container.
                            replaceFragment(new ReceiptPrintFragment(), bundle);
                        } else if (resposnseCode.equals("2001")) {
                            DialogHelper2.showLoginRedirectDialog(getContext(),requireActivity(),message);
                        } else {
                            // Rejected checkout: shows the message, then rebuilds this fragment's
                            // view so the flow starts again from the OTP request.
                            DialogHelper2.showMessageDialog(activity, message);
                            // Reload this fragment by detaching and reattaching it
                            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                            // On N and later, two commitNow transactions finish the detach before
                            // the attach. That makes onCreateView run again and point binding at
                            // fresh views. The older branch queues both steps in one asynchronous
                            // commit.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                fragmentManager
                                        .beginTransaction()
                                        .detach(WalletTopUpFragment.this)
                                        .commitNow();
                                fragmentManager
                                        .beginTransaction()
                                        .attach(WalletTopUpFragment.this)
                                        .commitNow();
                            } else {
                                fragmentManager
                                        .beginTransaction()
                                        .detach(WalletTopUpFragment.this)
                                        .attach(WalletTopUpFragment.this)
                                        .commit();
                            }
                            // In the synchronous branch these clear the new views; step fields
                            // such as txnToken and reqMappingId are kept.
                            binding.amountInput.setText("");
                            binding.mobileInput.setText("");
                            binding.otpInput.setText("");
                        }
                        loadingAlert.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(activity);
                        loadingAlert.dismiss();
                    }
                } else {
                    // HTTP error status: the same reload as a rejected checkout, showing the HTTP
                    // reason phrase.
                    loadingAlert.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                    // Reload this fragment by detaching and reattaching it
                    FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fragmentManager
                                .beginTransaction()
                                .detach(WalletTopUpFragment.this)
                                .commitNow();
                        fragmentManager
                                .beginTransaction()
                                .attach(WalletTopUpFragment.this)
                                .commitNow();
                    } else {
                        fragmentManager
                                .beginTransaction()
                                .detach(WalletTopUpFragment.this)
                                .attach(WalletTopUpFragment.this)
                                .commit();
                    }
                    binding.amountInput.setText("");
                    binding.mobileInput.setText("");
                    binding.otpInput.setText("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: the same reload, showing the throwable's message.
                loadingAlert.dismiss();
                DialogHelper2.showMessageDialog(activity, t.getLocalizedMessage());
                // Reload this fragment by detaching and reattaching it
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fragmentManager
                            .beginTransaction()
                            .detach(WalletTopUpFragment.this)
                            .commitNow();
                    fragmentManager
                            .beginTransaction()
                            .attach(WalletTopUpFragment.this)
                            .commitNow();
                } else {
                    fragmentManager
                            .beginTransaction()
                            .detach(WalletTopUpFragment.this)
                            .attach(WalletTopUpFragment.this)
                            .commit();
                }
                binding.amountInput.setText("");
                binding.mobileInput.setText("");
                binding.otpInput.setText("");
            }
        });

    }

    /**
     * Preset buttons replace the amount field's text rather than adding to it.
     */
    @SuppressLint("SetTextI18n")
    public final void setupQuickAmountButtons() {
        binding.quick500Button.setOnClickListener(v -> binding.amountInput.setText("500"));
        binding.quick1000Button.setOnClickListener(v -> binding.amountInput.setText("1000"));
        binding.quick1500Button.setOnClickListener(v -> binding.amountInput.setText("1500"));
        binding.quick2000Button.setOnClickListener(v -> binding.amountInput.setText("2000"));
        binding.quick2500Button.setOnClickListener(v -> binding.amountInput.setText("2500"));
    }

    /**
     * Hands data to the new fragment through its arguments bundle before the transaction.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // Replace the Home fragment with the desired fragment
        fragmentTransaction.replace(R.id.container, fragment);
        // The back stack entry named "AePs" lets back navigation pop the receipt and restore this
        // fragment.
        fragmentTransaction.addToBackStack("AePs");
        // commit is asynchronous, so the swap happens on a later main-thread pass.
        fragmentTransaction.commit();
    }

    /**
     * Step one: sends the trimmed mobile and amount for the current topUpType. On code 1 it
     * switches the screen to the OTP stage.
     */
    public final void requestOtp() {
        AlertDialog loadingAlert = DialogUtils.createProgressDialog(context);

        String mobile = binding.mobileInput.getText().toString().trim();
        String amount = binding.amountInput.getText().toString().trim();
        Call<JsonObject> call = null;
        if (topUpType.equalsIgnoreCase("paytm")){
            call = ApiClient2.getInstance().getApi().sendPaytmOtp(paytmToken, MainActivity.loginSession,mobile,amount);
        }
        else if (topUpType.equalsIgnoreCase("mobikwik")){
            call = ApiClient2.getInstance().getApi().sendMobikwikOtp(mobikwikToken, MainActivity.loginSession,mobile,amount);

        }
        else if (topUpType.equalsIgnoreCase("neofam")) {
            call = ApiClient2.getInstance().getApi().sendNeofamOtp(neofamToken, MainActivity.loginSession,mobile,amount);

        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        // getInt also accepts numeric strings; a non-numeric value throws and
                        // shows the generic error dialog.
                        Integer resposnseCode = jsonObject.getInt("response");

                        if (resposnseCode.equals(1)) {
                            // Non-neofam replies carry email, which only the mobikwik checkout
                            // sends. Neofam replies carry the three fields that verify and
                            // checkout use.
                            if (!topUpType.equalsIgnoreCase("neofam")){
                                email = jsonObject.getString("email");
                            }
                            else {
                                reqMappingId = jsonObject.getString("reqMappingId");
                                beneName = jsonObject.getString("benename");
                                kitNumber = jsonObject.getString("kitNumber");
                            }
                            // Switches to the OTP stage: shows the OTP, resend and verify
                            // controls, and hides the request button and the wallet list
                            // container.
                            binding.otpInput.setVisibility(View.VISIBLE);
                            binding.resendOtpButton.setVisibility(View.VISIBLE);
                            binding.verifyOtpButton.setVisibility(View.VISIBLE);
                            binding.requestOtpButton.setVisibility(View.GONE);
                            binding.walletListContainer.setVisibility(View.GONE);
                            // Locks mobile and amount, because verifyOtp and submitPayment reread
                            // these views and must send the same values this request used.
                            binding.mobileInput.setClickable(false);
                            binding.mobileInput.setFocusableInTouchMode(false);

                            binding.amountInput.setClickable(false);
                            binding.amountInput.setFocusableInTouchMode(false);
                            binding.amountInput.setFocusable(false);

                            binding.mobileInput.setFocusable(false);
                            binding.otpInput.setFocusable(true);
                            binding.otpInput.requestFocus();
                        } else if (resposnseCode ==2001) {
                            DialogHelper2.showLoginRedirectDialog(getContext(),requireActivity(),message);
                        } else {
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        loadingAlert.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(activity);
                        loadingAlert.dismiss();
                    }
                } else {
                    // Unlike submitPayment, failures here leave the screen as it is and only show
                    // the generic error dialog.
                    DialogHelper2.showErrorDialog(activity);
                    loadingAlert.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(activity);
                loadingAlert.dismiss();
            }
        });

    }


    /**
     * Builds the selectable list from the "wallet" array. Each entry needs key, balance and name,
     * e.g. {"key":"w1","balance":250.75,"name":"Main"} becomes RadioModel("w1", 250.75f, "Main").
     */
    public final void setupWalletList(JSONArray wallets) {
        binding.walletRecyclerView.setHasFixedSize(true);
        binding.walletRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<RadioModel> walletItems = new ArrayList<>();
        for (int i=0;i<wallets.length();i++){
            // A malformed entry is logged and skipped, so the list can be shorter than the array
            // while the other entries still show.
            try{
                JSONObject jsonObject = wallets.getJSONObject(i);
                String key = jsonObject.getString("key");
                // Narrowed to float, so large or very precise balances lose digits.
                float balance = (float) jsonObject.getDouble("balance");
                String name = jsonObject.getString("name");
                walletItems.add(new RadioModel(key,balance,name));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        WalletAdapter walletAdapter = new WalletAdapter(getContext(), walletItems,walletSelectListener);
        binding.walletRecyclerView.setAdapter(walletAdapter);

    }

    /**
     * Returns true only when the trimmed mobile is exactly 10 characters and the amount is not
     * empty; the content itself is not checked. For example, " 9876543210 " passes, but "98765
     * 43210" (11 characters) fails. The first bad field gets focus and an error.
     */
    public final boolean validateInputs() {
        // Check if Mobile Number and Amount are valid
        if (binding.mobileInput.getText().toString().trim().length()==10) {
            if (TextUtils.isEmpty(binding.amountInput.getText().toString().trim())) {
                binding.amountInput.requestFocus();
                binding.amountInput.setError("Required");
                return false;
            }
        }
        else {
            binding.mobileInput.requestFocus();
            binding.mobileInput.setError("Invalid");
            return false;
        }
        return true;
    }


    /**
     * Step two: sends mobile, amount and OTP. On code 1 it stores txnToken and the type-specific
     * fields, locks the OTP, replaces verify with submit and loads the wallets.
     */
    public final void verifyOtp() {
        AlertDialog loadingAlert = DialogUtils.createProgressDialog(context);

        String mobile = binding.mobileInput.getText().toString().trim();
        String amount = binding.amountInput.getText().toString().trim();
        String otp = binding.otpInput.getText().toString().trim();
        Call<JsonObject> call = null;
        if (topUpType.equalsIgnoreCase("paytm")){
            call = ApiClient2.getInstance().getApi().verifyPaytmOtp(paytmToken, MainActivity.loginSession,mobile,amount,otp);
        }
        else if (topUpType.equalsIgnoreCase("mobikwik")){
            // Argument order differs per endpoint: mobikwik and neofam take otp before amount,
            // while paytm takes it after.
            call = ApiClient2.getInstance().getApi().verifyMobikwikOtp(mobikwikToken, MainActivity.loginSession,mobile,otp,amount);

        }
        else if (topUpType.equalsIgnoreCase("neofam")){
            // Sends the reqMappingId, kitNumber and beneName that requestOtp stored.
            call = ApiClient2.getInstance().getApi().verifyNeofamOtp(neofamToken, MainActivity.loginSession,mobile,otp,amount,reqMappingId,kitNumber,beneName);

        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        Integer resposnseCode = jsonObject.getInt("response");

                        if (resposnseCode.equals(1)) {
                            walletList = new ArrayList<>();
                            txnToken = jsonObject.getString("txntoken");
                            if (topUpType.equalsIgnoreCase("paytm")){
                                reqMappingId = jsonObject.getString("reqMappingId");
                            }

                            if (topUpType.equalsIgnoreCase("neofam")){
                                // Overwrites the neofam kitNumber and beneName with the verified
                                // values that submitPayment sends.
                                kitNumber = jsonObject.getString("kitNumber");
                                beneName = jsonObject.getString("benename");
                            }

                            binding.otpInput.setClickable(false);
                            binding.otpInput.setFocusableInTouchMode(false);
                            binding.otpInput.setFocusable(false);

                            binding.verifyOtpButton.setVisibility(View.GONE);
                            binding.submitButton.setVisibility(View.VISIBLE);

                            // The list built from this array is the only place in this class that
                            // sets walletType.
                            JSONArray wallet = jsonObject.getJSONArray("wallet");
                            setupWalletList(wallet);
                        } else if (resposnseCode ==2001) {
                            DialogHelper2.showLoginRedirectDialog(getContext(),requireActivity(),message);
                        } else {
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        loadingAlert.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(activity);
                        loadingAlert.dismiss();
                    }
                } else {
                    // Errors keep the OTP stage in place, so verify can be tried again.
                    DialogHelper2.showErrorDialog(activity);
                    loadingAlert.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(activity);
                loadingAlert.dismiss();
            }
        });

    }
}
