/*
 * Runs the agent's AEPS check from one screen. In onCreateView the arguments pick the mode, and
 * the button either requests the onboarding OTP or starts the RD service's capture. A capture
 * result comes back through captureLauncher to onCaptureResult. It checks the PID reply, packs it
 * with the Aadhaar number, location, device name and function, and hands the request to submit.
 * submit reads the replies of all three calls and uses the registration and onboardKyc flags to
 * choose the fragment that replaces this one.
 */
package com.fenverix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.device.PidData;
import com.business.vidcom.device.Resp;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The agent's AEPS authentication of the day (two-factor): the agent's Aadhaar number and a
 * fingerprint captured through the RD service of the chosen device go to the AEPS provider
 * ("function", the status reply's aepsapi), then the AEPS screen opens. DeviceSelectFragment opens
 * it for a registered agent not authenticated today; AepsFragment opens it, without arguments,
 * when a transaction is answered with 5001, so the device is then the one saved as AePSDeviceName.
 * For an agent whose AEPS onboarding e-KYC is not done ("onboardKyc") the Aadhaar number gets the
 * onboarding OTP instead, and FingerprintKycFragment opens with the reply's ids.
 */
public class AepsCaptureFragment extends Fragment {
    /**
     * Inflated in onCreateView. onCaptureResult and submit read the Aadhaar field from it again
     * once the capture or the reply arrives.
     */
    public AepsCaptureBinding binding;
    /** Set by BiometricCaptureFragment: the one-time registration instead of the day's authentication. */
    public boolean registration;
    /**
     * Read from the arguments in onCreateView. It outranks registration for the button's label and
     * click action, and in submit it replaces the next fragment.
     */
    public boolean onboardKyc;
    /**
     * function goes to the server as the request's type and is passed on to the next fragment.
     * deviceName selects the RD service package.
     */
    public String function, deviceName;
    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires. Results arrive in onCaptureResult.
     */
    public final ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCaptureResult);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AepsCaptureBinding.inflate(inflater, container, false);
        // Without arguments every read falls back to its default: function becomes "", onboardKyc
        // false, and deviceName the saved AePSDeviceName. If nothing is saved, deviceName is the
        // literal string "null", which rdServicePackage maps to null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        function = args.getString("function", "");
        deviceName = args.getString("deviceName", PrefsStore.getString2(requireContext(), "AePSDeviceName", "null"));
        onboardKyc = args.getBoolean("onboardKyc");
        // onboardKyc is tested first, so an onboarding screen shows the OTP label even when
        // registration is true.
        binding.captureButton.setText(onboardKyc ? R.string.kyc_send_otp : registration ? R.string.aeps_register : R.string.aeps_authenticate);
        binding.captureButton.setOnClickListener(v -> {
            if (onboardKyc) {
                sendOnboardOtp();
            } else {
                capture();
            }
        });
        return binding.getRoot();
    }

    /** Starts the RD service's fingerprint capture once the Aadhaar number is a valid one. */
    public final void capture() {
        // Validates the current text before any capture. An invalid number marks the field and
        // starts nothing.
        if (!AadhaarValidator.isValid(binding.aadhaarInput.getText().toString())) {
            binding.aadhaarInput.setError("Invalid");
            return;
        }
        // The options XML is fixed and carries no Aadhaar number; that is read from the field
        // again when the result arrives.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.setPackage(rdServicePackage(deviceName));
        intent.putExtra("PID_OPTIONS", "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\""
                + " pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>");
        // launch throws ActivityNotFoundException when no installed app answers the action in that
        // package. The agent then sees a message instead of a crash.
        try {
            captureLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            DialogHelper2.showMessageDialog(requireActivity(), "RD service app not installed");
        }
    }

    /** Sends the agent's Aadhaar number and the chosen device for the AEPS onboarding e-KYC's OTP. */
    public final void sendOnboardOtp() {
        String aadhaar = binding.aadhaarInput.getText().toString();
        // Same check as capture. The OTP reply goes through submit, where onboardKyc leads to
        // FingerprintKycFragment.
        if (!AadhaarValidator.isValid(aadhaar)) {
            binding.aadhaarInput.setError("Invalid");
            return;
        }
        submit(ApiClient2.getInstance().getApi().sendAepsOnboardOtp(ApiConstants.tokenSeventh, MainActivity.loginSession,
                aadhaar, LoginActivity.deviceId, deviceName));
    }

    private void onCaptureResult(ActivityResult result) {
        // A cancelled capture, or one without data, ends silently, so the button can simply be
        // pressed again.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String pidXml = result.getData().getStringExtra("PID_DATA");
        try {
            // The PID XML is parsed into PidData. An errCode other than "0" shows the device's
            // errInfo, and nothing is sent.
            Resp resp = new Persister().read(PidData.class, pidXml)._Resp;
            if (!"0".equals(resp.errCode)) {
                DialogHelper2.showMessageDialog(requireActivity(), resp.errInfo);
                return;
            }
            // The inner object carries the raw PID XML, the field's current text and the location
            // held in LoginActivity. It is passed as a string through
            // AepsFragment.encryptRequestBody, while loginsession and token sit outside body.
            JSONObject data = new JSONObject();
            data.put("adhaarnumber", binding.aadhaarInput.getText().toString());
            data.put("data", pidXml);
            data.put("latitude", LoginActivity.latitude);
            data.put("longitude", LoginActivity.longitude);
            data.put("devicename", deviceName);
            data.put("type", function);
            JSONObject request = new JSONObject();
            request.put("body", AepsFragment.encryptRequestBody(data.toString()));
            request.put("loginsession", MainActivity.loginSession);
            request.put("token", ApiConstants.tokenSeventh);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toString());
            RetailerApi api = ApiClient2.getInstance().getApi();
            // registration chooses between the register and the authenticate endpoint; both
            // replies are handled the same way in submit.
            submit(registration ? api.registerAepsTwoFactorKyc(body) : api.authenticateAepsTwoFactorKyc(body));
        } catch (Exception e) {
            DialogHelper2.showErrorDialog(requireActivity());
        }
    }

    /**
     * Sends the capture; a registered agent authenticates next, an authenticated one opens the AEPS
     * screen. The onboarding OTP's reply opens FingerprintKycFragment.
     */
    public final void submit(Call<JsonObject> request) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed first in both callbacks, whatever the outcome.
                loadingDialog.dismiss();
                try {
                    // A reply without a body, such as an HTTP error, gives the string "null" here.
                    // The JSONObject constructor then throws, so the agent sees the generic error
                    // dialog.
                    JSONObject obj = new JSONObject(String.valueOf(response.body()));
                    // message is read before response is checked. A reply without a message
                    // therefore fails into the error dialog even when response is "1".
                    String message = obj.getString("message");
                    if (obj.getString("response").equals("1")) {
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceName", deviceName);
                        bundle.putString("function", function);
                        // A fresh AepsCaptureFragment has registration false, so after a
                        // successful registration the same device and function go on to the day's
                        // authentication. In the other case the AEPS screen opens.
                        Fragment next = registration ? new AepsCaptureFragment() : new AepsFragment();
                        if (onboardKyc) {
                            // The onboarding reply overrides that choice. If primaryKeyId,
                            // encodeFPTxnId or onetimetoken is absent, getString throws and the
                            // error dialog appears instead of the next screen. The Aadhaar number
                            // goes under two keys.
                            next = new FingerprintKycFragment();
                            bundle.putString("primaryKeyId", obj.getString("primaryKeyId"));
                            bundle.putString("encodeFPTxnId", obj.getString("encodeFPTxnId"));
                            bundle.putString("oneTimeToken", obj.getString("onetimetoken"));
                            bundle.putString("adNumber", binding.aadhaarInput.getText().toString());
                            bundle.putString("aadhaar", binding.aadhaarInput.getText().toString());
                            bundle.putString("imei", LoginActivity.deviceId);
                            bundle.putString("devicePackage", rdServicePackage(deviceName));
                        }
                        next.setArguments(bundle);
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, next).commit();
                    } else if (obj.getString("response").equals("2001")) {
                        DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                    } else {
                        DialogHelper2.showMessageDialog(requireActivity(), message);
                    }
                } catch (Exception e) {
                    DialogHelper2.showErrorDialog(requireActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                // Network failures get the same generic dialog as unreadable replies.
                DialogHelper2.showErrorDialog(requireActivity());
            }
        });
    }

    /** The RD-service app of each device that DeviceSelectFragment offers. */
    public static String rdServicePackage(String deviceName) {
        // A String switch throws NullPointerException on null, so deviceName must not be null.
        // Names must match exactly, case included, and any other value returns null.
        switch (deviceName) {
            case "Mantra": return "com.rentevan.rdservice";
            case "Morpho": return "com.scl.rdservice";
            case "Precision": return "com.precision.pb510.rdservice";
            case "Secugen": return "com.secugen.rdservice";
            case "Next Biometric": return "com.nextbiometrics.onetouchrdservice";
            case "Startek": return "com.acpl.registersdk";
            case "Aratek": return "co.aratek.asix_gms.rdservice";
            case "Evolute": return "com.evolute.rdservice";
            case "MantraIris": return "com.rentevan.mis100v2.rdservice";
            default: return null;
        }
    }
}
