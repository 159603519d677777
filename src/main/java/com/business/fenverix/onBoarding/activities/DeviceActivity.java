/*
 * Lets the user pick one of nine biometric capture devices, launch that device's capture app for a
 * fingerprint or iris scan, and send the returned PID block to the server. Each option listener
 * records a device name in selectedDevice and shows only that option's panel. The capture button
 * then checks that the matching service package is installed, builds a PidOptions XML template and
 * starts the app with startActivityForResult under a per-device request code. onActivityResult
 * uses that code to pick a branch, stores an accepted result in pidData and calls
 * submitDeviceData, which posts pidData, the agent token and the device name and opens
 * CspOnboarding when the reply's status is true. When the package is missing, a dialog offers a
 * store link instead, and because the same device-name strings are matched in several methods they
 * must stay spelled alike.
 */
package com.business.fenverix.onBoarding.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.R;
import com.fenverix.ActivityHelper;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient5;
import com.fenverix.OnboardingRouter;
import retrofit2.Response;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Keeps its state in public fields shared by the click listeners, the result handler and the
 * upload, so the order is fixed: pick a device, capture, then submit.
 */
public class DeviceActivity extends AppCompatActivity {

    // Request codes for each RD service capture
    public final int mantraCode = 1;
    /**
     * Codes run from 1 to 9, one per device, and must stay distinct, because onActivityResult
     * tells results apart only by requestCode; a duplicate would route two devices' results into
     * whichever branch is tested first.
     */
    public final int morphoCode = 2;
    public final int precisionCode = 3;
    public final int secugenCode = 4;
    public final int nextBiomatricCode = 5;
    public final int startekCode = 6;
    public final int aratekCode = 7;
    public final int mantraIrisCode = 8;
    public final int evoluteCode = 9;

    public TextView headerText;
    /**
     * Tappable rows, one per device; tapping one sets selectedDevice and swaps which panel is
     * visible.
     */
    public LinearLayout mantraOption;
    public LinearLayout morphoOption;
    public LinearLayout precisionOption;
    public LinearLayout secugenOption;
    public LinearLayout nextBiomatrixOption;
    public LinearLayout startekOption;
    public LinearLayout aratekOption;
    public LinearLayout mantraIrisOption;
    public LinearLayout evoluteOption;

    /**
     * Each panel is shown for the chosen option only, so at most one is visible after any tap.
     */
    public LinearLayout mantraPanel;
    public LinearLayout morphoPanel;
    public LinearLayout precisionPanel;
    public LinearLayout secugenPanel;
    public LinearLayout nextBiomatrixPanel;
    public LinearLayout startekPanel;
    public LinearLayout aratekPanel;
    public LinearLayout mantraIrisPanel;
    public LinearLayout evolutePanel;

    /**
     * A LinearLayout acting as the Next button; its listener does the package check and launches
     * the capture.
     */
    public LinearLayout captureButton;

    /**
     * Written only when a capture result contains a zero error code, just before submitDeviceData
     * reads it, so it always holds the latest accepted capture.
     */
    public String pidData;
    /**
     * Used as the header of every error dialog raised from onActivityResult.
     */
    public String notConnectedMessage="Device Not Connected";
    /**
     * Used only as the body of the not-ready dialog in the last device's result branch; the other
     * branches pass their own text.
     */
    public String connectProperlyMessage="Please connect properly to capture!";
    /**
     * Empty means nothing chosen, and the capture button checks for that first. Each value set by
     * a listener must equal the strings tested in the capture switch and in openStoreListing, and
     * it is sent to the server as the device name.
     */
    public String selectedDevice="";
    public String irisFlag="false";

    /**
     * After the default back handling, opens Retailerform with the extra type set to retailer, so
     * back leads to that form rather than to whatever screen launched this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Retailerform.class).putExtra("type",  "retailer");
        startActivity(intent);
    }

    /**
     * Binds every view, writes the header and attaches one listener per option plus the capture
     * listener; selectedDevice starts empty, so a capture tap before any option tap only shows a
     * toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        ActivityHelper.setUp(this);
        headerText=findViewById(R.id.header_text);
        mantraOption=findViewById(R.id.mantra_option);
        morphoOption=findViewById(R.id.morpho_option);
        precisionOption=findViewById(R.id.precision_option);
        secugenOption=findViewById(R.id.secugen_option);
        nextBiomatrixOption=findViewById(R.id.nextbiomatric_option);
        startekOption=findViewById(R.id.startek_option);
        aratekOption=findViewById(R.id.arateck_option);
        mantraIrisOption=findViewById(R.id.mantra_iris_option);
        evoluteOption=findViewById(R.id.evolute_option);
        mantraPanel=findViewById(R.id.mantra_panel);
        morphoPanel=findViewById(R.id.morpho_panel);
        precisionPanel=findViewById(R.id.precision_panel);
        secugenPanel=findViewById(R.id.secugen_panel);
        nextBiomatrixPanel=findViewById(R.id.nextbiomatric_panel);
        startekPanel=findViewById(R.id.startek_panel);
        aratekPanel=findViewById(R.id.arateck_panel);
        mantraIrisPanel=findViewById(R.id.mantra_iris_panel);
        evolutePanel=findViewById(R.id.evolute_panel);
        captureButton=findViewById(R.id.capture_button);


        // The HTML font tags colour the sentence black with the word Authentication highlighted in
        // blue.
        headerText.setText(Html.fromHtml("<font color='#000000'>Please select a device which you want to use for </font>"+"<font color='#0277AC'> Authentication </font>"+"<font color='#000000'> and click Next button </font>"));

        // Every option listener follows this pattern: set selectedDevice to its own name, make its
        // panel VISIBLE and set the other eight to INVISIBLE. INVISIBLE keeps each panel's space
        // in the layout, so switching devices does not shift the rows.
        mantraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view==mantraOption){
                    selectedDevice="Mantra";
                    mantraPanel.setVisibility(View.VISIBLE);
                    morphoPanel.setVisibility(View.INVISIBLE);
                    precisionPanel.setVisibility(View.INVISIBLE);
                    secugenPanel.setVisibility(View.INVISIBLE);
                    nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                    startekPanel.setVisibility(View.INVISIBLE);
                    aratekPanel.setVisibility(View.INVISIBLE);
                    mantraIrisPanel.setVisibility(View.INVISIBLE);
                    evolutePanel.setVisibility(View.INVISIBLE);
                }
            }
        });

        morphoOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view==morphoOption){
                    selectedDevice="Morpho";
                    mantraPanel.setVisibility(View.INVISIBLE);
                    morphoPanel.setVisibility(View.VISIBLE);
                    precisionPanel.setVisibility(View.INVISIBLE);
                    secugenPanel.setVisibility(View.INVISIBLE);
                    nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                    startekPanel.setVisibility(View.INVISIBLE);
                    aratekPanel.setVisibility(View.INVISIBLE);
                    mantraIrisPanel.setVisibility(View.INVISIBLE);
                    evolutePanel.setVisibility(View.INVISIBLE);
                }
            }
        });

        precisionOption.setOnClickListener(view -> {
            if(view==precisionOption){
                selectedDevice="Precision";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.VISIBLE);
                secugenPanel.setVisibility(View.INVISIBLE);
                nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                startekPanel.setVisibility(View.INVISIBLE);
                aratekPanel.setVisibility(View.INVISIBLE);
                mantraIrisPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.INVISIBLE);
            }
        });

        secugenOption.setOnClickListener(view -> {
            if(view==secugenOption){
                selectedDevice="Secugen";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.INVISIBLE);
                secugenPanel.setVisibility(View.VISIBLE);
                nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                startekPanel.setVisibility(View.INVISIBLE);
                aratekPanel.setVisibility(View.INVISIBLE);
                mantraIrisPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.INVISIBLE);
            }
        });

        nextBiomatrixOption.setOnClickListener(view -> {
            if(view==nextBiomatrixOption){
                selectedDevice="NextBiomatrix";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.INVISIBLE);
                secugenPanel.setVisibility(View.INVISIBLE);
                nextBiomatrixPanel.setVisibility(View.VISIBLE);
                startekPanel.setVisibility(View.INVISIBLE);
                aratekPanel.setVisibility(View.INVISIBLE);
                mantraIrisPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.INVISIBLE);
            }
        });

        startekOption.setOnClickListener(view -> {
            if(view==startekOption){
                selectedDevice="Startek";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.INVISIBLE);
                secugenPanel.setVisibility(View.INVISIBLE);
                nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                startekPanel.setVisibility(View.VISIBLE);
                aratekPanel.setVisibility(View.INVISIBLE);
                mantraIrisPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.INVISIBLE);
            }
        });

        aratekOption.setOnClickListener(view -> {
            if(view==aratekOption){
                selectedDevice="Aratek";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.INVISIBLE);
                secugenPanel.setVisibility(View.INVISIBLE);
                nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                startekPanel.setVisibility(View.INVISIBLE);
                aratekPanel.setVisibility(View.VISIBLE);
                mantraIrisPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.INVISIBLE);
            }
        });

        // The iris option is the only listener that touches irisFlag; it also sets its own panel
        // visible last, after hiding the others, which gives the same end state as the other
        // listeners.
        mantraIrisOption.setOnClickListener(view -> {
            if(view==mantraIrisOption){
                selectedDevice="MantraIris";
                irisFlag="true";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.INVISIBLE);
                secugenPanel.setVisibility(View.INVISIBLE);
                nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                startekPanel.setVisibility(View.INVISIBLE);
                aratekPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.INVISIBLE);
                mantraIrisPanel.setVisibility(View.VISIBLE);
            }
        });

        evoluteOption.setOnClickListener(view -> {
            if(view==evoluteOption){
                selectedDevice="Evolute";
                mantraPanel.setVisibility(View.INVISIBLE);
                morphoPanel.setVisibility(View.INVISIBLE);
                precisionPanel.setVisibility(View.INVISIBLE);
                secugenPanel.setVisibility(View.INVISIBLE);
                nextBiomatrixPanel.setVisibility(View.INVISIBLE);
                startekPanel.setVisibility(View.INVISIBLE);
                aratekPanel.setVisibility(View.INVISIBLE);
                mantraIrisPanel.setVisibility(View.INVISIBLE);
                evolutePanel.setVisibility(View.VISIBLE);
            }
        });

        // Dispatches on selectedDevice: each name has its own package, template, action and
        // request code, and a name with no branch does nothing.
        captureButton.setOnClickListener(view -> {

            // With nothing selected, no package lookup or launch happens.
            if(selectedDevice.equals("")){
                Toast.makeText(this, "Please Select any device", Toast.LENGTH_SHORT).show();
            }else if(selectedDevice.equals("Mantra")){
                // The package check comes before building the intent, so a missing service shows
                // the install dialog instead of failing to launch.
                if(isPackageInstalled("com.rentevan.rdservice")){
                    try {
                        // Finger template, whose custom options carry one named parameter; the
                        // basic template is used for two of the other devices.
                        String basicPidOptions = buildFingerPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            // The fingerprint capture action plus setPackage makes the intent
                            // explicit, so only the chosen service app can receive it even if
                            // several capture services are installed.
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.rentevan.rdservice");
                            // The request code is what onActivityResult later uses to pick the
                            // matching result branch.
                            startActivityForResult(intent, mantraCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // Passes the device name so the dialog text and the store link match the
                    // chosen device.
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("Morpho")){
                if(isPackageInstalled("com.scl.rdservice")){
                    try {
                        String basicPidOptions = buildFingerPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.scl.rdservice");
                            startActivityForResult(intent, morphoCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("Precision")){
                if(isPackageInstalled("com.precision.pb510.rdservice")){
                    try {
                        // This device uses the basic template, which adds iType, pType, otp and an
                        // empty Demo element to the options.
                        String basicPidOptions = buildBasicPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.precision.pb510.rdservice");
                            startActivityForResult(intent, precisionCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("Secugen")){
                if(isPackageInstalled("com.secugen.rdservice")){
                    try {
                        String basicPidOptions = buildFingerPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.secugen.rdservice");
                            startActivityForResult(intent, secugenCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("NextBiomatrix")){
                if(isPackageInstalled("com.nextbiometrics.onetouchrdservice")){
                    try {
                        // Also uses the basic template rather than the finger template.
                        String basicPidOptions = buildBasicPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                            startActivityForResult(intent, nextBiomatricCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("Startek")){
                if(isPackageInstalled("com.acpl.registersdk")){
                    try {
                        String basicPidOptions = buildFingerPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.acpl.registersdk");
                            startActivityForResult(intent, startekCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("Aratek")){
                if(isPackageInstalled("co.aratek.asix_gms.rdservice")){
                    try {
                        String basicPidOptions = buildFingerPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("co.aratek.asix_gms.rdservice");
                            startActivityForResult(intent, aratekCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("MantraIris")){
                // The iris device differs in three parts: its own package, the iris template and
                // the iris capture action.
                if(isPackageInstalled("com.rentevan.mis100v2.rdservice")){
                    try {
                        // Iris template: iCount is 1 and fCount is 0, the reverse of the finger
                        // templates.
                        String basicPidOptions = buildIrisPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            // Iris capture uses a different action string from the fingerprint
                            // branches; sending the finger action to this package would not
                            // request an iris scan.
                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.rentevan.mis100v2.rdservice");
                            startActivityForResult(intent, mantraIrisCode);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }else if(selectedDevice.equals("Evolute")){
                // This device's branch launches like the others, but openStoreListing has no
                // branch for its name, so its install dialog button only closes the dialog.
                if(isPackageInstalled("com.evolute.rdservice")){
                    try {
                        String basicPidOptions = buildFingerPidOptions();
                        Log.e("pid_option_Stringue",basicPidOptions);
                        if(basicPidOptions!=null) {
                            Log.e("PidOptions",basicPidOptions);
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.putExtra("PID_OPTIONS", basicPidOptions);
                            intent.setPackage("com.evolute.rdservice");
                            startActivityForResult(intent, evoluteCode);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    showNotInstalledDialog(selectedDevice);
                }
            }
        });
    }

    /**
     * Returns a fixed PidOptions string asking for one finger capture; nothing in it depends on
     * the selected device or any field.
     */
    public final String buildBasicPidOptions() {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\"pidVer=\"2.0\" timeout=\"10000\"otp=\"\"wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"env=\"P\"/><Demo></Demo><CustOpts><Param name=\"\" Stringue=\"\" /></CustOpts></PidOptions>";
    }

    /**
     * Returns a fixed PidOptions string asking for one iris capture and no fingers, with the same
     * format, pidVer, timeout, wadh, posh and env values as the finger templates.
     */
    public final String buildIrisPidOptions() {
        return "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"><Opts fCount=\"0\" fType=\"0\" iCount=\"1\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts><Param name=\"\" Stringue=\"\" /></CustOpts></PidOptions>";
    }

    /**
     * Returns a fixed PidOptions string for one finger capture whose CustOpts holds a parameter
     * named mantrakey with an empty value.
     */
    public final String buildFingerPidOptions() {
        return "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts><Param name=\"mantrakey\" Stringue=\"\" /></CustOpts></PidOptions>";
    }

    /**
     * Asks PackageManager for the package's info with no flags; a NameNotFoundException means the
     * package is not visible to this app, and that maps to false.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a cancelable info dialog from the shared custom_alert_dialog layout, naming the
     * device in its message and wiring the button to openStoreListing for that device.
     */
    public final void showNotInstalledDialog(String mSelectedDevice) {

        AlertDialog alertDialog=new AlertDialog.Builder(this).create();

        View view=getLayoutInflater().inflate(R.layout.custom_alert_dialog,null);

        // The transparent window background lets the layout's own shape show without the default
        // dialog frame behind it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView RegistrationHeaderText=view.findViewById(R.id.alert_header_text);
        TextView RegistrationMessageText=view.findViewById(R.id.alert_message_text);
        Button RegistrationModelAlertBtn=view.findViewById(R.id.alert_btn);
        ImageView RegistrationModelImage=view.findViewById(R.id.alert_image);

        RegistrationModelImage.setImageResource(R.drawable.ic_info_icon);
        RegistrationHeaderText.setText("Application not installed!");
        RegistrationMessageText.setText("To use " + mSelectedDevice + " device, please download it's Application from Playstore!");
        RegistrationModelAlertBtn.setText("Download App");

        RegistrationModelAlertBtn.setOnClickListener(view1 -> {

        });

        // The click passes the dialog and the clicked view on, so openStoreListing can close the
        // dialog after opening the store page or close it alone when no listing matches.
        RegistrationModelAlertBtn.setOnClickListener(view2 -> {
            openStoreListing(mSelectedDevice,alertDialog,view2);
        });

        alertDialog.setView(view);
        // Cancelable, unlike the error dialog, so back or an outside tap also closes it without
        // opening the store.
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    /**
     * Static helper that just dismisses the given dialog; used by the error dialog's button and by
     * the fallback in openStoreListing.
     */
    public static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Handles the result of every capture launched above. A result with no Intent is ignored
     * entirely, so cancelling out of some capture apps leaves the screen unchanged with no
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // This first branch does not test resultCode, so any returned Intent is examined;
            // every other branch returns early unless resultCode is RESULT_OK.
            if (requestCode == mantraCode) {
                // String.valueOf turns a missing PID_DATA extra into the text null, which matches
                // neither test below and so ends in the capture-failed dialog.
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                // The not-ready text is tested before the error code, so a reply containing both
                // is reported as not ready.
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        // Stored in the field because submitDeviceData takes no arguments and
                        // reads pidData directly.
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == morphoCode) {
                // A non-OK result returns silently, even if the app also sent data.
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == precisionCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == secugenCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == nextBiomatricCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == startekCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == aratekCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == mantraIrisCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, "Device not ready");
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }else if (requestCode == evoluteCode) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Same flow as the other branches except the not-ready dialog uses
                // connectProperlyMessage as its body text.
                String result = String.valueOf(data.getStringExtra("PID_DATA"));
                if (result.contains("Device not ready")) {
                    showMessageDialog(notConnectedMessage, connectProperlyMessage);
                } else if (result.contains("errCode=\"0\"")) {
                    try {
                        pidData = result;
                        Log.e("xml_data_show",pidData);
                        submitDeviceData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else showMessageDialog(notConnectedMessage, "Capture failed - Error in PID ");

            }
        }
    }

    /**
     * Shows a blocking loading dialog, sends pidData, OnboardingRouter.agentToken and
     * selectedDevice through doBiometric, and closes the dialog on every outcome: success, false
     * status, parse error, HTTP error or network failure.
     */
    public final void submitDeviceData() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.loading_cspreg, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogView);
        // Not cancelable, so the user cannot leave the loading state until a callback dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();

        Call<JsonObject> call = ApiClient5.getInstance().getApi().doBiometric(pidData,OnboardingRouter.agentToken,selectedDevice);
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so the toasts and startActivity calls below are allowed there.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and parsed again with org.json. A null
                        // body becomes the text null, which does not parse as an object, so it
                        // lands in the catch below.
                        JSONObject obj = new JSONObject(response.body() + "");
                        Log.e("DeviceSuccessResponse", obj+"");
                        // getBoolean and getString throw when the key is missing or has the wrong
                        // type, which also routes to the catch and shows the exception text.
                        boolean status = obj.getBoolean("status");
                        String message = obj.getString("message");
                        if (status) {
                            dialog.dismiss();
                            Toast.makeText(DeviceActivity.this, message + "", Toast.LENGTH_SHORT).show();
                            // Moves on only when status is true; this activity is not finished, so
                            // back from CspOnboarding returns here.
                            Intent intent = new Intent(DeviceActivity.this, CspOnboarding.class).putExtra("type", "onboard1");
                            startActivity(intent);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(DeviceActivity.this, message + "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(DeviceActivity.this, e + "", Toast.LENGTH_SHORT).show();
                    }
                    // Closes the dialog once more after the try block so every path through the
                    // successful response leaves it dismissed.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // For a non-success HTTP status, the toast shows the error body's text.
                    String err;
                    try {
                        // string() reads the whole error body; if errorBody is null or reading
                        // fails, the exception text is shown instead.
                        err = response.errorBody().string();
                    } catch (Exception e) {
                        err = e + "";
                    }
                    Toast.makeText(DeviceActivity.this, err+ "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and failures to convert the response land here; the message can
                // be null, which the toast shows as the text null.
                dialog.dismiss();
                String err = t.getMessage();
                Toast.makeText(DeviceActivity.this, err + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a warning dialog from the same layout as the install dialog, with the given header and
     * message and no button text set here, so the layout's own label shows.
     */
    public final void showMessageDialog(String headerMessage, String msg) {

        AlertDialog alertDialog=new AlertDialog.Builder(this).create();

        View view=getLayoutInflater().inflate(R.layout.custom_alert_dialog,null);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView RegistrationHeaderText=view.findViewById(R.id.alert_header_text);
        TextView RegistrationMessageText=view.findViewById(R.id.alert_message_text);
        Button RegistrationModelAlertBtn=view.findViewById(R.id.alert_btn);
        ImageView RegistrationModelImage=view.findViewById(R.id.alert_image);

        RegistrationModelImage.setImageResource(R.drawable.ic_warning_icon);
        RegistrationHeaderText.setText(headerMessage);
        RegistrationMessageText.setText(msg);

        RegistrationModelAlertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(alertDialog,view);
            }
        });
        alertDialog.setView(view);
        // Not cancelable, so only the button, through dismissDialog, closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Maps a device name to its store page by the same strings set by the option listeners; for
     * example, Secugen opens the listing for com.secugen.rdservice and then closes the dialog.
     */
    private void openStoreListing(String mSelectedDevice, AlertDialog alertDialog, View view) {
        if (mSelectedDevice.equals("Mantra")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rentevan.rdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("Morpho")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("Precision")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.precision.pb510.rdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("Secugen")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("NextBiomatrix")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nextbiometrics.onetouchrdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("Startek")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("Aratek")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=co.aratek.asix_gms.rdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else if (mSelectedDevice.equals("MantraIris")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rentevan.mis100v2.rdservice"));
            startActivity(intent);
            alertDialog.dismiss();
        }else {
            dismissDialog(alertDialog,view);
        }
    }
}
