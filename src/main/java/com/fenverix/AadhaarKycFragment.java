/*
 * Runs an Aadhaar eKYC flow: a 12-digit number that passes validation is submitted to request an
 * OTP, the OTP is verified, an external RD service app is launched to capture a fingerprint, and
 * the returned PID data XML is posted with the identifiers gathered along the way. Each server
 * reply is read as JSON with "response" and "message": 1 moves the flow on, 2001 opens the login
 * redirect dialog, and any other code shows the message. The identifier fields are filled by the
 * OTP-request reply and replaced by each later successful reply. Resend, verify and final
 * submission all send them back. The device option taps decide which package receives the capture
 * intent.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.device.Opts;
import com.business.vidcom.device.PidData;
import com.business.vidcom.device.PidOptions;
import com.business.vidcom.device.Resp;
import com.selbetix.ubercms_bc_sdk.R;

import java.io.StringWriter;
import java.util.HashMap;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class AadhaarKycFragment extends Fragment {


    /**
     * Set in onCreateView. Every listener and network callback reaches the views through it, so
     * they all depend on that call having run first.
     */
    public FragmentAadhaarKycBinding binding;
    public Activity activity;
    /**
     * Written only by the Aadhaar text watcher. It is true only while the field holds exactly 12
     * characters that AadhaarValidator accepts, and the submit button reads it.
     */
    public boolean aadhaarValid;
    /**
     * Server-issued transaction values. They stay null until submitAadhaar succeeds, and each
     * successful verify or resend reply overwrites them with new ones. sendUserKyc sends whatever
     * they hold at that moment.
     */
    public String primaryKeyId, encodeFpTxnId, oneTimeToken ;
    /**
     * aadhaarNumber comes from the server's "adNumber" field, not from the typed text, and it is
     * the value sent in the final submission. pidDataXml holds the raw PID_DATA extra from the
     * last successful capture.
     */
    public String aadhaarNumber, pidDataXml;
    public Context context;
    /**
     * The initial value equals the first device option's package, so a capture can be launched
     * before any option is tapped. Each option listener replaces it, and the last tap wins.
     */
    public String rdServicePackage = "com.rentevan.rdservice";
    /**
     * Recreated in onCaptureResult for every capture. fetchPidOptions uses its own local Persister
     * and does not touch this field.
     */
    public Serializer serializer = null;
    /**
     * Holds the parsed result of the latest capture after onCaptureResult returns.
     */
    public PidData lastPidData = null;

    /**
     * Registered as a field initialiser because the activity-result API requires registration
     * before the fragment is started. Every capture result is routed to onCaptureResult.
     */
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCaptureResult
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentAadhaarKycBinding.inflate(inflater, container, false);

        // Both are cached because the asynchronous callbacks use them later. The require calls
        // throw if the fragment is not attached.
        context = requireContext();
        activity = requireActivity();

        // Listeners are wired only after binding is assigned, because handleClicks dereferences
        // it.
        handleClicks();
        return binding.getRoot();
    }

    /**
     * Wires seven device options, the Aadhaar text watcher, and the submit, resend and verify
     * buttons. Each option highlights its own label in colorPrimaryDark, resets the other six
     * labels to black, and stores its package in rdServicePackage. Adding an option means adding
     * its label reset to every other listener.
     */
    public final void handleClicks() {

        binding.mantraOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.black));
            rdServicePackage = "com.rentevan.rdservice";
        });

        binding.sclOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.black));
            rdServicePackage = "com.scl.rdservice";
        });

        binding.precisionOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.black));
            rdServicePackage = "com.precision.pb510.rdservice";
        });

        binding.secugenOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.black));
            rdServicePackage = "com.secugen.rdservice";
        });

        binding.nextBiometricsOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.black));
            rdServicePackage = "com.nextbiometrics.onetouchrdservice";
        });

        binding.acplOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.black));
            rdServicePackage = "com.acpl.registersdk";
        });

        binding.aratekOption.setOnClickListener(view -> {
            binding.mantraText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.sclText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.precisionText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.secugenText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.nextBiometricsText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.acplText.setTextColor(ContextCompat.getColor(context,R.color.black));
            binding.aratekText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            rdServicePackage = "co.aratek.asix_gms.rdservice";
        });

        // The text watcher re-evaluates validity after every edit, so aadhaarValid always reflects
        // the current field contents.
        binding.aadhaarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Validation runs only at exactly 12 characters. Any other length hides the error
                // view and clears aadhaarValid. For example, 11 digits show no error but still
                // block submit, while 12 digits that fail the validator show the error.
                if (value.length() == 12) {
                    aadhaarValid = AadhaarValidator.isValid(value);
                    if (aadhaarValid) {
                        binding.aadhaarErrorView.setVisibility(View.GONE);
                        binding.aadhaarEditText.requestFocus();
                    } else {
                        binding.aadhaarErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.aadhaarErrorView.setVisibility(View.GONE);
                    aadhaarValid = false;
                }
            }
        });



        // The tap is ignored while aadhaarValid is false. With a valid number, the terms box must
        // also be ticked; otherwise a message dialog asks for acceptance.
        binding.submitButton.setOnClickListener(view -> {
            if (aadhaarValid) {
                if (binding.termsCheckBox.isChecked()) {
                    submitAadhaar();
                }else {
                    DialogHelper2.showMessageDialog(activity,"Please accept terms & condition.");
                }
            }
        });


        // Requests a fresh OTP using the identifier fields as they stand. There is no length or
        // state check here.
        binding.sendOtpButton.setOnClickListener(view -> {
           sendLoginOtp();
        });

        binding.verifyOtpButton.setOnClickListener(view -> {
            // Only an OTP of exactly 6 characters reaches the server. For example, "12345" marks
            // the field "Invalid" and moves focus back to it.
            if (binding.otpEditText.getText().toString().length()==6){
                verifyOtp();
            }else {
                binding.otpEditText.requestFocus();
                binding.otpEditText.setError("Invalid");
            }
        });

    }


    /**
     * Shows a progress dialog, then sends the trimmed Aadhaar text with the device name, SIM
     * number and location. On code 1 it stores the four returned values, echoes the number, and
     * replaces the Aadhaar layout with the OTP layout. Every path closes the progress dialog.
     */
    public final void submitAadhaar() {
        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);
        String adhar = binding.aadhaarEditText.getText().toString().trim();

        RetailerApi retailerApi = ApiClient2.getInstance().getApi();
        retailerApi.sendFingpayEkycOtp(ApiConstants.tokenTenth, MainActivity.loginSession, adhar, LoginActivity.getDeviceName(), LoginActivity.simNumber, LoginActivity.latitude, LoginActivity.longitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        // The Gson body is turned into text with String.valueOf and parsed again
                        // by org.json. A null body becomes "null", which does not parse as an
                        // object, so it ends in the catch and shows the error dialog.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // getInt and getString throw when a key is missing, which also sends the
                        // reply to the catch block.
                        int responseInt = jsonObject.getInt("response");
                        String message = jsonObject.getString("message");

                        if (responseInt == 1){
                            // All four values must be present for the layout swap. A missing key
                            // throws before the OTP layout is shown.
                            primaryKeyId = jsonObject.getString("primaryKeyId");
                            encodeFpTxnId = jsonObject.getString("encodeFPTxnId");
                            aadhaarNumber = jsonObject.getString("adNumber");
                            oneTimeToken = jsonObject.getString("onetimetoken");

                            binding.aadhaarDisplayText.setText(adhar);
                            binding.aadhaarLayout.setVisibility(View.GONE);
                            binding.otpLayout.setVisibility(View.VISIBLE);
                        } else if (responseInt == 2001) {

                            DialogHelper2.showLoginRedirectDialog(context, activity, message);
                        }else {
                            DialogHelper2.showMessageDialog(activity, message);
                        }


                        // Placed after the branching so all three reply codes close the progress
                        // dialog. The catch closes it separately because an exception skips this
                        // line.
                        alertDialog.dismiss();
                    }catch (Exception e){
                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                }else {
                    alertDialog.dismiss();
                    DialogHelper2.showErrorDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                alertDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });

    }

    /**
     * Sends the typed OTP with the three identifiers. On code 1 it replaces those identifiers with
     * the reply's values, which the final submission will carry, and then starts the fingerprint
     * capture.
     */
    public final void verifyOtp() {
        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);
        String otp = binding.otpEditText.getText().toString().trim();

        RetailerApi retailerApi = ApiClient2.getInstance().getApi();
        retailerApi.verifyFingpayEkycOtp(ApiConstants.tokenTenth, MainActivity.loginSession, primaryKeyId, encodeFpTxnId, oneTimeToken, LoginActivity.simNumber, otp, LoginActivity.latitude, LoginActivity.longitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int responseInt = jsonObject.getInt("response");
                        String message = jsonObject.getString("message");
                        if (responseInt ==1){
                            primaryKeyId = jsonObject.getString("primaryKeyId");
                            encodeFpTxnId = jsonObject.getString("encodeFPTxnId");
                            oneTimeToken = jsonObject.getString("onetimetoken");

                            // If the selected package is not installed, no activity matches the
                            // intent and launch throws. The catch turns that into a toast, and the
                            // progress dialog is still closed below.
                            try {
                                String pidOptionsXML = fetchPidOptions();
                                Intent rdServiceIntent = new Intent();
                                rdServiceIntent.setPackage(rdServicePackage);
                                // The intent is addressed both by package and by the capture
                                // action. The PID_OPTIONS extra carries the XML from
                                // fetchPidOptions.
                                rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                rdServiceIntent.putExtra("PID_OPTIONS", pidOptionsXML);
                                captureLauncher.launch(rdServiceIntent);
                            }catch (Exception e){
                                Toast.makeText(context , "PLease install RD service", Toast.LENGTH_SHORT).show();
                            }

                        }else if (responseInt == 2001) {
                            DialogHelper2.showLoginRedirectDialog(context, activity, message);
                        }else {
                            // This branch shows its message through the context-based helper,
                            // unlike the activity-based dialogs in the other methods.
                            DialogHelper2.showContextMessageDialog(context,message);
                        }
                        alertDialog.dismiss();
                    }catch (Exception e){
                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                }else {
                    alertDialog.dismiss();
                    DialogHelper2.showErrorDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                alertDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });

    }

    /**
     * Resends the OTP using the current identifiers. On code 1 it replaces them with the new ones
     * and shows the server message. Codes 2001 and others follow the same handling as the other
     * calls.
     */
    public final void sendLoginOtp() {
        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);

        RetailerApi retailerApi = ApiClient2.getInstance().getApi();
        retailerApi.resendFingpayEkycOtp(ApiConstants.tokenTenth, MainActivity.loginSession, primaryKeyId, encodeFpTxnId, oneTimeToken, LoginActivity.simNumber, LoginActivity.latitude, LoginActivity.longitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                        int responseInt = jsonObject.getInt("response");
                        String message = jsonObject.getString("message");
                        if (responseInt==1){
                            primaryKeyId = jsonObject.getString("primaryKeyId");
                            encodeFpTxnId = jsonObject.getString("encodeFPTxnId");
                            oneTimeToken = jsonObject.getString("onetimetoken");
                            DialogHelper2.showMessageDialog(activity, message);

                        }else if (responseInt == 2001) {
                            DialogHelper2.showLoginRedirectDialog(context, activity, message);
                        }else {
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        alertDialog.dismiss();

                    }catch (Exception e){
                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                }else {
                    alertDialog.dismiss();
                    DialogHelper2.showErrorDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                alertDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });
    }

    /**
     * Builds the final submission as a string map. The keys become the request's field names, so
     * renaming a key changes what the server receives. It must run only after a capture has set
     * pidDataXml and the verify reply has refreshed the identifiers.
     */
    public final void sendUserKyc() {
        AlertDialog alertDialog = DialogUtils.createProgressDialog(context);
        HashMap<String, String> map = new HashMap<>();

        map.put("token", ApiConstants.tokenTenth);
        map.put("loginsession", MainActivity.loginSession);
        // The whole PID XML from the capture app is sent unchanged.
        map.put("data", pidDataXml);
        map.put("primaryKeyId", primaryKeyId);
        map.put("encodeFPTxnId", encodeFpTxnId);
        map.put("imei", LoginActivity.getDeviceName());
        map.put("adhaarNumber", aadhaarNumber);
        map.put("uniquetxntoken", oneTimeToken) ;

        RetailerApi retailerApi = ApiClient2.getInstance().getApi();
        // The request carries the map alone; location and SIM values are not part of this call.
        retailerApi.submitFingpayEkycKyc(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int responseInt = jsonObject.getInt("response");
                        String message = jsonObject.getString("message");


                        // On code 1 and on any code other than 2001, the OK and close controls of
                        // the message dialog both pop the back stack and then dismiss the dialog.
                        // The user leaves this screen on success and on most failures; only 2001
                        // keeps them here behind the login redirect dialog.
                        if (responseInt ==1){
                            // findViewById looks inside the dialog shown by the helper, and the
                            // listeners below are attached to its btncancel and ivCross views.
                            AlertDialog alertDialog1 = DialogHelper2.showMessageDialog(activity, message);
                            TextView dialogOkButton = alertDialog1.findViewById(R.id.btncancel);
                            ImageView closeButton = alertDialog1.findViewById(R.id.ivCross);

                            dialogOkButton.setOnClickListener(view1 -> {
                                getActivity().getSupportFragmentManager().popBackStack();
                                alertDialog1.dismiss();
                            });
                            closeButton.setOnClickListener(view1 -> {
                                getActivity().getSupportFragmentManager().popBackStack();
                                alertDialog1.dismiss();
                            });
                            // On success the progress dialog closes after the result dialog is
                            // built. In the failure branch below, it closes first.
                            alertDialog.dismiss();

                        }else if (responseInt == 2001) {
                            alertDialog.dismiss();
                            DialogHelper2.showLoginRedirectDialog(context, activity, message);
                        }else {
                            alertDialog.dismiss();
                            Dialog alertDialog1 = DialogHelper2.showMessageDialog(activity, message);
                            TextView dialogOkButton = alertDialog1.findViewById(R.id.btncancel);
                            ImageView closeButton = alertDialog1.findViewById(R.id.ivCross);

                            dialogOkButton.setOnClickListener(view1 -> {
                                getActivity().getSupportFragmentManager().popBackStack();
                                alertDialog1.dismiss();
                            });
                            closeButton.setOnClickListener(view1 -> {
                                getActivity().getSupportFragmentManager().popBackStack();
                                alertDialog1.dismiss();
                            });
                        }

                    }catch (Exception e){
                        alertDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                }else {
                    alertDialog.dismiss();
                    DialogHelper2.showErrorDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                alertDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }
        });

    }

    /**
     * Fills Opts with fixed string values, wraps it in PidOptions with ver "1.0", and serialises
     * the pair to an XML string through a Simple XML Persister. Any exception is logged and the
     * method returns null, which the caller passes straight into the PID_OPTIONS extra.
     */
    public final String fetchPidOptions() {
        String pidOptions = null;

        try {
            Opts objOpts = new Opts();
            objOpts.fCount = "1";
            // The fType set here is the same value that onCaptureResult requires in the returned
            // Resp. If this changes, the check there must change with it.
            objOpts.fType="2";
            objOpts.format="0";
            objOpts.timeout="15000";
            objOpts.iCount = "0";
            objOpts.iType = "0";
            objOpts.pCount = "0";
            objOpts.pType = "0";
            objOpts.pidVer = "2.0";
            // env and wadh are constants, so every capture request carries the same values for
            // them.
            objOpts.env = "P";
            objOpts.wadh = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";

            PidOptions objPidOptions = new PidOptions();
            objPidOptions.ver = "1.0";
            objPidOptions.Opts = objOpts;


            // A new Persister and writer are made per call, so repeated captures share no
            // serialiser state.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();

            serializer.write(objPidOptions, writer);

            pidOptions = writer.toString();

        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return pidOptions;
    }

    /**
     * Handles the capture app's reply. Any result code other than RESULT_OK, such as a cancelled
     * capture, is ignored without a message. Otherwise the PID_DATA extra is stored, parsed into
     * PidData, and judged by the fType, errCode and errInfo of its Resp.
     */
    private void onCaptureResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            serializer = new Persister();
            try {
                pidDataXml = intent.getStringExtra("PID_DATA");

                lastPidData = serializer.read(PidData.class, pidDataXml);
                Resp _resp = lastPidData._Resp;
                String fType = _resp.fType;
                String errCode = _resp.errCode;
                String errInfo = _resp.errInfo;
                // A null fType is replaced with the text "null" so the equalsIgnoreCase calls
                // below do not throw. When errCode is "0", this sends the result to the update
                // message.
                if(fType == null) {
                    fType = "null";
                }

                // Only an fType of "2" together with an errCode of "0" submits the KYC. A non-zero
                // errCode is checked before fType, so a device error wins over a type mismatch.
                // For example, fType "2" with errCode "700" shows that error's errInfo.
                if(fType.equalsIgnoreCase("2") && errCode.equalsIgnoreCase("0")){
                    sendUserKyc();
                } else if (!errCode.equalsIgnoreCase("0")) {
                    DialogHelper2.showMessageDialog(activity, errInfo);
                }else if (!fType.equalsIgnoreCase("2")){
                    DialogHelper2.showMessageDialog(activity, "Please update your Acme App and Update your RD Service from Play store.");
                }else {
                    DialogHelper2.showMessageDialog(activity, errInfo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
