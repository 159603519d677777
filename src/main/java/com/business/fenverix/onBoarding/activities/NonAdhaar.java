/*
 * Collects a voter card or driving licence as front and back photos, plus typed details when the
 * intent's "type" extra is "non_aadhaar", and sends them to the onboarding backend through
 * ApiClient5. Tab clicks set documentType and relabel the form. Tapping an image starts the camera
 * into a temp file, and onActivityResult re-encodes that capture and uploads it through one of two
 * multipart endpoints, chosen by the mode. A successful upload sets frontUploaded or backUploaded
 * to 1, and submit is refused until both are 1. Submission then goes through
 * submitNonAadhaarDetails or submitSecondaryDocument, and success hands routing to
 * OnboardingRouter.
 */
package com.business.fenverix.onBoarding.activities;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.business.fenverix.R;
import com.google.android.material.snackbar.Snackbar;
import com.fenverix.ActivityHelper;
import com.fenverix.ApiClient5;
import com.fenverix.OnboardingRouter;
import com.google.gson.JsonObject;
import retrofit2.Response;
import retrofit2.Callback;
import androidx.core.content.ContextCompat;
import retrofit2.Call;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state ties the steps together: documentType and the upload flags are read at submit time,
 * and currentPhotoPath links each camera launch to its result callback.
 */
public class NonAdhaar extends AppCompatActivity {
    public TextView frontTitle, frontCaption, backTitle, backCaption;
    public LinearLayout voterIdTab, voterIdFields, drivingLicenceTab, drivingLicenceFields, submitButton;
    public Spinner stateSpinner;
    public ImageView frontImage, backImage;
    public EditText numberInput;
    public TextView dateOfBirthView;
    /**
     * Sent to addVoterOrPassportProof by submitNonAadhaarDetails; the voter and licence fields are
     * copied from the inputs in the submit handler just before sending.
     */
    public String firstName = "", lastName = "", dlNumber = "", dateOfBirth, epicNumber = "", selectedState = "";
    /**
     * Starts as "Voter ID" to match the EPIC hint set in onCreate. It is sent with every upload
     * and submission, and the submit handler compares it against this exact literal to pick the
     * voter branch.
     */
    public String documentType = "Voter ID";
    public SimpleDateFormat dateFormat;
    public Context context;
    public String type;
    /**
     * 0 means no accepted upload for that side and 1 means the server accepted one. Each is reset
     * to 0 when a new capture for its side starts.
     */
    public int frontUploaded = 0, backUploaded = 0;
    /**
     * Set to the raw capture's file URI in onActivityResult, and shown in the image view only
     * after the server accepts the upload.
     */
    public Uri frontUri = Uri.parse("");
    public Uri backUri = Uri.parse("");
    /**
     * Request codes let onActivityResult tell which side a camera result belongs to.
     */
    public final int frontRequestCode = 1001;
    /**
     * FileProvider content URI handed to the camera app as its output target.
     */
    public Uri photoUri;
    /**
     * Absolute path of the newest temp file from createImageFile. A later launch overwrites it, so
     * a result is read from whichever file was created last.
     */
    public String currentPhotoPath;
    public final int backRequestCode = 1002;
    public final int httpOkCode = 200;
    public final int defaultRequestCode = 123;


    @Override
    public void onBackPressed() {
        // super finishes this screen, and Retailerform is then started explicitly with type
        // "retailer".
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Retailerform.class).putExtra("type", "retailer"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_adhar);
        context = this;
        ActivityHelper.setUp(this);

        frontTitle = findViewById(R.id.frontTitle);
        frontCaption = findViewById(R.id.aadhar_front_caption);
        backTitle = findViewById(R.id.textView25);
        backCaption = findViewById(R.id.textView26);
        voterIdTab = findViewById(R.id.voterIdTab);
        voterIdFields = findViewById(R.id.voter_id_fields);
        drivingLicenceTab = findViewById(R.id.drivingLicenceTab);
        drivingLicenceFields = findViewById(R.id.driving_licence_fields);
        frontImage = findViewById(R.id.frontImage);
        backImage = findViewById(R.id.backImage);
        numberInput = findViewById(R.id.numberInput);
        stateSpinner = findViewById(R.id.stateSpinner);
        dateOfBirthView = findViewById(R.id.textView11);
        submitButton = findViewById(R.id.submitButton);

        // Locale.US keeps the digits ASCII whatever the device locale, so the backend always
        // receives the yyyy-MM-dd form.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Must run before any submit, because the submit handler reads the spinner's selected
        // item.
        populateStateSpinner();

        // "non_aadhaar" shows the number, state and date inputs and validates them. Any other
        // value hides them, and submit then sends only a "secondary" marker after the two image
        // uploads.
        type = getIntent().getStringExtra("type");

        if (!type.equalsIgnoreCase("non_aadhaar")) {
            numberInput.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
            dateOfBirthView.setVisibility(View.GONE);
        }

        // Matches the default Voter ID tab; the tab listeners switch this hint later.
        numberInput.setHint("Epic Number*");

        // Voter mode shows the state spinner, in non_aadhaar mode only, and hides the date of
        // birth. Both image views show the same front placeholder until a capture is accepted.
        voterIdTab.setOnClickListener(v -> {
            if (v == voterIdTab) {
                documentType = "Voter ID";

                voterIdFields.setVisibility(View.VISIBLE);

                dateOfBirthView.setVisibility(View.GONE);
                if (type.equalsIgnoreCase("non_aadhaar")) {
                    stateSpinner.setVisibility(View.VISIBLE);
                }

                // INVISIBLE hides the licence fields but keeps their layout space, unlike GONE.
                drivingLicenceFields.setVisibility(View.INVISIBLE);

                numberInput.setHint("Epic Number*");

                frontTitle.setText("VOTER FRONT");
                backTitle.setText("VOTER BACK");
                frontCaption.setText("Front Side of Voter Card");
                backCaption.setText("Back Side of Voter Card");
                frontImage.setImageResource(R.drawable.voter_id_front);
                backImage.setImageResource(R.drawable.voter_id_front);
            }
        });

        // Licence mode swaps the state spinner for the date of birth; the date is shown only in
        // non_aadhaar mode.
        drivingLicenceTab.setOnClickListener(v -> {
            if (v == drivingLicenceTab) {
                documentType = "Driving Licence";

                voterIdFields.setVisibility(View.INVISIBLE);
                drivingLicenceFields.setVisibility(View.VISIBLE);

                if (type.equalsIgnoreCase("non_aadhaar")) {
                    dateOfBirthView.setVisibility(View.VISIBLE);
                }
                // Hidden in every mode, since a licence is checked by number and date of birth
                // rather than state.
                stateSpinner.setVisibility(View.GONE);

                numberInput.setHint("DL Number*");

                frontTitle.setText("Driving License FRONT");
                backTitle.setText("Driving License BACK");
                frontCaption.setText("Front Side of Driving License");
                backCaption.setText("Back Side of Driving License");
                frontImage.setImageResource(R.drawable.dl_front);
                backImage.setImageResource(R.drawable.dl_front);
            }
        });

        // The flag is cleared before the camera opens, so an earlier accepted upload does not
        // count while a new capture is pending or if the new upload is rejected.
        frontImage.setOnClickListener(v -> {
            if (checkCameraPermission(context)) {
                frontUploaded = 0;
                launchCamera(frontRequestCode);
            } else {
                Toast.makeText(context, "Permission Denied For Camera", Toast.LENGTH_LONG).show();
            }
        });

        backImage.setOnClickListener(v -> {
            if (checkCameraPermission(context)) {
                backUploaded = 0;
                launchCamera(backRequestCode);
            } else {
                Toast.makeText(context, "Permission Denied For Camera", Toast.LENGTH_LONG).show();
            }
        });

        // Checks run in order: front upload, back upload, then the fields of the chosen document.
        // Each successful path returns early, so the snackbar at the end is reached only with a
        // validation message. For example, Voter ID with both images accepted, non_aadhaar mode
        // and an empty number gives "Enter EPIC Number".
        submitButton.setOnClickListener(v -> {
            String message = "";
            if (frontUploaded == 0) {
                message = "Please upload front image";
            } else if (backUploaded == 0) {
                message = "Please upload back image";
            } else {
                if (documentType.equalsIgnoreCase("Voter ID")) {
                    epicNumber = numberInput.getText().toString();
                    // The state is compared against the "Select State" placeholder, which
                    // populateStateSpinner puts at index 0.
                    selectedState = stateSpinner.getSelectedItem().toString();

                    // Outside non_aadhaar mode the fields are not validated; only the two uploads
                    // are required.
                    if (!type.equalsIgnoreCase("non_aadhaar")) {
                        submitSecondaryDocument(type);
                        return;
                    }
                    if (epicNumber.equalsIgnoreCase("")) {
                        message = "Enter EPIC Number";
                    } else if (selectedState.equalsIgnoreCase("Select State")) {
                        message = "Select Voter State";
                    } else {
                        submitNonAadhaarDetails();
                        return;
                    }
                } else {
                    dlNumber = numberInput.getText().toString();
                    // The date comes from the view's text, which onDatePicked fills in yyyy-MM-dd
                    // form.
                    dateOfBirth = dateOfBirthView.getText().toString();

                    if (!type.equalsIgnoreCase("non_aadhaar")) {
                        submitSecondaryDocument(type);
                        return;
                    }

                    if (dlNumber.equalsIgnoreCase("")) {
                        message = "Enter DL Number";
                    } else if (dateOfBirth.equalsIgnoreCase("")) {
                        message = "Select DOB";
                    } else {
                        submitNonAadhaarDetails();
                        return;
                    }
                }
            }
            showSnackbar(message);
        });

        // The picker opens on today's date, but the max date set below clamps how late a selection
        // can be.
        dateOfBirthView.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePicker = new DatePickerDialog(NonAdhaar.this,
                    (datePicker1, year1, month1, day1) -> onDatePicked(datePicker1, year1, month1, day1), year, month, day);

            // Latest date of birth that can be picked
            LocalDateTime mindateTime = LocalDateTime.parse("2003/12/31 07:00:00", DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
            // The fixed cutoff is read in the device's time zone and turned into epoch
            // milliseconds, the unit setMaxDate expects.
            long millis = mindateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            datePicker.getDatePicker().setMaxDate(millis);

            datePicker.show();
        });

        // Shows the reviewer remarks stored under "stage_5" in OnboardingRouter.kycRemarks, one
        // per line, and hides the view when the array is empty. A parse failure or missing key is
        // caught and printed, and the view keeps its layout state.
        try {
            TextView kycRemark = findViewById(R.id.kyc_remark);
            JSONObject remarks = new JSONObject(OnboardingRouter.kycRemarks);
            JSONArray stage = remarks.getJSONArray("stage_5");

            int visibility = View.VISIBLE;
            if (stage.length() == 0) {
                visibility = View.GONE;
            } else {
                for (int i = 0; i < stage.length(); i++) {
                    JSONObject remark = stage.getJSONObject(i);
                    String rt = remark.getString("remarks");
                    kycRemark.append(rt + "\n");
                }
            }
            kycRemark.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calendar months are zero based, so month index 2 is formatted as "03". Only the text is
     * stored here; the submit handler reads it back.
     */
    private void onDatePicked(DatePicker datePicker, int year, int month, int day) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);
        dateOfBirthView.setText(dateFormat.format(selectedDate.getTime()));
    }

    /**
     * Shows a modal, non-cancelable progress dialog and sends the typed details with the chosen
     * document type. There are four outcomes. Status true shows the message and routes onward.
     * Status false with result.partial_match opens the name mismatch prompt. Status false without
     * it shows the message. A failure to parse the reply shows the exception text. Every path
     * dismisses the dialog first.
     */
    public final void submitNonAadhaarDetails() {

        AlertDialog mSplashDialogue = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.progress_bar_dialog, null);
        mSplashDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSplashDialogue.setView(view);
        mSplashDialogue.setCancelable(false);
        mSplashDialogue.show();

        String agentToken = OnboardingRouter.agentToken;
        String mobile = OnboardingRouter.mobileNumber;

        ApiClient5.getInstance().getApi().addVoterOrPassportProof(mobile, agentToken, selectedState, firstName, lastName, dlNumber, dateOfBirth, epicNumber, documentType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and parsed again with org.json, so a
                        // missing "status" or "message" key throws into the catch below.
                        JSONObject status = new JSONObject(String.valueOf(response.body()));
                        boolean res_status = status.getBoolean("status");
                        String msg = status.getString("message");
                        Log.e("RESPONSE_NONAdhaar", String.valueOf(status));
                        if (res_status) {
                            mSplashDialogue.dismiss();
                            showSnackbar(msg);
                            openNextScreen();
                        } else {

                            mSplashDialogue.dismiss();

                            // getJSONObject throws if "result" is absent, so that reply ends in
                            // the catch and the exception text is shown.
                            JSONObject result = status.getJSONObject("result");

                            if (result.has("partial_match")) {

                                // The mobile number is passed on as the transaction number used by
                                // continueWithName.
                                showNameMismatchDialog(mobile);
                            } else {
                                showSnackbar(msg);
                            }
                        }
                    } catch (Exception e) {

                        mSplashDialogue.dismiss();
                        showSnackbar(e.toString());
                    }
                } else {
                    mSplashDialogue.dismiss();
                    showSnackbar(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                mSplashDialogue.dismiss();
                showSnackbar(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Uploads one compressed side as multipart form data, with text parts for mobile, document
     * type, side and agent token. Acceptance shows the captured image and sets that side's flag to
     * 1. A rejection shows the server message in a dialog whose two buttons only dismiss it, so a
     * retry means tapping the image again.
     */
    public final void uploadNonAadhaarImage(File img, String side) {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String mobile = OnboardingRouter.mobileNumber;
        // The stored file name is prefixed with a 14-digit local timestamp, so two uploads of
        // files with the same name within different seconds get different names.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // RequestBody.create with a File streams the file's bytes when the request is written, not
        // now.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), img);
        RequestBody pos = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), documentType);
        RequestBody type2 = RequestBody.create(MediaType.parse("text/plain"), side);
        RequestBody type3 = RequestBody.create(MediaType.parse("text/plain"), OnboardingRouter.agentToken);

        // "doc" is the form field name the endpoint reads the image from.
        MultipartBody.Part image = MultipartBody.Part.createFormData("doc", time + img.getName(), requestBody);
        ApiClient5.getInstance().getApi().uploadAddressDocNoProof(type, pos, type3, type2, image).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean status = jsonObject.getBoolean("status");
                        String msg = jsonObject.getString("message");

                        if (status) {
                            // Any side value other than "front" is treated as the back.
                            if (side.equalsIgnoreCase("front")) {
                                frontImage.setImageURI(frontUri);
                                frontUploaded = 1;
                            } else {
                                backImage.setImageURI(backUri);
                                backUploaded = 1;
                            }
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(NonAdhaar.this);
                            builder.setTitle("Alert!!!");
                            builder.setMessage(msg);
                            builder.setCancelable(false);
                            builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(NonAdhaar.this, errorText(response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(NonAdhaar.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Same flow as uploadNonAadhaarImage, used outside non_aadhaar mode. It posts to
     * uploadAddressDocument with an extra "secondary" part, and the flags and dialogs behave the
     * same.
     */
    public final void uploadDocumentImage(File img, String side) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String mobile = OnboardingRouter.mobileNumber;
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), img);
        RequestBody pos = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), documentType);
        RequestBody type2 = RequestBody.create(MediaType.parse("text/plain"), side);
        RequestBody type3 = RequestBody.create(MediaType.parse("text/plain"), OnboardingRouter.agentToken);
        RequestBody type4 = RequestBody.create(MediaType.parse("text/plain"), "secondary");

        MultipartBody.Part image = MultipartBody.Part.createFormData("doc", time + img.getName(), requestBody);
        ApiClient5.getInstance().getApi().uploadAddressDocument(type, pos, type3, type2, type4, image).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean status = jsonObject.getBoolean("status");
                        String msg = jsonObject.getString("message");

                        if (status) {
                            if (side.equalsIgnoreCase("front")) {
                                frontImage.setImageURI(frontUri);
                                frontUploaded = 1;
                            } else {
                                backImage.setImageURI(backUri);
                                backUploaded = 1;
                            }
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(NonAdhaar.this);
                            builder.setTitle("Alert!!!");
                            builder.setMessage(msg);
                            builder.setCancelable(false);
                            builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(NonAdhaar.this, errorText(response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(NonAdhaar.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends no images or typed details, only the mobile, token, an empty field, the "secondary"
     * marker and documentType. It relies on both sides having been uploaded earlier, which the
     * submit handler has already checked.
     */
    public final void submitSecondaryDocument(String type) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String mobile = OnboardingRouter.mobileNumber;
        ApiClient5.getInstance().getApi().addAadharDoc(mobile, OnboardingRouter.agentToken, "", "secondary", documentType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject status = new JSONObject(String.valueOf(response.body()));
                        boolean res_status = status.getBoolean("status");
                        String msg = status.getString("message");
                        Log.e("RESPONSE_NONAdhaar", String.valueOf(status));
                        if (res_status) {
                            progressDialog.dismiss();
                            showSnackbar(msg);
                            openNextScreen();
                        } else {

                            progressDialog.dismiss();
                            showSnackbar(msg);
                        }
                    } catch (Exception e) {

                        progressDialog.dismiss();
                        showSnackbar(e.toString());
                    }
                } else {
                    progressDialog.dismiss();
                    showSnackbar(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                showSnackbar(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Index 0 is the "Select State" placeholder that the submit handler rejects; the remaining
     * entries are the states and territories users can choose.
     */
    public final void populateStateSpinner() {
        ArrayList<String> states = new ArrayList<>();
        states.add("Select State");
        states.add("Andaman and Nicobar Islands");
        states.add("Andhra Pradesh");
        states.add("Arunachal Pradesh");
        states.add("Assam");
        states.add("Bihar");
        states.add("Chandigarh");
        states.add("Chhattisgarh");
        states.add("Dadra and Nagar Haveli");
        states.add("Daman and Diu");
        states.add("Delhi");
        states.add("Goa");
        states.add("Gujarat");
        states.add("Haryana");
        states.add("Himachal Pradesh");
        states.add("Jammu and Kashmir");
        states.add("Jharkhand");
        states.add("Karnataka");
        states.add("Kerala");
        states.add("Lakshadweep Islands");
        states.add("Madhya Pradesh");
        states.add("Maharashtra");
        states.add("Manipur");
        states.add("Meghalaya");
        states.add("Mizoram");
        states.add("Nagaland");
        states.add("Odisha");
        states.add("Pondicherry");
        states.add("Punjab");
        states.add("Rajasthan");
        states.add("Sikkim");
        states.add("Tamil Nadu");
        states.add("Telangana");
        states.add("Tripura");
        states.add("Uttar Pradesh");
        states.add("Uttarakhand");
        states.add("West Bengal");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, states);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(adapter);
    }

    /**
     * createImageFile runs first and records currentPhotoPath, which onActivityResult later reads.
     * The authority must equal the package name plus ".provider", as declared for the
     * FileProvider. The read grant lets the camera app open the target URI.
     */
    public final void launchCamera(int requestCode) {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The request code is returned unchanged with the result, which is how onActivityResult
        // picks the front or back branch.
        startActivityForResult(pictureIntent, requestCode);

    }

    /**
     * The result code and the data intent are not read; the capture is taken from the temp file at
     * currentPhotoPath. That file is decoded, re-encoded as JPEG at quality 30 into a new file in
     * the app's pictures directory, and uploaded through the endpoint for the current mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == frontRequestCode) {
            try {
                File imgFile = new File(currentPhotoPath);
                Uri imgUri = Uri.fromFile(new File(currentPhotoPath));
                Log.e("usdusdfu", "sdkjkdsf");
                // The full-quality capture URI is kept for display once the upload succeeds; the
                // smaller copy is what gets sent.
                frontUri = imgUri;

                // Named from the current epoch milliseconds, so each result writes a new file
                // rather than replacing an earlier one.
                File filedest = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Aadhaar" + System.currentTimeMillis() + ".jpeg");
                ContentResolver cr = getContentResolver();
                InputStream in = cr.openInputStream(imgUri);

                // A capture that was cancelled leaves the temp file empty, so decoding yields
                // null. The compress call then throws, the catch below swallows it, nothing is
                // uploaded, and the flag stays 0.
                Bitmap mBitmap = BitmapFactory.decodeStream(in);
                in.close();

                // Compress image
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality runs from 0 to 100, so 30 trades image detail for a much smaller upload.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                ByteArrayOutputStream outputStream = bytes;
                byte[] data1 = outputStream.toByteArray();

                // Write the bytes in file
                FileOutputStream fos = new FileOutputStream(filedest);
                fos.write(data1);
                fos.flush();
                fos.close();
                outputStream.close();
                // The mode from the intent extra decides which endpoint receives the image.
                if (type.equalsIgnoreCase("non_aadhaar")) {
                    uploadNonAadhaarImage(filedest, "front");
                } else {
                    uploadDocumentImage(filedest, "front");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == backRequestCode) {
            try {
                Uri imgUri = Uri.fromFile(new File(currentPhotoPath));
                Log.e("usdusdfu", "sdkjkdsf");
                backUri = imgUri;

                File filedest = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Aadhaar" + System.currentTimeMillis() + ".jpeg");
                ContentResolver cr = getContentResolver();
                InputStream in = cr.openInputStream(imgUri);

                Bitmap mBitmap = BitmapFactory.decodeStream(in);
                in.close();

                // Compress image
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                ByteArrayOutputStream outputStream = bytes;
                byte[] data1 = outputStream.toByteArray();

                // Write the bytes in file
                FileOutputStream fos = new FileOutputStream(filedest);
                fos.write(data1);
                fos.flush();
                fos.close();
                outputStream.close();
                if (type.equalsIgnoreCase("non_aadhaar")) {
                    uploadNonAadhaarImage(filedest, "back");
                } else {
                    uploadDocumentImage(filedest, "back");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * createTempFile adds random characters between prefix and suffix, so names look like "JPEG_"
     * plus yyyyMMdd_HHmmss, an underscore, the random part and ".jpg". The path is saved as a side
     * effect before returning.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();

        return image;
    }

    public boolean checkCameraPermission(final Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED. This only reports the current grant and never
        // asks the user for it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == 0) {

            return true;
        } else {
            Toast.makeText(context, "Permission ", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Hands control to OnboardingRouter, which checks the mobile number and picks the next
     * onboarding screen.
     */
    public final void openNextScreen() {

        OnboardingRouter.validateNumberAndRoute(NonAdhaar.this, OnboardingRouter.mobileNumber);
    }

    /**
     * The prompt has a single positive button, which starts showPartialMatchDialog. Dismissing the
     * prompt any other way triggers no request.
     */
    public void showNameMismatchDialog(String txn_number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Name mismatch");

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPartialMatchDialog(txn_number);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks the backend to accept the entered name despite the mismatch. On success it routes
     * onward. On a false status it shows the message and clears both image views. The progress
     * dialog is dismissed on every path.
     */
    public final void showPartialMatchDialog(String txn_number) {
        AlertDialog mSplashDialogue = new AlertDialog.Builder(this).create();
        View dialogueView = LayoutInflater.from(this).inflate(R.layout.progress_bar_dialog, null);
        mSplashDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSplashDialogue.setView(dialogueView);
        mSplashDialogue.setCancelable(false);
        mSplashDialogue.show();

        String mobile = txn_number;
        String agent = OnboardingRouter.agentToken;
        ApiClient5.getInstance().getApi().continueWithName(mobile, agent).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                boolean success = false;
                String message = "";
                if (response.isSuccessful()){
                    try {
                        JSONObject res = new JSONObject(String.valueOf(response.body()));
                        success = res.getBoolean("status");
                        message = res.getString("message");
                        Log.e("RESPONSE_PARTIAL_MATCH", String.valueOf(res));
                        if (success){
                            mSplashDialogue.dismiss();
                            showSnackbar(message);
                            openNextScreen();
                        }else {

                            mSplashDialogue.dismiss();
                            showSnackbar(message);
                            frontImage.setImageURI(null);
                            backImage.setImageURI(null);
                        }
                        // Returns early because both branches above have already shown their
                        // message; only the parse-error and HTTP-error paths fall through to the
                        // snackbar below.
                        return;
                    } catch (JSONException e) {
                        mSplashDialogue.dismiss();
                        message = e.toString();
                    }
                } else {

                    mSplashDialogue.dismiss();
                    message = errorText(response);
                }
                showSnackbar(message);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Handle failure
                mSplashDialogue.dismiss();
                showSnackbar(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });


    }

    /** The text of a non-success reply's error body. */
    private String errorText(Response<JsonObject> response) {
        try {
            // string() reads the error body stream in full; an IOException during the read is
            // returned as text instead.
            return response.errorBody().string();
        } catch (IOException e) {
            return e.toString();
        }
    }

    public final void showSnackbar(String msg) {

        // The snackbar is anchored to the layout's root view. Concatenating with "" turns a null
        // message into the text "null" rather than throwing.
        View contextView = findViewById(R.id.main_non_adhaar);
        int duration = Snackbar.LENGTH_SHORT;
        Snackbar.make(contextView, "" + msg, duration).show();
    }
}
