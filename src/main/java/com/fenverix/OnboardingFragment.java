/*
 * Runs a three-step agent onboarding screen in which one button's label picks the current step.
 * Registering the entered details returns an OTP token. Validating the OTP returns a KYC token and
 * a wadh value. A fingerprint captured by an external RD service app is then submitted for KYC.
 * Each success callback stores its tokens in fields and relabels the button so the next click runs
 * the next step, while most failure paths call enableFields to go back to the first step. The
 * capture app's package comes from a saved device name when the view is created, and the capture
 * result returns through onActivityResult with request code 1.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * All step data lives in instance fields that the network callbacks write and later steps read;
 * the shown code saves none of it to the instance state bundle.
 */
public class OnboardingFragment extends Fragment {

    public OnboardingViewBinding binding;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog datePickerDialog;
    public LoginModel loginModel;

    /**
     * otpToken is set by registerCustomer and sent by verifyOtp, and kycToken is set by verifyOtp
     * and sent by submitKyc; devicePackageName stays "" unless getSetDevice recognises the saved
     * name, and captureFingerprint treats "" as no device.
     */
    public String otpToken, kycToken, deviceName = "", devicePackageName = "";
    /**
     * mobile holds the number echoed back by the server, not the field text, and later calls send
     * it; gender stays "" until a radio is clicked and title stays "" until the spinner is at
     * positions 1 to 3, and validation blocks registration while either is "".
     */
    public String mobile, dateOfBirth = "", gender = "", title = "";
    /**
     * Spinner position written by the item listener; the click handler maps it to a title string.
     */
    public int titleIndex = 0;
    /**
     * Static, so shared by every instance, and passed with each of the three API calls.
     */
    public static String apiKey = "YOUR_API_KEY";
    /**
     * Set from the OTP validation response, then placed in the PID options XML and sent again with
     * the KYC request.
     */
    public String wadh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding is created here, so every listener, callback and helper that touches a view
        // relies on onCreateView having run first.
        binding = OnboardingViewBinding.inflate(getLayoutInflater());
        // Locale.US keeps the digits ASCII whatever the device locale, so the text written to the
        // date field keeps the yyyy-MM-dd shape.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        loginModel = LoginModel.getInstance();

        //buttonClickEvent
        binding.searchPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button label is the step selector: it is compared without regard to case
                // against the labels set by enableFields, registerCustomer and verifyOtp, so
                // changing any of those strings means changing the matching check here.
                if (binding.searchPopup.getText().toString().equalsIgnoreCase("Onboard YourSelf")) {
                    String firstName, dob, aadhaar, mobile;
                    firstName = binding.firstNameField.getText().toString();
                    dob = binding.dobField.getText().toString();
                    aadhaar = binding.aadhaarNumberField.getText().toString();
                    mobile = binding.mobileField.getText().toString();
                    // Maps the spinner position to a title, so position 2 gives "Mrs"; position 0
                    // leaves title as it was, which starts as "", so validation then stops at
                    // "Select Title".
                    int index = titleIndex;
                    if (index == 1) {
                        title = "Mr";
                    } else if (index == 2) {
                        title = "Mrs";
                    } else if (index == 3) {
                        title = "Ms";
                    }
                    // Checks run in order and only the first problem is flagged: the four text
                    // fields first, then title, then gender.
                    if (firstName.isEmpty()) {
                        binding.firstNameField.requestFocus();
                        binding.firstNameField.setError("Required");
                    } else if (dob.isEmpty()) {
                        binding.dobField.requestFocus();
                        binding.dobField.setError("Required");
                    } else if (aadhaar.isEmpty()) {
                        binding.aadhaarNumberField.requestFocus();
                        binding.aadhaarNumberField.setError("Required");
                    } else if (mobile.isEmpty()) {
                        binding.mobileField.requestFocus();
                        binding.mobileField.setError("Required");
                    } else if (title.equalsIgnoreCase("")) {
                        Toast.makeText(requireContext(), "Select Title", Toast.LENGTH_SHORT).show();
                    } else if (gender.equalsIgnoreCase("")) {
                        Toast.makeText(requireContext(), "Select Gender", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the raw field text, while title and gender come from the fields
                        // set by the spinner and radio handlers.
                        registerCustomer(firstName, dob, aadhaar, mobile);
                    }
                } else if (binding.searchPopup.getText().toString().equalsIgnoreCase("Validate OTP")) {
                    String otp = binding.otpField.getText().toString();
                    if (otp.isEmpty()) {
                        binding.otpField.requestFocus();
                        binding.otpField.setError("Please Enter OTP");
                    } else {
                        verifyOtp(otp);
                    }
                } else if (binding.searchPopup.getText().toString().equalsIgnoreCase("Scan Fingerprint")) {
                    String devicePackage = devicePackageName;
                    // The aadhaar field is checked again because submitKyc reads its value
                    // straight from the field.
                    if (binding.aadhaarNumberField.getText().toString().equalsIgnoreCase("")) {
                        binding.aadhaarNumberField.setError("Required");
                        binding.aadhaarNumberField.requestFocus();
                    } else {
                        captureFingerprint(devicePackage);
                    }
                }
            }
        });

        // The literal string "null" is the default that marks "no device saved yet".
        deviceName = PrefsStore.getString2(getContext(), "AePSDeviceName", "null");
        if (!deviceName.equals("null")) {
            getSetDevice(deviceName);
        } else {
            // With no saved device, the selection fragment is placed in deviceFrame with KEY "1";
            // devicePackageName stays "", so a scan attempt at this point toasts that no device is
            // connected.
            Fragment fragment = new DeviceSelectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY", "1");
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.deviceFrame, fragment);
            transaction.commit();

        }
        binding.dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // Only the position is stored here; the title string is worked out when the button is
        // clicked.
        binding.titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                titleIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The two radios are kept exclusive by hand: each click unchecks the other one and sets
        // gender to the single letter M or F.
        binding.maleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.femaleRadio.setChecked(false);
                gender = "M";
            }
        });

        binding.femaleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.maleRadio.setChecked(false);
                gender = "F";
            }
        });
        return binding.getRoot();
    }

    /**
     * Locks the inputs after registration so the aadhaar value that submitKyc reads later is the
     * one that was registered; the button label is left to the caller.
     */
    public final void disableFields() {
        binding.mobileField.setEnabled(false);
        binding.aadhaarNumberField.setEnabled(false);
        binding.firstNameField.setEnabled(false);
        binding.dobField.setEnabled(false);
        binding.maleRadio.setEnabled(false);
        binding.femaleRadio.setEnabled(false);
        binding.titleSpinner.setEnabled(false);
    }

    /**
     * Besides unlocking the inputs, this hides the OTP layout and restores the first-step label,
     * which sends the next click back to registration; field contents and stored tokens are kept.
     */
    public final void enableFields() {
        binding.mobileField.setEnabled(true);
        binding.aadhaarNumberField.setEnabled(true);
        binding.firstNameField.setEnabled(true);
        binding.dobField.setEnabled(true);
        binding.maleRadio.setEnabled(true);
        binding.femaleRadio.setEnabled(true);
        binding.titleSpinner.setEnabled(true);
        binding.otpLayout.setVisibility(View.GONE);
        binding.searchPopup.setText("Onboard YourSelf");
    }

    /**
     * An empty package gives a toast; otherwise the capture intent is built and launched only when
     * isRdServiceInstalled reports the package present.
     */
    public final void captureFingerprint(String packageUri) {
        hideKeyboard();
        if (packageUri.equalsIgnoreCase("")) {
            Toast.makeText(requireContext(), "Devices not connected", Toast.LENGTH_SHORT).show();
        } else {
            boolean isRDServiceInstalled = isRdServiceInstalled(packageUri, requireContext());
            if (isRDServiceInstalled) {
                try {
                    String pidOptions = buildPidOptions();
                    if (pidOptions != "") {
                        Intent intent = new Intent();
                        // The capture action is sent only to the chosen package, with the XML from
                        // buildPidOptions in the PID_OPTIONS extra.
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        intent.setPackage(packageUri);
                        // Request code 1 is the value onActivityResult checks before reading
                        // PID_DATA.
                        startActivityForResult(intent, 1);
                    }
                } catch (Exception e) {
                    // Failures here, such as ActivityNotFoundException when no activity in the
                    // package handles the action, show the generic error dialog.
                    DialogHelper2.showErrorDialog(requireActivity());
                }
            }
        }
    }

    /**
     * Sends the form values; on success it stores the server's mobile and otpToken and moves the
     * button to the OTP step.
     */
    public final void registerCustomer(String firstName, String dob, String aadhaar, String mobile) {
        hideKeyboard();
        // The progress dialog is dismissed on each exit path of both callbacks.
        AlertDialog mProgressDialog = DialogUtils.createProgressDialog(requireContext());

        // The session comes from the static field on MainActivity; the title and gender fields are
        // sent along with the arguments.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().onboardDmtYesBankAgent(MainActivity.loginSession, mobile, title, gender, dob, firstName, aadhaar, apiKey);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                // isSuccessful accepts any 2xx code, and the extra check narrows it to exactly
                // 200, so a 201 or 204 goes to the error branch.
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // The Gson body is turned back into JSON text and parsed with org.json; a
                        // missing key throws JSONException, which the catch below turns into the
                        // error dialog and a reset.
                        JSONObject root = new JSONObject(String.valueOf(response.body()));
                        int resp = root.getInt("response");
                        String message = root.getString("message");
                        if (resp == 1) {
                            // The qualified name is needed because the parameter named mobile
                            // shadows the field, and a plain assignment would change only the
                            // parameter.
                            OnboardingFragment.this.mobile = root.getString("mobile");
                            otpToken = root.getString("otpToken");
                            binding.otpLayout.setVisibility(View.VISIBLE);
                            disableFields();
                            binding.searchPopup.setText("Validate OTP");
                            Toast.makeText(requireContext(), ("" + message), Toast.LENGTH_SHORT).show();
                        } else {
                            // Code 2001 goes to the login redirect and does not call enableFields,
                            // so the form is left as it was.
                            if (resp == 2001) {
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                                enableFields();
                            }
                        }
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        enableFields();
                        DialogHelper2.showErrorDialog(requireActivity());
                        mProgressDialog.dismiss();
                    }
                } else {
                    enableFields();
                    DialogHelper2.showErrorDialog(requireActivity());
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                DialogHelper2.showErrorDialog(requireActivity());
                mProgressDialog.dismiss();
                enableFields();
            }
        });
    }

    /**
     * Final step: onActivityResult calls this only with PID data that contains errCode="0".
     */
    public final void submitKyc(String pidData) {
        hideKeyboard();
        AlertDialog mProgressDialog = DialogUtils.createProgressDialog(requireContext());

        // Sends the saved device name, not the package name, together with the kycToken and wadh
        // stored by verifyOtp.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().performAgentAadhaarKyc(apiKey, MainActivity.loginSession, mobile, kycToken, wadh, binding.aadhaarNumberField.getText().toString(), pidData, deviceName);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject root = new JSONObject(String.valueOf(response.body()));
                        int resp = root.getInt("response");
                        String message = root.getString("message");
                        androidx.appcompat.app.AlertDialog.Builder ad;
                        if (resp == 1) {
                            JSONObject data = root.getJSONObject("data");
                            String res = data.getString("responseCode");
                            // response 1 means the request was accepted, but only an inner
                            // responseCode of "00" counts as KYC success; any other code shows the
                            // message and resets the form when Ok is tapped.
                            if (res.equalsIgnoreCase("00")) {
                                ad = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                        .setMessage(message)
                                        .setTitle("Message")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // Stores the eKYC-done flag as "1" and then pops the
                                                    // back stack to leave this screen; the try covers
                                                    // requireContext throwing IllegalStateException if
                                                    // the fragment is no longer attached when Ok is
                                                    // tapped.
                                                    PrefsStore.setString(requireContext(), "dmt_yesbank_ekyc", "1");
                                                    requireActivity().getSupportFragmentManager().popBackStack();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            } else {
                                ad = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                        .setMessage(message)
                                        .setTitle("Message")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                enableFields();
                                            }
                                        });
                            }
                            ad.show();
                        } else {
                            // As in the other calls, 2001 sends the user to the login redirect and
                            // leaves the form untouched.
                            if (resp == 2001) {
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                ad = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                        .setMessage(message)
                                        .setTitle("Message")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                enableFields();
                                            }
                                        });
                                ad.show();
                            }
                        }
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        // When the body cannot be parsed, the exception's own message is shown,
                        // and tapping Ok resets the form.
                        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                .setMessage(e.getMessage())
                                .setTitle("Message")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        enableFields();
                                    }
                                })
                                .show();
                        mProgressDialog.dismiss();
                    }
                } else {
                    // For a non-200 reply, the dialog shows the HTTP reason text from
                    // response.message().
                    androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                            .setMessage(response.message())
                            .setTitle("Message")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    enableFields();
                                }
                            });
                    ad.show();
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setMessage("Error")
                        .setTitle("Message")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                enableFields();
                            }
                        });
                ad.show();
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the stored mobile and otpToken from registerCustomer together with the typed OTP; on
     * success it moves the button to the fingerprint step.
     */
    public final void verifyOtp(String otp) {
        hideKeyboard();
        AlertDialog mProgressDialog = DialogUtils.createProgressDialog(requireContext());

        Call<JsonObject> call = ApiClient2.getInstance().getApi().validateDmtYesBankAgentOtp(apiKey, MainActivity.loginSession, mobile, otpToken, otp);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject root = new JSONObject(String.valueOf(response.body()));
                        int resp = root.getInt("response");
                        String message = root.getString("message");
                        if (resp == 1) {
                            // wadh and kycToken are stored for the capture and KYC steps, and
                            // mobile is overwritten with the server's value.
                            wadh = root.getString("wadh");
                            kycToken = root.getString("kycToken");
                            mobile = root.getString("mobile");
                            disableFields();
                            binding.otpLayout.setVisibility(View.VISIBLE);
                            binding.searchPopup.setText("Scan Fingerprint");
                            Toast.makeText(requireContext(), ("" + message), Toast.LENGTH_SHORT).show();
                        } else {
                            if (resp == 2001) {
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                // Any other code returns to the first step before the message is
                                // shown.
                                enableFields();
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }
                        }
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        DialogHelper2.showErrorDialog(requireActivity());
                        mProgressDialog.dismiss();
                        enableFields();
                    }
                } else {
                    enableFields();
                    DialogHelper2.showErrorDialog(requireActivity());
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                DialogHelper2.showErrorDialog(requireActivity());
                mProgressDialog.dismiss();
                enableFields();
            }
        });
    }

    /**
     * The picker opens on today's date; the chosen date is written to the date field through
     * dateFormat.
     */
    public final void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Update the calendar with the selected date
                Calendar selectedDate = Calendar.getInstance();
                // The picker's month is zero-based and goes straight into Calendar.set, so picking
                // 5 March 1990 arrives as (1990, 2, 5) and formats to "1990-03-05"; the current
                // time of day stays in the Calendar but the format drops it.
                selectedDate.set(year, month, dayOfMonth);

                // Format the selected date and set it to the EditText
                String formattedDate = dateFormat.format(selectedDate.getTime());
                binding.dobField.setText(formattedDate);

                // Mirrors the field text, while the button handler reads the field itself.
                dateOfBirth = binding.dobField.getText().toString();
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Makes the logo reopen device selection, then matches the name without regard to case to a
     * logo and capture package; a name that matches nothing leaves both the logo and
     * devicePackageName unchanged.
     */
    public final void getSetDevice(String deviceName) {
        binding.deviceLogo.setOnClickListener(view -> {
            Fragment fragment = new DeviceSelectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY", "1");
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.deviceFrame, fragment);
            transaction.commit();
        });
        if (deviceName.equalsIgnoreCase("Mantra")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_mantra_logo);
            devicePackageName = "com.rentevan.rdservice";
        } else if (deviceName.equalsIgnoreCase("Morpho")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_morpho_logo);
            devicePackageName = "com.scl.rdservice";
        } else if (deviceName.equalsIgnoreCase("Precision")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_precision_logo);
            devicePackageName = "com.precision.pb510.rdservice";
        } else if (deviceName.equalsIgnoreCase("Secugen")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_secugen_logo);
            devicePackageName = "com.secugen.rdservice";
        } else if (deviceName.equalsIgnoreCase("Next Biometric")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_nextbio_logo);
            devicePackageName = "com.nextbiometrics.onetouchrdservice";
        } else if (deviceName.equalsIgnoreCase("Startek")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_startek_logo);
            devicePackageName = "com.acpl.registersdk";
        } else if (deviceName.equalsIgnoreCase("Aratek")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_aratek_logo);
            devicePackageName = "co.aratek.asix_gms.rdservice";
        } else if (deviceName.equalsIgnoreCase("Evolute")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_evolute_logo);
            devicePackageName = "com.evolute.rdservice";
        } else if (deviceName.equalsIgnoreCase("MantraIris")) {
            binding.deviceLogo.setImageResource(R.drawable.ic_mantra_iris);
            devicePackageName = "com.rentevan.mis100v2.rdservice";
        }
    }

    /**
     * Any exception is swallowed; for example getCurrentFocus returns null when no view has focus,
     * and the NullPointerException that follows is caught here.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the PID options XML with the current wadh inserted; it needs verifyOtp to have set
     * wadh first, and the catch branch returns "".
     */
    public final String buildPidOptions() {
        String pidOptions = "";

        try {
            final String pidOtpinsString =
                    "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"2\" "
                            + "iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"" + wadh
                            + "\" posh=\"UNKNOWN\" env=\"P\" />"
                            + "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
            pidOptions = pidOtpinsString;
        } catch (Exception e) {
            pidOptions = "";
        }
        return pidOptions;
    }

    /**
     * Returns true only when an activity resolves a plain ACTION_VIEW intent and getPackageInfo
     * finds the package; NameNotFoundException or no resolved activity gives false.
     */
    public static boolean isRdServiceInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        ComponentName componentName = intent.resolveActivity(packageManager);
        if (componentName != null) {
            try {
                PackageInfo p = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Handles the capture result: a null intent or a missing PID_DATA shows the error dialog,
     * "Device not ready" shows a toast, and other data goes on to the errCode check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            // Request code 1 matches the one used by captureFingerprint.
            if (requestCode == 1){
                String pidData = data.getStringExtra("PID_DATA");
                if (pidData == null) {
                    DialogHelper2.showErrorDialog(requireActivity());
                } else if (pidData.contains("Device not ready")) {
                    //if device is not connected
                    Toast.makeText(requireContext(), "Device not ready", Toast.LENGTH_SHORT).show();
                } else {
                    // Only PID data containing errCode="0" is submitted; any other code ends here
                    // with no message.
                    if(pidData.contains("errCode=\"0\"")){
                        submitKyc(pidData);
                    }
                }
            }
        }else{
            // A null result intent shows the generic error dialog.
            DialogHelper2.showErrorDialog(requireActivity());
        }
    }
}
