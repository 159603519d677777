/*
 * Runs a fingerprint KYC onboarding flow: it verifies an OTP with the server, captures a
 * fingerprint through an external RD service app, and submits the captured PID data. The capture
 * button first calls verifyAepsOnboardOtp with the typed Aadhaar number. Only a "1" response
 * launches the capture intent, whose result arrives in onRdServiceResult and, if usable, triggers
 * submitKyc. The send-OTP button calls resendAepsOnboardOtp instead. primaryKeyId, encodeFPTxnId
 * and oneTimeToken start from the fragment arguments and are overwritten by each successful OTP
 * response, so later requests carry the most recent server values.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintKycFragment extends Fragment {
    /**
     * Assigned in onCreateView; the click handlers and network callbacks read the Aadhaar input
     * through it.
     */
    public FingerprintKycBinding binding;
    public Context context;
    public Activity activity;
    /**
     * Sent as the token on every request made from this screen.
     */
    public final String apiToken = "YOUR_API_TOKEN";
    /**
     * Request state shared by the three server calls and the capture result. pidData is filled
     * only by onRdServiceResult and read only by submitKyc.
     */
    public String primaryKeyId, encodeFPTxnId, oneTimeToken, adNumber, imei, aadhaar, pidData, devicePackage;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. Capture results are routed to onRdServiceResult.
     */
    public ActivityResultLauncher<Intent> rdServiceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onRdServiceResult);


    // PID options XML handed to the RD service for a single fingerprint capture.
    public final String getPidOptions() {
        // Built fresh on each call; requestFingerprintCapture places the result in the capture
        // intent's PID_OPTIONS extra. It asks for one finger, zero for the other counts, and a
        // 10000 timeout.
        return "<?xml version=\"1.0\"?>" +
                "<PidOptions ver=\"1.0\">" +
                "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" " +
                "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" " +
                "wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" " +
                "posh=\"UNKNOWN\" env=\"P\" />" +
                "<CustOpts>" +
                "<Param name=\"mantrakey\" value=\"\" />" +
                "</CustOpts>" +
                "</PidOptions>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FingerprintKycBinding.inflate(inflater, container, false);

        // Cached so the network callbacks, which run later, have a context and an activity for
        // showing dialogs.
        context = requireContext();
        activity = requireActivity();

        // requireArguments throws if the fragment was created without arguments; any key that is
        // absent simply yields null here.
        primaryKeyId = requireArguments().getString("primaryKeyId");
        encodeFPTxnId = requireArguments().getString("encodeFPTxnId");
        oneTimeToken = requireArguments().getString("oneTimeToken");
        adNumber = requireArguments().getString("adNumber");
        imei = requireArguments().getString("imei");
        aadhaar = requireArguments().getString("aadhaar");
        devicePackage = requireArguments().getString("devicePackage");

        // Capture requires a non-empty Aadhaar field; when it is empty the input is flagged and no
        // request is sent.
        binding.captureButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(binding.aadhaarInput.getText().toString())) {
                requestFingerprintCapture();
            } else {
                binding.aadhaarInput.setError("Required");
            }
        });

        binding.sendOtpButton.setOnClickListener(v -> {
            sendOtp();
        });

        return binding.getRoot();
    }

    /**
     * Asks the server to resend the onboarding OTP using the current primaryKeyId, encodeFPTxnId
     * and imei. On success it replaces those ids and the one-time token with the server's new
     * values, so the next verify call uses them.
     */
    public final void sendOtp() {
        // Each callback path below dismisses this progress dialog, whether the request succeeds,
        // the server rejects it, or parsing fails.
        AlertDialog dialog = DialogUtils.createProgressDialog(context);

        String aadhaarNumber = binding.aadhaarInput.getText().toString().trim();

        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure back on Android's main thread, so the callbacks can touch dialogs directly.
        ApiClient2.getInstance().getApi().resendAepsOnboardOtp(apiToken, MainActivity.loginSession, primaryKeyId, encodeFPTxnId, imei).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // HTTP success alone is not enough. The body's "response" field must equal "1"
                // (case ignored); any other value shows the server's "message" text instead.
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and reparsed with org.json. A missing
                        // field throws JSONException, which is caught below and shown as its
                        // message.
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        if (object.getString("response").equalsIgnoreCase("1")) {
                            dialog.dismiss();
                            primaryKeyId = object.getString("primaryKeyId");
                            encodeFPTxnId = object.getString("encodeFPTxnId");
                            oneTimeToken = object.getString("onetimetoken");
                            Toast.makeText(context, "OTP Sent", Toast.LENGTH_SHORT).show();
                        } else {
                            String message = object.getString("message");
                            dialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        DialogHelper2.showMessageDialog(activity, e.getLocalizedMessage());
                    }
                } else {
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialog.dismiss();
                DialogHelper2.showMessageDialog(activity, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Verifies the OTP before any capture. It sends the ids, imei, one-time token and the trimmed
     * Aadhaar input, and only a "1" response stores the refreshed ids and opens the fingerprint
     * capture.
     */
    public final void requestFingerprintCapture() {
        AlertDialog dialog = DialogUtils.createProgressDialog(context);

        String aadhaarNumber = binding.aadhaarInput.getText().toString().trim();

        ApiClient2.getInstance().getApi().verifyAepsOnboardOtp(apiToken, MainActivity.loginSession, primaryKeyId, encodeFPTxnId, imei, oneTimeToken, aadhaarNumber).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        if (object.getString("response").equalsIgnoreCase("1")) {
                            dialog.dismiss();

                            // Stored before launching because submitKyc, which runs after the
                            // capture returns, sends the ids from this response.
                            primaryKeyId = object.getString("primaryKeyId");
                            encodeFPTxnId = object.getString("encodeFPTxnId");
                            oneTimeToken = object.getString("onetimetoken");

                            try {
                                String pidOptions = getPidOptions();

                                Intent intent = new Intent();
                                // The intent targets devicePackage explicitly with the RD service
                                // fingerprint capture action, so only that app can answer it.
                                intent.setPackage(devicePackage);
                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.putExtra("PID_OPTIONS", pidOptions);

                                // launch throws when no installed app matches the package and
                                // action. The catch reports that case as a missing RD service.
                                rdServiceLauncher.launch(intent);
                            } catch (Exception ex) {
                                DialogHelper2.showMessageDialog(activity, "Please install Rd Service first.");
                            }

                        } else {
                            String message = object.getString("message");
                            dialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        DialogHelper2.showMessageDialog(activity, e.getLocalizedMessage());
                    }
                } else {
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialog.dismiss();
                DialogHelper2.showMessageDialog(activity, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Only RESULT_OK is handled; a cancelled capture leaves the screen unchanged. The returned PID
     * text is checked for device-not-ready markers before submitting. For example, text containing
     * NOTREADY shows "Device Not Connected" and sends nothing.
     */
    private void onRdServiceResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // Kept in a field because submitKyc reads it from there rather than taking it as a
            // parameter.
            pidData = data.getStringExtra("PID_DATA");
            if (pidData == null) {
                DialogHelper2.showErrorDialog(activity);
            } else if (pidData.contains("Device not ready") || pidData.contains("Please connect") || pidData.contains("NOTREADY")) {
                DialogHelper2.showMessageDialog(activity, "Device Not Connected");
            } else {
                submitKyc();
            }
        }
    }

    /**
     * Posts the captured PID data with the current ids and token as a string map. The Aadhaar
     * number sent is adNumber from the arguments, not the typed input.
     */
    public final void submitKyc() {
        AlertDialog pgd = DialogUtils.createProgressDialog(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("token", apiToken);
        params.put("loginsession", MainActivity.loginSession);
        params.put("data", pidData);
        params.put("primaryKeyId", primaryKeyId);
        params.put("encodeFPTxnId", encodeFPTxnId);
        params.put("imei", imei);
        params.put("adhaarNumber", adNumber);
        params.put("uniquetxntoken", oneTimeToken);

        ApiClient2.getInstance().getApi().submitAepsOnboardKyc(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        if (object.getString("response").equalsIgnoreCase("1")) {

                            pgd.dismiss();
                            String message = object.getString("message");

                            // On success, the shared LoginModel singleton has its KYC-approved and
                            // onboarded flags both set to "1".
                            LoginModel loginModel = LoginModel.getInstance();
                            loginModel.setIciciKycApproved("1");
                            loginModel.setOnBoard("1");

                            // Builds the result dialog from a custom layout. It is made
                            // non-cancelable, so the user must press OK, and that is what returns
                            // to the dashboard.
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            AlertDialog dialog = alert.create();

                            View alertView = activity.getLayoutInflater().inflate(R.layout.forgot_password_ok_layout, null);

                            // ColorDrawable(0) is fully transparent, which lets the custom
                            // layout's own background show through.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                            TextView appMessage = alertView.findViewById(R.id.sub_text);
                            TextView appOk = alertView.findViewById(R.id.center_ok);

                            appOk.setOnClickListener(v -> {
                                dialog.dismiss();

                                // Leaves this screen, then restores MainActivity's toolbar and
                                // bottom navigation through its static binding.
                                getActivity().getSupportFragmentManager().popBackStack();

                                // Compared against an empty string, so the wallet icon is shown
                                // only when ServiceFragment.baseUrl has some text.
                                if (ServiceFragment.baseUrl.equalsIgnoreCase("")) {
                                    MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
                                } else {
                                    MainActivity.binding.toolbarWallet.setVisibility(View.VISIBLE);
                                }

                                MainActivity.binding.searchBar.setVisibility(View.GONE);
                                MainActivity.binding.toolbarNotifications.setVisibility(View.VISIBLE);
                                MainActivity.binding.toolbarMenu.setVisibility(View.VISIBLE);
                                MainActivity.binding.container.setVisibility(View.VISIBLE);
                                MainActivity.binding.toolbarTitle.setVisibility(View.GONE);
                                MainActivity.binding.toolbarBack.setVisibility(View.GONE);
                                MainActivity.binding.toolbarLogo.setVisibility(View.VISIBLE);
                                MainActivity.binding.bottomNavigation.setVisibility(View.VISIBLE);
                            });

                            appMessage.setText(message);

                            dialog.setView(alertView);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            String message = object.getString("message");
                            pgd.dismiss();
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        pgd.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pgd.dismiss();
                        DialogHelper2.showMessageDialog(activity, e.getLocalizedMessage());
                    }
                } else {
                    pgd.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pgd.dismiss();
                DialogHelper2.showMessageDialog(activity, t.getLocalizedMessage());
            }
        });
    }
}
