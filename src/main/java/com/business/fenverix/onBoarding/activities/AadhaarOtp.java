/*
 * Runs one onboarding screen. The user photographs the front and back of an identity card, and
 * each photo is shrunk and uploaded as soon as it is taken. Once both uploads succeed and a state
 * is picked, an OTP request switches the screen to a consent section. Accepting consent opens
 * WebViewActivity on a KYC page chosen by the "url" extra, then closes this screen. Instance
 * fields link the steps: currentPhotoPath and the side URIs carry a capture from capturePhoto
 * through onActivityResult into uploadImage, while frontUploaded and backUploaded gate the submit
 * button. The agent token, mobile number and remarks JSON come from static fields of
 * OnboardingRouter, and both network calls go through ApiClient5 behind a blocking loader dialog.
 */
package com.business.fenverix.onBoarding.activities;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.business.fenverix.R;
import com.fenverix.ActivityHelper;
import com.fenverix.ApiClient2;
import com.fenverix.ApiClient5;
import com.fenverix.OnboardingRouter;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.google.gson.JsonObject;
import okhttp3.MultipartBody;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views are public fields filled by bindViews, and the remaining fields hold the state passed
 * between the capture, upload and OTP steps. Every callback here runs on the main thread, so these
 * fields are read and written without any locking.
 */
public class AadhaarOtp extends AppCompatActivity {
    /**
     * Tapping either image view starts a camera capture for that side. After the server accepts
     * the upload, the same view shows the photo that was captured.
     */
    public ImageView frontImageView, backImageView;
    /**
     * submitButton checks the first stage and requests the OTP. continueButton, once consent is
     * ticked, opens the web KYC page and finishes this activity.
     */
    public LinearLayout submitButton, continueButton;
    /**
     * The adapter list starts with the placeholder "Select State", and the submit handler treats
     * that value as no choice made.
     */
    public Spinner stateSpinner;
    /**
     * Absolute path of the temp file the camera writes into. createImageFile sets it, and
     * onActivityResult reads it back or deletes it. It holds only the latest capture, so a new
     * capture for the other side replaces it before the earlier result is read.
     */
    public String currentPhotoPath;
    /**
     * Copied from the spinner just before requestOtp runs, which sends it as the state argument
     * instead of taking a parameter.
     */
    public String selectedState;
    /**
     * requestOtp hides this form once the server reports success, and no code in this class makes
     * it visible again.
     */
    public ScrollView formScroll;
    /**
     * Shown by requestOtp on a true status. From then on, continueButton and the consent checkbox
     * decide the next step.
     */
    public LinearLayout otpLayout;
    /**
     * Receives the agreement text that loadTermsText renders from HTML.
     */
    public TextView termsText;
    /**
     * Anchor view for every snackbar, passed to Snackbar.make in showSnackbar.
     */
    public ConstraintLayout rootLayout;
    /**
     * bindViews sets this to the activity itself. The click handlers and capturePhoto use it, and
     * checkCameraPermission casts it to Activity, so bindViews has to run before any of them.
     */
    public Context context;
    /**
     * Request code used when only the camera permission is asked for, both in
     * checkCameraPermission and in the rationale dialog's button.
     */
    public final int cameraPermissionCode = 123;
    /**
     * Content URI that FileProvider gives for the current temp file and that goes to the camera as
     * EXTRA_OUTPUT. The upload path does not use it and opens the file through currentPhotoPath.
     */
    public Uri photoUri;
    /**
     * 1001 marks a front capture and 1002 a back capture. Both are final with constant
     * initializers, which makes them constant variables, and that is what lets onActivityResult
     * use them as switch case labels. Removing final would make that switch fail to compile.
     */
    public final int frontCaptureRequest = 1001;
    public final int backCaptureRequest = 1002;
    /**
     * Request code for the combined storage and camera request made in askForPermissions.
     */
    public final int permissionsRequestCode = 200;
    /**
     * Consent box in the OTP section. continueButton does nothing except show a snackbar until it
     * is ticked.
     */
    public CheckBox consentCheckBox;
    /**
     * Value of the "url" intent extra. "biometric", in any case, selects the biometric titles and
     * web page. The same value also picks the status snackbar shown at startup.
     */
    public String pageUrl;
    /**
     * Set to the mode-specific titles in onCreate. The layout's own text for them is replaced
     * straight away.
     */
    public TextView titleText, otpTitle;

    /**
     * The setup order matters. setContentView comes before bindViews so the lookups find views.
     * bindViews comes before populateStates because the adapter is set on stateSpinner. Both come
     * before the listeners, which use context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_otp);
        ActivityHelper.setUp(this);

        // Binds every view and sets context, and later steps in this method depend on both.
        bindViews();
        // Fills the spinner at once, so the placeholder is selected before the user can tap
        // submit.
        populateStates();

        // Read after the views are bound. Every comparison below uses equalsIgnoreCase, so
        // "Biometric" and "BIOMETRIC" act the same as "biometric".
        pageUrl = getIntent().getStringExtra("url");

        // Only the two titles differ here. Capture, upload and OTP work the same in both modes,
        // and the mode matters again only when continueButton builds the web address.
        if (pageUrl.equalsIgnoreCase("biometric")) {
            titleText.setText("Biometric Verification");
            otpTitle.setText("Biometric OTP");
        }else {
            // Any value other than "biometric" gets the Aadhaar titles, including "default" and
            // the status values checked further down.
            titleText.setText("Aadhaar Verification");
            otpTitle.setText("Aadhaar OTP");
        }
        // Asks for storage and camera together on entry. Each image tap checks the camera
        // permission again on its own, so a later denial is still caught there.
        askForPermissions();
        // Renders the fixed agreement text into termsText once per onCreate, before the user
        // reaches the consent section.
        loadTermsText();

        // Resetting frontUploaded to 0 before the camera opens means a retake has to upload
        // successfully again before submit accepts it. A cancelled retake leaves the front marked
        // as not uploaded, even though the view may still show the earlier photo.
        frontImageView.setOnClickListener(view -> {
            if (checkCameraPermission(context)) {
                frontUploaded = 0;
                capturePhoto(frontCaptureRequest);
            }else {
                Toast.makeText(context, "Permission Denied For Camera", Toast.LENGTH_LONG).show();
            }
        });

        // Same flow as the front image, but it passes backCaptureRequest so that onActivityResult
        // sends the photo to the back upload.
        backImageView.setOnClickListener(view -> {
            if (checkCameraPermission(context)) {
                // Clears the back flag for the same reason as the front one: a new capture has to
                // be accepted by the server before submit counts it.
                backUploaded = 0;
                capturePhoto(backCaptureRequest);
            }else {
                Toast.makeText(context, "Permission Denied For Camera", Toast.LENGTH_LONG).show();
            }
        });

        // Checks run in a fixed order: front upload, back upload, then state. The user sees only
        // the first missing item. For example, with both images uploaded and the spinner still on
        // "Select State", the state message shows and no request is sent.
        submitButton.setOnClickListener(view -> {
            if (frontUploaded == 0) {
                showSnackbar("Please upload Aadhaar Front");
            } else if (backUploaded == 0) {
                showSnackbar("Please upload Aadhaar Back");
            } else {
                // getSelectedItem returns the String from the adapter list, and it is compared
                // case-insensitively with the placeholder text. The first spinner entry therefore
                // has to keep that exact wording, or the check never matches.
                if (!stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                    selectedState = stateSpinner.getSelectedItem().toString();
                    // selectedState is assigned first because requestOtp reads the field rather
                    // than taking the state as an argument.
                    requestOtp();
                } else {
                    showSnackbar("Please Select State");
                }
            }

        });

        // The consent box has to be ticked. Otherwise a snackbar asks for acceptance and no page
        // is opened.
        continueButton.setOnClickListener(v -> {
            if (consentCheckBox.isChecked()) {
                // The same mode test as the titles picks which KYC page the web view loads.
                if (pageUrl.equalsIgnoreCase("biometric")) {
                    // The token and mobile number are read from OnboardingRouter at click time, so the
                    // URL uses the session values current at that moment.
                    String finalAgentTokenX = OnboardingRouter.agentToken;
                    Intent webView = new Intent(AadhaarOtp.this, WebViewActivity.class);
                    // With token t and mobile m, the extra is ApiClient5.BASE_URL followed by
                    // biometric-kyc?agent_token=t&mobile=m.
                    webView.putExtra("url", ApiClient5.BASE_URL + "biometric-kyc?agent_token=" + finalAgentTokenX+"&mobile="+OnboardingRouter.mobileNumber);
                    // Passed to WebViewActivity next to the address: "biometric" here and
                    // "aadhaar" in the other branch.
                    webView.putExtra("type", "biometric");

                    startActivity(webView);
                } else {
                    String finalAgentTokenX = OnboardingRouter.agentToken;
                    Intent webView = new Intent(AadhaarOtp.this, WebViewActivity.class);
                    // The non-biometric page gets only the agent token, not the mobile number.
                    // With token t the extra is BASE_URL followed by aadhar-otp?agent_token=t.
                    webView.putExtra("url", ApiClient5.BASE_URL + "aadhar-otp?agent_token=" + finalAgentTokenX);
                    webView.putExtra("type", "aadhaar");
                    startActivity(webView);
                }
                // finish runs after startActivity in both branches, so this screen leaves the back
                // stack and coming back from the web page does not return here.
                finish();
            } else {
                showSnackbar("Please accept privacy & policy");
            }
        });

        // Startup status from the same extra. "default" only logs. The two values built by
        // ApiClient2.serverUrl from the aadhar-response address with status=failed or
        // status=mismatch each get their own message. Any other value, "biometric" included, falls
        // through to the incomplete-process snackbar.
        if (pageUrl != null) {
            if (pageUrl.equalsIgnoreCase("default")) {
                Log.e("test", pageUrl);
            } else if (pageUrl.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL + "aadhar-response?status=failed"))) {
                showSnackbar("Your KYC is failed please try again");
            } else if (pageUrl.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL + "aadhar-response?status=mismatch"))) {
                showSnackbar("Your KYC is mismatch please try again");
            } else {
                // Reached by every value not listed above, so a first visit in biometric mode also
                // shows this message.
                showSnackbar("Your KYC process is incomplete");
            }
        }

        // Remarks come from the "stage_5" array in OnboardingRouter.kycRemarks. An empty array
        // hides the view. Otherwise each element's "remarks" is appended followed by a newline, so
        // two remarks a and b add "a\nb\n".
        try {
            // The lookups run inside the try. A non-JSON kycRemarks or a missing "stage_5" key
            // throws and goes to the catch. The catch leaves the view with whatever text and
            // visibility the layout gave it.
            TextView retailerRemarks = findViewById(R.id.retailerRemarks);
            JSONArray remarksArray = new JSONObject(OnboardingRouter.kycRemarks).getJSONArray("stage_5");
            if (remarksArray.length() == 0) {
                // An empty stage_5 array hides the remarks view completely instead of showing an
                // empty box.
                retailerRemarks.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < remarksArray.length(); i++) {
                    // Each element has to be an object with a string "remarks" key. A malformed
                    // element throws partway through, so remarks already appended stay but the
                    // view is not made visible by this code.
                    JSONObject j = remarksArray.getJSONObject(i);
                    String remark = j.getString("remarks");
                    // append adds to any text already in the view, so text set in the layout would
                    // come before the remarks.
                    retailerRemarks.append(remark + "\n");
                }

                retailerRemarks.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Every failure in reading the remarks only prints a stack trace. The rest of onCreate
            // has already run by this point, so the screen still works.
            e.printStackTrace();
        }

    }

    /**
     * Besides looking up views, it sets context, which the rest of the class uses. It has to run
     * after setContentView, or every lookup returns null.
     */
    public final void bindViews() {
        // Assigned first so context is valid even if a later lookup fails.
        context = this;
        stateSpinner = findViewById(R.id.stateSpinner);
        frontImageView = findViewById(R.id.frontImageView);
        backImageView = findViewById(R.id.backImageView);
        submitButton = findViewById(R.id.submitButton);
        continueButton = findViewById(R.id.continueButton);
        formScroll = findViewById(R.id.formScroll);
        otpLayout = findViewById(R.id.otpLayout);
        termsText = findViewById(R.id.termsText);
        rootLayout = findViewById(R.id.rootLayout);
        // The consent box has the layout id checkbox, but the field is named consentCheckBox.
        consentCheckBox = findViewById(R.id.checkbox);
        titleText = findViewById(R.id.titleText);
        otpTitle = findViewById(R.id.otpTitle);
    }


    /**
     * Below API 23 permissions are granted at install time, so it returns true without checking.
     * The context argument is cast to Activity, so callers have to pass an activity. The click
     * handlers pass the context field, which bindViews sets to this activity.
     */
    public boolean checkCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ContextCompat.checkSelfPermission only looks up the current grant state, without
            // prompting. The prompt comes from the branches below.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The rationale check looks at CAMERA, and the dialog names
                // "Camera". The fallback request covers only CAMERA. Either way this
                // returns false, so the caller shows its toast and the user must tap again after
                // granting.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    // shouldShowRequestPermissionRationale is true after an earlier denial that
                    // was not marked permanent, so the user gets the explanation dialog first.
                    showPermissionRationale("Camera", context, Manifest.permission.CAMERA);
                } else {
                    // Covers a first request and a permanent denial. In the second case the system
                    // returns a denial without showing a dialog.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, cameraPermissionCode);
                }
                // Returns false even after a grant, because the result arrives later through the
                // permission callback.
                return false;
            }
        }
        return true;
    }

    /**
     * The parameter shadows the field of the same name and is only the request code, so the back
     * image passes 1002 through it. It makes the temp file and its content URI, passes the URI so
     * the camera writes a full-size image into that file, and the result arrives in
     * onActivityResult under the given code.
     */
    public final void capturePhoto(int frontCaptureRequest) {

        // ACTION_IMAGE_CAPTURE hands the capture to whichever camera app resolves the intent, so
        // the image is written by another process through the URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Authority string for the FileProvider declared under the package name plus
            // ".provider". It has to match the provider's declared authority, or getUriForFile
            // throws.
            String authProvider = context.getApplicationContext().getPackageName() + ".provider";
            // Creating the file also sets currentPhotoPath, which onActivityResult uses to find
            // the image afterwards.
            File photoFile = createImageFile();
            // getUriForFile maps the app-private file to a content URI that another app can open
            // once it is granted access.
            photoUri = FileProvider.getUriForFile(context, authProvider, photoFile);
        } catch (IOException e) {
            // An IOException from making the file only prints its stack trace, and the intent
            // below is still launched.
            e.printStackTrace();
        }

        // With EXTRA_OUTPUT set, the camera saves the full image to this URI instead of returning
        // a small thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Grants the camera app access to photoUri for this intent only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Launching the camera intent
        startActivityForResult(intent, frontCaptureRequest);
    }

    /**
     * Makes an empty, uniquely named file in the app's external Pictures directory.
     * File.createTempFile puts a generated number between prefix and suffix, so two captures in
     * the same second still get separate files. A name has the form JPEG_, the 15-character
     * yyyyMMdd_HHmmss stamp, an underscore, digits, then .jpg.
     */
    public final File createImageFile() throws IOException {
        // SimpleDateFormat here follows the default locale and time zone. The stamp only helps
        // make the name unique and sortable, and nothing parses it back.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir is app-specific storage that needs no storage permission from API 19
        // on, and the system removes its files when the app is uninstalled.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured image can be read back in onActivityResult
        currentPhotoPath = image.getAbsolutePath();
        // Returns the empty file. The camera fills it through the content URI made in
        // capturePhoto.
        return image;
    }

    /**
     * Each branch reads the photo the camera wrote to currentPhotoPath and re-encodes it as JPEG
     * at quality 30. It writes the result to a new file and uploads that smaller file, not the
     * original capture. The data Intent is not inspected. A capture that did not return RESULT_OK
     * deletes the empty file and returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets fragments and other result handlers in the activity receive
        // results meant for them.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // Only the two capture codes delete the file, and only when a path exists. This
            // removes the empty temp file that a cancelled capture leaves behind.
            if ((requestCode == frontCaptureRequest || requestCode == backCaptureRequest) && currentPhotoPath != null) {
                new File(currentPhotoPath).delete();
            }
            // A cancelled or failed capture stops here. The side flag was already reset to 0 when
            // the capture began, so submit still asks for that side.
            return;
        }
        // Request codes other than the two capture codes match no case and are ignored.
        switch (requestCode) {
            // Front capture succeeded. The photo is compressed, saved under a new name and
            // uploaded as the "front" side.
            case frontCaptureRequest:
                try {
                    File file = new File(currentPhotoPath);
                    // A file URI is built from the stored path. It is read through the content
                    // resolver below and kept in frontImageUri, which uploadImage shows in the
                    // view after a successful upload. The view therefore shows the original
                    // capture, not the compressed copy.
                    Uri uri = Uri.fromFile(new File(currentPhotoPath));
                    Log.e("usdusdfu", "sdkjkdsf");
                    frontImageUri = uri;
                    // The compressed copy gets its own name: Aadhaar, the current millisecond
                    // count, then .jpeg, for example Aadhaar12345.jpeg at 12345 ms. The original
                    // JPEG_ temp file stays on disk.
                    File file1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Aadhaar" + System.currentTimeMillis() + "" + ".jpeg");

                    Bitmap bitmap;
                    // try-with-resources closes the stream once decoding ends. decodeStream
                    // returns null when the data cannot be decoded. That makes compress below
                    // throw, and the outer catch shows the exception in a toast.
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The whole image is first decoded into memory at full resolution and then
                    // re-encoded at quality 30 on the 0 to 100 JPEG scale, which trades detail for
                    // a smaller upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                    byte[] bbb = bytes.toByteArray();

                    // The encoded bytes are written in one call, flushed and closed before
                    // uploadImage builds a request body from the file.
                    FileOutputStream fos = new FileOutputStream(file1);
                    fos.write(bbb);
                    fos.flush();
                    fos.close();
                    // Closing a ByteArrayOutputStream has no effect, and the byte array was
                    // already copied out above.
                    bytes.close();

                    // The toast shows before uploadImage opens its loader. The upload itself is
                    // asynchronous, so this method returns before any response comes back.
                    Toast.makeText(AadhaarOtp.this, "Uploading...", Toast.LENGTH_SHORT).show();
                    // Passes the compressed copy, and "front" selects which view and flag the
                    // response updates.
                    uploadImage(file1, "front");

                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast text is the exception's toString, its class name and message, so a
                    // decode failure shows as a NullPointerException description.
                    Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;

            // Back capture succeeded. Same steps as the front case, apart from the fields and the
            // side string.
            case backCaptureRequest:
                try {
                    Uri uri = Uri.fromFile(new File(currentPhotoPath));
                    Log.e("usdusdfu", "sdkjkdsf");
                    // backImageUri takes the original capture's URI so the back view can show it
                    // once the server accepts the upload.
                    backImageUri = uri;
                    // Named the same way as the front copy. Both sides share the directory and
                    // only the millisecond count tells them apart.
                    File file1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Aadhaar" + System.currentTimeMillis() + "" + ".jpeg");

                    Bitmap bitmap;
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Same quality 30 re-encoding as the front image, so both sides upload at the
                    // same compression.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
                    byte[] bbb = bytes.toByteArray();

                    FileOutputStream fos = new FileOutputStream(file1);
                    fos.write(bbb);
                    fos.flush();
                    fos.close();
                    bytes.close();

                    Toast.makeText(AadhaarOtp.this, "Uploading...", Toast.LENGTH_SHORT).show();
                    // "back" goes to the else branch in uploadImage's response handler, which
                    // updates backImageView and backUploaded.
                    uploadImage(file1, "back");

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * super.onBackPressed finishes this activity. The form screen is then started with type
     * "retailer", so back leads to Retailerform instead of simply popping to the previous entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the application context to start the activity, since this activity is already
        // finishing at this point.
        startActivity(new Intent(getApplicationContext(), Retailerform.class).putExtra("type", "retailer"));
    }

    /**
     * 0 means the side still needs a successful upload, and 1 means the server accepted it.
     * uploadImage sets it to 1 only on a true status, and a new capture for that side resets it to
     * 0. Submit checks front before back.
     */
    public int frontUploaded = 0;
    public int backUploaded = 0;

    /**
     * Both start as the result of parsing an empty string. onActivityResult replaces them with the
     * capture's file URI before the upload begins, so the response handler finds the matching URI.
     */
    public Uri frontImageUri = Uri.parse("");
    public Uri backImageUri = Uri.parse("");

    /**
     * Shows a loader that cannot be cancelled and posts the compressed file, with the session's
     * mobile number and agent token, as a multipart request. On a true status it marks the side
     * uploaded and shows the photo. Every response path closes the loader. A side of "front"
     * updates the front view, and any other string, such as "back", updates the back view.
     */
    public final void uploadImage(File file, String side) {
        AlertDialog.Builder dialogBldr = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The dialog is created empty and given the loader layout as its view, so it shows only a
        // progress layout with no title or buttons.
        AlertDialog alertDialog = dialogBldr.create();
        View view = inflater.inflate(R.layout.layout_loader, null);
        // The transparent window background lets the loader layout show without the default dialog
        // frame. getWindow is available after create and before show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(view);
        // Back presses cannot cancel the loader while the request runs, so only the callbacks
        // below close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The mobile number and agent token are read from OnboardingRouter at call time, not when
        // the photo was taken.
        String mobileNumber = OnboardingRouter.mobileNumber;
        // yyyyMMddHHmmss gives a 14-digit stamp in local time, placed in front of the uploaded
        // file name.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String finalDate = df.format(new Date());

        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // Each text field goes in its own text/plain part, so the server sees them as separate
        // form fields rather than JSON.
        RequestBody mobilePart = RequestBody.create(MediaType.parse("text/plain"), mobileNumber);
        // The document type sent is the literal "Aadhar", the same value requestOtp sends.
        RequestBody typePart = RequestBody.create(MediaType.parse("text/plain"), "Aadhar");
        // side goes to the server as well, so the server knows which face of the document this
        // file is.
        RequestBody sidePart = RequestBody.create(MediaType.parse("text/plain"), side);
        RequestBody agentToken = RequestBody.create(MediaType.parse("text/plain"), OnboardingRouter.agentToken);
        // The form field is named doc. The file name sent is the stamp followed by the local name,
        // for example the 14 digits then Aadhaar12345.jpeg.
        MultipartBody.Part finalPhotoFile = MultipartBody.Part.createFormData("doc", finalDate + file.getName(), photoRequestBody);
        // Arguments are passed by position and have to follow the parameter order of
        // uploadAddressDocNoProof. enqueue runs the call off the main thread, and Retrofit on
        // Android delivers the callbacks on the main thread, which allows the view updates inside
        // them.
        ApiClient5.getInstance().getApi().uploadAddressDocNoProof(typePart, mobilePart, agentToken, sidePart, finalPhotoFile).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful is true for HTTP codes 200 to 299. Other codes go to the else
                // branch, which shows the HTTP reason phrase.
                if (response.isSuccessful()) {
                    try {
                        // The Gson JsonObject's toString gives its JSON text, which is parsed
                        // again with org.json to read status and message. A missing key or an
                        // unusable status throws and ends in the catch, which closes the loader
                        // without any message.
                        String jsonData = String.valueOf(response.body());
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // org.json getBoolean accepts a JSON boolean or the strings true and false
                        // in any case. Any other value throws.
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            // The server's message shows on success as well as on failure, so its
                            // text decides what the user reads.
                            showSnackbar(message);
                            // The side string decides which view and flag change, and the
                            // comparison ignores case.
                            if (side.equalsIgnoreCase("front")) {
                                // setImageURI loads the original full-size capture URI, not the
                                // compressed file that was sent.
                                frontImageView.setImageURI(frontImageUri);
                                // This is the only place the front flag becomes 1, and it happens
                                // only after the server reports a true status.
                                frontUploaded = 1;
                            } else {
                                backImageView.setImageURI(backImageUri);
                                // Back counterpart: the flag becomes 1 only here, for any side
                                // string other than "front".
                                backUploaded = 1;
                            }
                            // The loader closes only after the view and flag are updated, so the
                            // user cannot tap submit while this side is half recorded.
                            alertDialog.dismiss();
                        } else {

                            // A false status keeps the flag at 0 and shows the server message in
                            // an alert that cannot be cancelled. Both buttons only dismiss it, so
                            // the user tries again by tapping the image.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AadhaarOtp.this);
                            builder.setTitle("Alert!!!");
                            builder.setMessage(message);
                            builder.setCancelable(false);

                            // The positive button does nothing beyond closing the alert. No retry
                            // is wired to either button.
                            builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            }).setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
                                // "Try Again" closes the alert the same way. The retry is the user
                                // tapping the image view again.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                            // The loader closes in this branch as well. The server's message alert
                            // stays on screen until the user dismisses it.
                            alertDialog.dismiss();
                        }

                    } catch (Exception e) {
                        // Reached by JSON parse failures and missing keys. Only the stack trace
                        // records them, and the user sees the loader vanish with no message.
                        e.printStackTrace();
                        alertDialog.dismiss();
                    }
                } else {
                    // The loader closes before the toast, so an HTTP error ends the loading state
                    // with only the reason phrase shown.
                    alertDialog.dismiss();
                    // response.message is the HTTP reason phrase, which can be an empty string. In
                    // that case the toast is blank.
                    Toast.makeText(AadhaarOtp.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            // Network errors and failures to convert the body arrive here. The side's flag stays
            // at 0, so submit keeps asking for that image.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                alertDialog.dismiss();
                // The toast shows the Throwable's toString, its class name and message.
                Toast.makeText(AadhaarOtp.this, "" + throwable, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds a list of 37 entries: the "Select State" placeholder, then 36 region names in
     * alphabetical order. The list is made fresh on each call and becomes the adapter's backing
     * list.
     */
    public final void populateStates() {
        ArrayList<String> states = new ArrayList<>();
        // Has to stay at index 0 with this exact text. The spinner starts on index 0 and submit
        // rejects this value.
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

        // simple_spinner_item draws the closed spinner and the drop-down resource draws each row
        // of the open list. The selected String comes back unchanged through getSelectedItem, so
        // the state is sent exactly as spelled here.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, states);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter selects index 0, the placeholder, until the user picks a state.
        stateSpinner.setAdapter(adapter);
    }

    /**
     * Sends the mobile number, agent token, chosen state and the type "Aadhar" to
     * addAddressProofMobile behind a blocking loader. A true status moves the screen from the form
     * to the OTP section. A false status only shows the server message and leaves the form for
     * another try.
     */
    public final void requestOtp() {
        AlertDialog.Builder dialogBldr = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog alertDialog = dialogBldr.create();
        View view = inflater.inflate(R.layout.layout_loader, null);
        // Same loader setup as uploadImage: a transparent frame, no title and no way to cancel.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();

        // Session values are read from OnboardingRouter at the moment of the call.
        String mobileNumber = OnboardingRouter.mobileNumber;
        String finalAgentToken = OnboardingRouter.agentToken;
        // Positional arguments in the order mobile, token, state, type, which has to match the
        // interface method's parameters.
        ApiClient5.getInstance().getApi().addAddressProofMobile(mobileNumber, finalAgentToken, selectedState, "Aadhar").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The HTTP status is not checked first. An error response has a null body,
                // String.valueOf turns that into the text null, the text fails to parse, and the
                // catch shows the parse exception.
                try {
                    String json = String.valueOf(response.body());
                    JSONObject jsonObject = new JSONObject(json);
                    Log.e("test", "test");
                    // A missing status or message key throws and also ends in the catch.
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    if (status) {
                        // The loader closes first in each branch, so the snackbar and the layout
                        // change appear with nothing covering them.
                        alertDialog.dismiss();
                        showSnackbar(message);
                        // Hiding formScroll and showing otpLayout is the only switch to the
                        // consent stage in this class.
                        formScroll.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                    } else {
                        alertDialog.dismiss();
                        // A false status leaves the form visible with both uploads still marked,
                        // so the user can press submit again without retaking photos.
                        showSnackbar(message);
                    }

                } catch (Exception e) {
                    alertDialog.dismiss();
                    e.printStackTrace();
                    // The snackbar text is the exception's toString, so a parse failure shows as a
                    // JSONException description.
                    showSnackbar("" + e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // onFailure covers network errors and failures to convert the body. The form stays
                // as it was.
                alertDialog.dismiss();
                // getMessage can return null, and showSnackbar then displays the text null.
                showSnackbar(throwable.getMessage());
            }
        });
    }

    /**
     * Requests all three permissions together when any one is missing, under
     * permissionsRequestCode. From API 23 on, the system prompts only for those not yet granted.
     * Below API 23 nothing is asked, because the grants came at install.
     */
    public void askForPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Permissions already granted in the array come back as granted without a prompt,
                // so asking for all three does not repeat a granted one.
                ActivityCompat.requestPermissions(AadhaarOtp.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, permissionsRequestCode);
            }
        }
    }


    /**
     * The dialog can be cancelled, and dismissing it without the button requests nothing. The
     * button asks for the given permission under cameraPermissionCode. It then calls
     * askForPermissions, which asks for the full set of three if any is still missing.
     */
    public void showPermissionRationale(String permissionName, Context context, String permission) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The dialog can be cancelled by tapping outside it or pressing back, and that skips the
        // request below.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle("Permission necessary");
        // With permissionName "Camera" the message reads "Camera permission is necessary".
        alertDialogBuilder.setMessage(permissionName + " permission is necessary");
        // android.R.string.yes is the platform's localized yes label. No negative button is added,
        // so declining means dismissing the dialog.
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Casts the context parameter, not the field, to Activity. checkCameraPermission
                // passes the activity it received.
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, cameraPermissionCode);
                // Runs right after the single-permission request, so two system requests can be in
                // flight back to back.
                askForPermissions();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the retailer and distributor terms as one HTML string and renders it into termsText
     * with Html.fromHtml. The text is fixed in code, with nothing read from the server or from
     * resources, so changing the terms means editing these literals.
     */
    public final void loadTermsText() {
        // The first literal runs through clause 9.1(f), and the next assignment appends the rest.
        // As one compile-time constant the whole text would exceed the 65535-byte limit the class
        // file puts on a string constant. Appending at run time keeps each piece under that limit,
        // so the two parts should not be merged into one expression.
        String agreementText = "<p>\n" +
                "            <strong>TERMS AND CONDITIONS FOR APPOINTMENT AS RETAILER/DISTRIBUTOR/STAR\n" +
                "              DISTRIBUTOR</strong>\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            These terms and conditions (Terms and Conditions) shall apply to and\n" +
                "            govern the commercial arrangement between ACME Pvt. Ltd.\n" +
                "            (herein after referred as 'ACME') and the Retailer/Distributor/Star\n" +
                "            Distributor. These Terms and Conditions and any attachments hereto\n" +
                "            represent the entire agreement between ACME and the\n" +
                "            Retailer/Distributor/Star Distributor and no changes to the same are\n" +
                "            binding unless they are in writing and intimated by the authorized\n" +
                "            representative of ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>ACME</strong>&rdquo; is a digital financial\n" +
                "            facilitation service provider, a company incorporated under the\n" +
                "            Companies Act, 2013 and having its registered office at 1 Example\n" +
                "            Street, Sample Town - 000000 (hereinafter referred to as\n" +
                "            the <strong>Company/ACME</strong> which expression shall unless\n" +
                "            repugnant to the context or meaning thereof mean and include its\n" +
                "            successors and permitted assigns).\n" +
                "          </p>\n" +
                "          <ol>\n" +
                "            <li>\n" +
                "              <strong>\n" +
                "                OPERATION OF THE RETAIL /Distributor/Star Distributor\n" +
                "                OUTLET</strong>\n" +
                "            </li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            1.1 During the Term, the Retailer/Distributor/Star Distributor shall\n" +
                "            render the services (&ldquo;Services&rdquo;) of ACME, by and through\n" +
                "            such of its officers, employees, agents, representatives and\n" +
                "            affiliates as it shall designate, from time to time. Notwithstanding\n" +
                "            anything contrary contained in these Terms and Conditions, ACME shall\n" +
                "            have the right at any time, to modify, alter and amend the lists of\n" +
                "            Services, including the manner, procedure, process in which the\n" +
                "            Retailer/Distributor/Star Distributor will be required to perform the\n" +
                "            Services and the Retailer/Distributor/Star Distributor shall be bound\n" +
                "            by all such modifications, alterations and amendments made by ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.2 The Retailer/Distributor/Star Distributor shall only market,\n" +
                "            distribute sell or promote such ACME Services as are permitted\n" +
                "            expressly by ACME. The Retailer/Distributor/Star Distributor shall not\n" +
                "            automatically have the right to market, sell, distribute, or promote\n" +
                "            any product or service that may be provided by other retail outlets,\n" +
                "            whether in the present or in the future. In the event of any addition\n" +
                "            to the Services, ACME may, at its sole discretion, intimate the\n" +
                "            Retailer/Distributor/Star Distributor that the\n" +
                "            Retailer/Distributor/Star Distributor is entitled to sell, market,\n" +
                "            distribute and promote such product or service. ACME shall also have\n" +
                "            the right to direct the Retailer/Distributor/Star Distributor to\n" +
                "            discontinue providing any of the ACME Services at the Retail Outlet\n" +
                "            without assigning any reason whatsoever.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.3 ACME shall specify to the Retailer/Distributor/Star Distributor,\n" +
                "            the necessary infrastructure and equipment including but not limited\n" +
                "            to computer terminals, peripherals attachments, internet and broadband\n" +
                "            connectivity, mobile device and/or any such device with GPRS\n" +
                "            connectivity, HTML enabled, which is compatible enough to run ACME\n" +
                "            Software/Services etc, for effectively providing the ACME Services,\n" +
                "            which the Retailer/Distributor/Star Distributor shall acquire at its\n" +
                "            sole expense. In case of the MPOS Application, the\n" +
                "            Retailer/Distributor/Star Distributor shall be entitled to install the\n" +
                "            ACME Software on that particular mobile device and/or any such other\n" +
                "            device, which is proposed to be registered with ACME for availing ACME\n" +
                "            Services, and no other mobile/device of the Retailer/Distributor/Star\n" +
                "            Distributor shall have such Software installed unless registered under\n" +
                "            the terms and conditions of this Agreement. Further, the\n" +
                "            Retailer/Distributor/Star Distributor shall prominently display the\n" +
                "            ACME signage, signboards, logos, etc at a prominent place in the\n" +
                "            Retail Outlet, strictly in accordance with the directions issued by\n" +
                "            ACME in this regard.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.4 Upon satisfactory installation and operation of the necessary\n" +
                "            equipment and peripherals, ACME shall, subject to these Terms and\n" +
                "            Conditions, install the necessary software and other ACME Intellectual\n" +
                "            Property to enable the provision of the Services. All Services shall\n" +
                "            be provided solely through the portal of ACME or are recorded therein\n" +
                "            and no offline transactions are permitted and/or no such fake/false\n" +
                "            receipts should be issued by the Retailer/Distributor/Star Distributor\n" +
                "            for the willful fraud transaction done by the\n" +
                "            Retailer/Distributor/Star Distributor which are not transacted through\n" +
                "            ACME Software/portal. However, if any Retailer/Distributor/Star\n" +
                "            Distributor is found and/or discovered doing any such\n" +
                "            malicious/wrong/willful/fraudulent acts and/or offline transactions,\n" +
                "            it shall be liable and charged for such civil/penal and criminal acts\n" +
                "            by and under but not limited to the Indian Penal Code 1860 and\n" +
                "            Criminal Procedure Code 1973.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.5 The Retailer/Distributor/Star Distributor shall obtain all\n" +
                "            necessary license(s), permits and approvals for selling, distributing,\n" +
                "            marketing and promoting the Services from the Retail Outlet and shall\n" +
                "            bear all costs and incidental expenses incurred in this regard,\n" +
                "            including without limitation all fees for application, license fees,\n" +
                "            charges and taxes.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.6 The Retailer/Distributor/Star Distributor shall keep the\n" +
                "            Retailer/Distributor/Star Distributor Outlet open for business during\n" +
                "            normal business hours, or as permitted by law or such other time\n" +
                "            period as ACME may specify from time to time.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.7 The Retailer/Distributor/Star Distributor shall ensure that the\n" +
                "            Retail Outlet is utilized for the purpose of rendering the Services in\n" +
                "            accordance with these Terms and Conditions. The\n" +
                "            Retailer/Distributor/Star Distributor shall further ensure that and\n" +
                "            shall not cause or permit (a) any material that may not be made\n" +
                "            available to the public under applicable law, including without\n" +
                "            limitation any vulgar, obscene, pornographic, misleading, defamatory,\n" +
                "            libellous, offensive, derogatory, threatening, harassing, abusive or\n" +
                "            violent content, to be made available in the Retail Outlet or (b) any\n" +
                "            activities that are proscribed under law or reasonably considered to\n" +
                "            be immoral or against public interest.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.8 ACME may, at its sole discretion and with or without\n" +
                "            consideration, provide training manuals, technology support, ongoing\n" +
                "            advice and assistance to the Retailer/Distributor/Star Distributor and\n" +
                "            designated employees of the Retailer/Distributor/Star Distributor,\n" +
                "            including, provision of brochures, pamphlets, charts, signboards,\n" +
                "            signage and other materials for the purposes of advertisement,\n" +
                "            promotion and marketing the Services. Any materials supplied by ACME\n" +
                "            shall be utilized solely in relation to the provision of Services and\n" +
                "            the Retailer/Distributor/Star Distributor shall ensure that such\n" +
                "            materials are not utilized for any other purpose.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            1.9 The Retailer/Distributor/Star Distributor shall not encroach/poach\n" +
                "            upon the areas of operation of other neighbouring\n" +
                "            Retailer/Distributor/Star Distributors appointed by ACME or act in any\n" +
                "            manner which will prejudice the business prospects of neighbouring\n" +
                "            Retailer/Distributor/Star Distributors appointed by ACME.\n" +
                "          </p>\n" +
                "          <ol start=\"2\">\n" +
                "            <li><strong> DEFINITIONS AND INTERPRETATION</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            2.1. In this Terms of Use, unless the contrary intention appears\n" +
                "            and/or the context otherwise requires, capitalised terms defined by:\n" +
                "            (i) inclusion in quotations and/ or parenthesis have the meanings so\n" +
                "            ascribed; and (ii) the following terms shall have the meanings\n" +
                "            assigned to them herein below:\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>Applicable Law</strong>&rdquo; includes all applicable\n" +
                "            Indian statutes, enactments, acts of the state legislature or\n" +
                "            parliament, laws, ordinances, rules, bye-laws, regulations,\n" +
                "            notifications, guidelines, directions, directives and orders of any\n" +
                "            governmental authority, statutory authority, board, recognized stock\n" +
                "            exchange, as may be applicable including but not limited to Guidelines\n" +
                "            on Managing Risks and Code of Conduct in Outsourcing of Financial\n" +
                "            Services by Banks, Business Correspondent Guidelines issued by RBI\n" +
                "            from time to time, Payment &amp; Settlement Systems Act, 2007, Payment\n" +
                "            &amp; Settlement Systems Regulations, 2008, Policy Guidelines on\n" +
                "            Issuance and operation of Pre-paid Payment Instruments in India, and\n" +
                "            any other guideline in relation to pre-paid cards issued from time to\n" +
                "            time by Reserve Bank of India and in each case, any implementing\n" +
                "            regulation or interpretation issued thereunder including any successor\n" +
                "            Applicable Law;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            <strong>&ldquo;Applicant</strong>&rdquo; shall mean You or any\n" +
                "            individual person above the age of [18 (eighteen)] years, using an\n" +
                "            operational mobile phone connection, who applies either on his owner\n" +
                "            approaches Retail Partner at the Retail Outlet locations and/or such\n" +
                "            other locations, for availing the Company Services;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>Company Rules</strong>&rdquo; shall mean policies\n" +
                "            issued by the Company with respect to its strategic business partners,\n" +
                "            retail partners, distributors, Consumers including but not limited to\n" +
                "            the policy on the code of conduct and other sales and management\n" +
                "            policies as issued on the Website, Platform and/ or otherwise and\n" +
                "            amended from time to time;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>Consumer</strong>&rdquo; shall mean an Applicant who\n" +
                "            upon submission of the CAF and upon completion of necessary\n" +
                "            formalities, is found to be eligible by Company as per guidelines\n" +
                "            issued by RBI (if any), to avail the Company Services and has opened a\n" +
                "            Membership Account;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>Governmental Authority</strong>&rdquo; means any\n" +
                "            nation, state, sovereign, or government, any federal, regional, state,\n" +
                "            local or political subdivision and any entity exercising executive,\n" +
                "            legislative, judicial, regulatory or administrative functions of or\n" +
                "            pertaining to government, constitutionally established and having\n" +
                "            jurisdiction over any of the parties (to the extent relevant to the\n" +
                "            transactions contemplated hereby) or the assets or operations of any\n" +
                "            of the foregoing or the transactions contemplated hereby;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>INR</strong>&rdquo; or\n" +
                "            &ldquo;<strong>RS</strong>&rdquo; means Indian Rupees, the lawful\n" +
                "            currency of the Republic of India;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>Intellectual Property</strong>&rdquo; shall mean all\n" +
                "            intellectual property used for the purpose of or in association with\n" +
                "            or in relation to providing the Company Services utilising the\n" +
                "            Platform and includes without limitation, (a) Software, operating\n" +
                "            manuals, software code, program, instructions, specifications,\n" +
                "            processes, input methods, data or information used in relation to, in\n" +
                "            association with or for the operation of the software installed by\n" +
                "            Company ; (b) the trademarks, service marks, trade names, business\n" +
                "            names, logos, symbols, styles, colour combinations used by Company\n" +
                "            during the course of its business and all depictions, derivations and\n" +
                "            representations thereof; (c) all promotional material including\n" +
                "            without limitation, advertisements, literature, graphics, images,\n" +
                "            content and the &lsquo;look and feel&rsquo; of all of the above; and\n" +
                "            (d) all techniques, formulae, patterns, compilations, processes,\n" +
                "            inventions, practices, methodology, techniques,\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            &ldquo;<strong>Tax</strong>&rdquo; or\n" +
                "            &ldquo;<strong>Taxes</strong>&rdquo; shall mean any and all taxes,\n" +
                "            GST, cess, levies, imposts, duties, charges, deposits, fees,\n" +
                "            deductions or withholdings that are, or that are to be, imposed,\n" +
                "            levied, collected, withheld or assessed, together with any and all\n" +
                "            interest, penalties, claims or other liabilities arising under or\n" +
                "            relating thereto;\n" +
                "          </p>\n" +
                "          <ol start=\"\">\n" +
                "            <li>\n" +
                "              <strong>\n" +
                "                ACCEPTANCE AND APPOINTMENT AS RETAILER/DISTRIBUTOR/STAR\n" +
                "                DISTRIBUTOR</strong>\n" +
                "            </li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            3.1 These Terms and Conditions shall come into force from the date\n" +
                "            (Effective Date) of Retailer/Distributor/Star Distributor Application\n" +
                "            Form attached herewith. Within 30 (thirty) days from the date of\n" +
                "            acceptance by Retailer/Distributor/Star Distributor, the\n" +
                "            Retailer/Distributor/Star Distributor shall commence business in\n" +
                "            accordance with these Terms and Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            3.2 The Retailer/Distributor/Star Distributor acknowledges that it has\n" +
                "            read and understood these Terms and Conditions at the time of making\n" +
                "            an application to ACME for operation of a retail outlet to provide the\n" +
                "            Services (as defined herein) under the name and style of\n" +
                "            &ldquo;ACME&rdquo; and that it has had sufficient time to evaluate the\n" +
                "            financial requirements, equipment required to conduct the business,\n" +
                "            services applicable/ enable in his area of operation and risks\n" +
                "            associated with the establishment and operation of the retail outlet.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            3.3 : During the Term and subject to these Terms and Conditions, ACME\n" +
                "            hereby appoints the Retailer/Distributor/Star Distributor and the\n" +
                "            Retailer/Distributor/Star Distributor hereby accepts the appointment\n" +
                "            as a ACME Retailer/Distributor/Star Distributor, to establish and\n" +
                "            operate a retail outlet at such address as specified in the\n" +
                "            Retailer/Distributor/Star Distributor application form attached\n" +
                "            herewith for the purpose of marketing, selling and providing the\n" +
                "            Services (&ldquo;Retail Outlet&rdquo;). No changes to the address as\n" +
                "            mentioned in the Retailer/Distributor/Star Distributor Application\n" +
                "            form shall be permitted, except with the prior written consent from\n" +
                "            ACME whereas such consent shall be signed by the Authorized\n" +
                "            Representative of the level of Vice President or above.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            3.4 The appointment of the Retailer/Distributor/Star Distributor under\n" +
                "            these Terms and Conditions shall remain valid up to the termination\n" +
                "            (&ldquo;Term&rdquo;). ACME may exercise its right of withdrawal by\n" +
                "            giving a notice in writing to the Retailer/Distributor/Star\n" +
                "            Distributor 1 (one) month prior to withdrawal unless any breach of\n" +
                "            this agreement by the Retailer/Distributor/Star Distributor.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            3.5 The Retailer/Distributor/Star Distributor may describe himself as\n" +
                "            an 'authorized Retailer/Distributor/Star Distributor' of ACME, but\n" +
                "            must not hold [itself/himself] out as being entitled to bind ACME in\n" +
                "            any way. The Retailer/Distributor/Star Distributor shall not make,\n" +
                "            cause or permit, directly or indirectly, any description or projection\n" +
                "            of itself as a partner or employee or officer or representative of\n" +
                "            ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            3.6 ACME is in the business of\n" +
                "            facilitating/distributing/marketing/providing of product(s)/service(s)\n" +
                "            of various service providers to enable them to expand the distribution\n" +
                "            networks for the services provided by them.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            3.7 The Retailer/Distributor/Star Distributor has understood the\n" +
                "            business model and aware that ACME is just a facilitator and\n" +
                "            distributor of products and services and does not own such services or\n" +
                "            products by itself. ACME takes reasonable efforts to make available\n" +
                "            the services and products, however, shall not be liable and\n" +
                "            responsible for any deficiency of such services and products. ACME\n" +
                "            further also takes reasonable efforts to provide its best\n" +
                "            uninterrupted services at best quality; however, technological systems\n" +
                "            are prone to interruption for upgradation, maintenance, break down of\n" +
                "            either the systems of ACME or that of the Service Providers&rsquo;.\n" +
                "            The Retailer/Distributor/Star Distributor shall be managing his\n" +
                "            business considering such interruptions.\n" +
                "          </p>\n" +
                "          <ol start=\"4\">\n" +
                "            <li><strong> PAYMENTS AND COMMISSIONS</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            4.1 Non Refundable Registration Fee: The Retailer/Distributor/Star\n" +
                "            Distributor shall deposit such an amount (&ldquo;Registration\n" +
                "            Fees&rdquo;) by way of a non-refundable registration fee as per\n" +
                "            commercial terms defined by ACME on or before the Effective Date.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.2 Working Capital: The Retailer/Distributor/Star Distributor shall\n" +
                "            maintain and deposit with ACME working capital (&ldquo;Working\n" +
                "            Capital&rdquo;) in a bank designated and intimated to the\n" +
                "            Retailer/Distributor/Star Distributor for this purpose\n" +
                "            (&ldquo;Designated Bank&rdquo;) which will be an interest free\n" +
                "            deposit. The Working Capital limit may be increased from time to time\n" +
                "            by way of written intimation to the Retailer/Distributor/Star\n" +
                "            Distributor. The Retailer/Distributor/Star Distributor shall\n" +
                "            immediately deposit such further amounts to ensure that the Working\n" +
                "            Capital is maintained at the aforementioned amounts at all times.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.3 Working Capital Limit: The Retailer/Distributor/Star Distributor\n" +
                "            shall be entitled to a credit limit equivalent to the Working Capital\n" +
                "            balance in the books of ACME (&ldquo;Credit Limit&rdquo;). The\n" +
                "            Retailer/Distributor/Star Distributor may enter into transactions up\n" +
                "            to the value of the existing Credit Limit. In the event the value of\n" +
                "            the transactions exceed the Credit Limit, all further transactions\n" +
                "            exceeding the Credit Limit shall automatically be blocked until the\n" +
                "            Credit Limit is sufficient to permit further transactions. In the\n" +
                "            event the Retailer/Distributor/Star Distributor desires to enter into\n" +
                "            transactions in excess of the Credit Limit, the\n" +
                "            Retailer/Distributor/Star Distributor shall deposit the amount either\n" +
                "            with the Distributor or ACME as the case may be to increase its Credit\n" +
                "            Limit accordingly. The Distributor/ ACME shall, at their sole\n" +
                "            discretion, permit enhancement of the Credit Limit. If the amount is\n" +
                "            deposited with the Distributor, the Retailer/Distributor/Star\n" +
                "            Distributor need to obtain proper receipt and the limit gets enhanced\n" +
                "            from the Distributor. ACME shall not be responsible for any\n" +
                "            liabilities in such an event.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.4 Commission: The Retailer/Distributor/Star Distributor shall be\n" +
                "            entitled to commission, which shall be adjusted on a daily\n" +
                "            basis/monthly basis/transaction basis, for the provision of the\n" +
                "            Services at a rate to be intimated by ACME to the\n" +
                "            Retailer/Distributor/Star Distributor from time to time through its\n" +
                "            portal, either by way of credit to the Working Capital or the\n" +
                "            Retailer/Distributor/Star Distributor may deduct the commission due to\n" +
                "            it, prior to depositing the proceeds of a transaction in the Current\n" +
                "            Account. The Retailer/Distributor/Star Distributor shall be regularly\n" +
                "            updated on the Rates of Commission through the Portal. ACME, at its\n" +
                "            sole discretion shall decide the sharing of Gross Margin with the\n" +
                "            Retailer/Distributor/Star Distributors and its decision will be final.\n" +
                "            It is presumed that the Retailer/Distributor/Star Distributor has\n" +
                "            agreed to such commission / margin before the transaction. Any dispute\n" +
                "            in this regards will not be admissible by ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.5 Prices and discounts: All prices, charges, fees and discounts for\n" +
                "            all ACME Services shall be determined, and may from time to time be\n" +
                "            revised, by ACME at its sole discretion. The Retailer/Distributor/Star\n" +
                "            Distributor shall not collect cash from the customers by offering\n" +
                "            discounts on the Services which do not have ACME's sanction. The\n" +
                "            Retailer/Distributor/Star Distributor shall also not provide any\n" +
                "            incentives, subsidies or do any act/ omission or thing, which shall\n" +
                "            have the effect of providing incentives or subsidies on the Services.\n" +
                "            The Retailer/Distributor/Star Distributor acknowledges that ACME has\n" +
                "            the right to alter the prices or nullify any sales that have been\n" +
                "            entered in the portal.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.6 Taxes: All current and/or future taxes or similar fees including\n" +
                "            without limitation GST, value added tax, service tax and other local\n" +
                "            or municipal taxes shall be payable by the Retailer/Distributor/Star\n" +
                "            Distributor. Such amounts shall not be retained by the\n" +
                "            Retailer/Distributor/Star Distributor while retaining its commission.\n" +
                "            Payments made to the Retailer/Distributor/Star Distributor shall be\n" +
                "            subject to such withholdings as prescribed under applicable law.\n" +
                "            Subject to the aforesaid, ACME assumes no responsibility for the tax\n" +
                "            compliance of the Retailer/Distributor/Star Distributor.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.7 Costs: All costs and expenses for operation of ACME Kiosk\n" +
                "            including but not limiting to electricity, telephone, staff salary,\n" +
                "            traveling, promotional activities and other similar out-of-pocket\n" +
                "            expenses incurred in the performance of the Services shall be borne by\n" +
                "            the Retailer/Distributor/Star Distributor.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.8 Activity/Inactivity charges: A minimum monthly charges plus Taxes\n" +
                "            may be levied by ACME and the same shall be deducted from the\n" +
                "            Retailer/Distributor/Star Distributor&rsquo;s Working Capital balance.\n" +
                "            The Retailer/Distributor/Star Distributor hereby agrees and\n" +
                "            acknowledges to pay such charges as intimated to the\n" +
                "            Retailer/Distributor/Star Distributor from to time.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            4.9 Set off: ACME may, deduct sums due from the\n" +
                "            Retailer/Distributor/Star Distributor under these Terms and Conditions\n" +
                "            from any sums due to the Retailer/Distributor/Star Distributor under\n" +
                "            the same and the Retailer/Distributor/Star Distributor hereby consents\n" +
                "            to such set off being made by ACME.\n" +
                "          </p>\n" +
                "          <ol start=\"5\">" +
                "<li><strong> EMPLOYEES</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            5.1 The Retailer/Distributor/Star Distributor shall be solely\n" +
                "            responsible for all such personnel employed by it, including payment\n" +
                "            of wages, making of contributions under various labour laws, such as\n" +
                "            the Employees Provident Fund and Miscellaneous Provisions Act, 1952,\n" +
                "            the Employees State Insurance Act, 1948, etc.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            5.2 The Retailer/Distributor/Star Distributor acknowledges that it\n" +
                "            shall be responsible for all acts and omissions of its employees,\n" +
                "            subordinates, agents, aforesaid assignees or other personnel engaged\n" +
                "            by the Retailer/Distributor/Star Distributor.\n" +
                "          </p>\n" +
                "          <ol start=\"6\">\n" +
                "            <li><strong> EXCLUSIVITY AND NON COMPETE</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            6.1 During the continuation Term of this agreement, the\n" +
                "            Retailer/Distributor/Star Distributor shall not, directly or\n" +
                "            indirectly, through any other person, firm, corporation or other\n" +
                "            entity (whether as an officer, director, employee, partner,\n" +
                "            consultant, holder of equity or debt investment, lender or in any\n" +
                "            other manner or capacity):\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (a) market, offer and/or perform services similar to that being\n" +
                "            developed, offered or sold by ACME;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (b)solicit, induce, encourage or attempt to induce or encourage any\n" +
                "            employee or consultant of ACME to terminate his or her employment or\n" +
                "            consulting relationship with ACME, or to breach any other obligation\n" +
                "            to ACME; (c) solicit, interfere with, disrupt, alter or attempt to\n" +
                "            disrupt or alter the relationship, contractual or otherwise, between\n" +
                "            ACME and any other person including, without limitation, any\n" +
                "            consultant, contractor, customer, potential customer, or supplier of\n" +
                "            ACME; or (d) engage in or participate in any business conducted under\n" +
                "            any name that shall be the same as or similar to the name of ACME or\n" +
                "            any trade name used by ACME.\n" +
                "          </p>\n" +
                "          <ol start=\"7\">\n" +
                "            <li><strong> INTELLECTUAL PROPERTY</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            7.1 No license under any patents, copyrights, trademarks or any other\n" +
                "            intellectual property rights of ACME / its affiliates / its Service\n" +
                "            Provider(s) / third party(ies) is granted to or conferred upon to the\n" +
                "            Retailer/Distributor/Star Distributor by virtue of being the\n" +
                "            Retailer/Distributor/Star Distributor of ACME. The\n" +
                "            Retailer/Distributor/Star Distributor shall not acquire any interest\n" +
                "            and right on the trademark(s), trade name(s), logo, etc. of other\n" +
                "            party including ACME by virtue of this Agreement and shall not use the\n" +
                "            logos, trademark of ACME/owner of intellectual property on including\n" +
                "            interalia the Retailer/Distributor/Star Distributor&rsquo;s Rubber\n" +
                "            stamps, letterheads, Visiting Cards, websites etc. and/or any such\n" +
                "            material in whatsoever manner.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            7.2. The Retailer/Distributor/Star Distributor agrees to protect the\n" +
                "            logo, trade name and trademark of ACME and not use the same, in any\n" +
                "            unauthorised manner, whatsoever, including interalia as a tool for\n" +
                "            acknowledging payments accepted by the Retailer/Distributor/Star\n" +
                "            Distributor/his representative, thereby creating false impression\n" +
                "            about the authenticity of such acknowledgment / receipt. The\n" +
                "            Retailer/Distributor/Star Distributor hereby undertakes to indemnify,\n" +
                "            defend and hold ACME harmless for all loss(es) / damage(s) arising due\n" +
                "            to infringement of this clause.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            The Retailer/Distributor/Star Distributor is aware of the\n" +
                "            consequences, if at all, the Retailer/Distributor/Star Distributor\n" +
                "            and/or his representative are found in unauthorized use of ACME logo/\n" +
                "            trade name(s) in any manner, then strict action shall be taken against\n" +
                "            the Retailer/Distributor/Star Distributor, including permanent\n" +
                "            deactivation of his Services, but not limited to any other legal\n" +
                "            action which ACME may deem fit and proper, under the provisions of\n" +
                "            law.\n" +
                "          </p>\n" +
                "          <ol start=\"8\">\n" +
                "            <li><strong> CONFIDENTIALITY AND SECURITY</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            8.1 The Retailer/Distributor/Star Distributor agrees that all\n" +
                "            information disclosed by ACME or which the Retailer/Distributor/Star\n" +
                "            Distributor gets in the course of negotiating this Agreement is\n" +
                "            confidential in nature and hence cannot be disclosed. Each Party may\n" +
                "            disclose the existence of this Agreement, but agrees that the terms\n" +
                "            and conditions of this Agreement will be treated as Confidential\n" +
                "            Information; provided, however, that each Party may disclose the terms\n" +
                "            and conditions of this Agreement: (a) as required by any court or\n" +
                "            other governmental body;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (b) as otherwise required by law; (c) to legal counsel of the Parties;\n" +
                "            (d) in confidence, to accountants, banks, and financing sources and\n" +
                "            their advisors; (e) in connection with the enforcement of this\n" +
                "            Agreement or rights under this Agreement; or (f) in confidence, in\n" +
                "            connection with an actual or proposed merger, acquisition or similar\n" +
                "            transaction.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            8.2 The Retailer/Distributor/Star Distributor also agrees that on and\n" +
                "            from the date of this Agreement all information, which the\n" +
                "            Retailer/Distributor/Star Distributor may obtain from ACME pursuant to\n" +
                "            this Agreement, shall be kept confidential by the\n" +
                "            Retailer/Distributor/Star Distributor and shall not be disclosed to\n" +
                "            any third party, save and except with the prior written consent of the\n" +
                "            ACME.\n" +
                "          </p>\n" +
                "          <p>SECURITY OF CONFIDENTIAL USER INFORMATION:-</p>\n" +
                "          <p>\n" +
                "            8.3 Security of POS User ID and Password: The\n" +
                "            Retailer/Distributor/Star Distributor shall be solely, exclusively and\n" +
                "            absolutely responsible and liable for safe-guarding and/or securing\n" +
                "            the confidentiality of the user id and passwords relating to access of\n" +
                "            ACME Services and such other relevant information, in whatsoever name\n" +
                "            called pertaining to the Retailer/Distributor/Star Distributor/User\n" +
                "            Account of the Retailer/Distributor/Star Distributor.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            8.4 Unauthorized Access: The Retailer/Distributor/Star Distributor\n" +
                "            shall take all necessary precautions to prevent unauthorized and\n" +
                "            illegal use of ACME services and unauthorized access to the\n" +
                "            Retailer/Distributor/Star Distributor Accounts provided by ACME. The\n" +
                "            Retailer/Distributor/Star Distributor hereby agrees that ACME shall\n" +
                "            not be held liable and/or responsible for any wrong doings/\n" +
                "            misappropriation/ misrepresentation/any leakage of passwords and for\n" +
                "            any liability arising due to insufficient security maintained by the\n" +
                "            Retailer/Distributor/Star Distributor with respect to the\n" +
                "            Retailer/Distributor/Star Distributor account. ACME shall take all\n" +
                "            commercially viable and/or reasonable care to, ensure the security of\n" +
                "            and to prevent unauthorized access, using commercially viable and\n" +
                "            reasonable technology available to ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            8.5 Fraud/fake transactions: ACME shall not be liable and/or\n" +
                "            responsible for any fraud/fake transactions occurring from the\n" +
                "            Retailer/Distributor/Star Distributor id by any third party. ACME\n" +
                "            takes utmost care for encryption of the Retailer/Distributor/Star\n" +
                "            Distributor&rsquo;s personal details. However, ACME cannot control the\n" +
                "            misuse of the sensitive information like password/s once it is handed\n" +
                "            over to the Retailer/Distributor/Star Distributor.\n" +
                "            Retailer/Distributor/Star Distributors shall be responsible to follow\n" +
                "            standard guidelines for securing their id/password for the ACME\n" +
                "            Software.\n" +
                "          </p>\n" +
                "          <ol start=\"9\">\n" +
                "            <li>\n" +
                "              <strong>\n" +
                "                WARRANTIES AND CONVENANTS OF THE RETAILER/DISTRIBUTOR/STAR\n" +
                "                DISTRIBUTOR</strong>\n" +
                "            </li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            9.1 The Retailer/Distributor/Star Distributor hereby warrants,\n" +
                "            covenants and undertakes that it shall\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (a) Promptly, effectively, efficiently and professionally sell,\n" +
                "            market, distribute and promote the Services and shall promptly respond\n" +
                "            to all inquiries by any customer or potential customer in relation to\n" +
                "            the Services;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (b) at all times co-operate with ACME's representative(s) and promptly\n" +
                "            report to ACME any complaints or customer feedback relating to the\n" +
                "            Services which may come to the Retailer/Distributor/Star Distributor's\n" +
                "            attention;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (c) Conduct its operations in compliance with applicable law, these\n" +
                "            Terms and Conditions and all guidelines and instructions that may be\n" +
                "            provided by ACME from time to time;\n" +
                "          </p>\n" +
                "          <p>(d) Promote ACME's business interests;</p>\n" +
                "          <p>\n" +
                "            (e) not do or omit, or cause to be done or omitted, any act, deed or\n" +
                "            thing, directly or indirectly which may potentially result in any\n" +
                "            damage to, loss of reputation of or any loss to ACME in any manner\n" +
                "            whatsoever; (f) employ sufficient number of personnel to provide the\n" +
                "            Services, who shall be adequately trained to provide the Services;\n" +
                "          </p>\n";
        // Second half, from clause 9.1(g) to the closing notice, added at run time to the first.
        // Its literal pieces fold into their own constant, which has to stay under the same size
        // limit, so much longer new text needs a further append.
        agreementText = agreementText +
                "          <p>\n" +
                "            (g) Ensure all personnel employed by it comply with these Terms and\n" +
                "            Conditions and the Retailer/Distributor/Star Distributor shall be\n" +
                "            solely responsible for all acts/omissions of such personnel;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (h) Not enter into any agreements with customers or any other third\n" +
                "            parties which are contrary to law or to these Terms and Conditions;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (i) adhere to and shall cause its employees, subordinates, agents,\n" +
                "            aforesaid assignees or other personnel engaged by the\n" +
                "            Retailer/Distributor/Star Distributor to provide the Services to\n" +
                "            adhere to the dress code and professional conduct and etiquette as\n" +
                "            prescribed by ACME from time to time;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (j) ensure that none of the Services are denied to any person or group\n" +
                "            of persons or to any customer save and except with the express written\n" +
                "            consent and / or instructions of ACME;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (k) not engage in any unfair or unethical trade or practice; (l) not\n" +
                "            permit unauthorized persons entry into the Retail Outlet and shall,\n" +
                "            under no circumstance, permit any unauthorized person to access the\n" +
                "            computer/server located at the Retail Outlet or access to information,\n" +
                "            material, accounts and records in relation to ACME Services;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (m) not permit any other person whosoever, to conduct any business,\n" +
                "            trade or profession of any nature at the Retail Outlet; and\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (n) obtain and maintain all required necessary approvals, permits,\n" +
                "            waivers, consents, registrations and licenses from the relevant\n" +
                "            authority to perform all its obligations under these Terms and\n" +
                "            Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            9.2 The Retailer/Distributor/Star Distributor agrees that it shall be\n" +
                "            solely liable and responsible for any seizure of instruments provided\n" +
                "            by ACME to it by any governmental authority for its actual or alleged\n" +
                "            illegal and unlawful act.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            9.3 The Retailer/Distributor/Star Distributor agrees that it shall be\n" +
                "            solely liable and responsible for taking any type of Insurance\n" +
                "            including but not limited to Cash handling/transit Insurance, in\n" +
                "            accordance to provide protection to ACME business accordingly from\n" +
                "            time to time.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            9.4 The Retailer/Distributor/Star Distributor agrees and undertakes to\n" +
                "            ensure that the contact details including phone number and/or any\n" +
                "            other credentials of the consumer/s which needs to be captured on ACME\n" +
                "            platform for acknowledging the transaction done at ACME network,\n" +
                "            should be genuinely of the customer and/or taken from the customer/s\n" +
                "            and the Retailer/Distributor/Star Distributor shall not put his own or\n" +
                "            any fake / wrong credentials on behalf of customer/s, in any manner\n" +
                "            whatsoever.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            9.5 The Retailer/Distributor/Star Distributor also agrees that it\n" +
                "            shall during the Term of this Agreement, allow ACME and/or any other\n" +
                "            statutory authority/ person of its management, auditors, regulators\n" +
                "            and/or agents the opportunity of inspecting, examining, auditing\n" +
                "            and/or taking copies of any records with the Retailer/Distributor/Star\n" +
                "            Distributor in relation to the performance of the Services by the\n" +
                "            Retailer/Distributor/Star Distributor.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            9.6 The Retailer/Distributor/Star Distributor shall co-operate with\n" +
                "            such internal or external auditors and/or as defined above to assure a\n" +
                "            prompt and accurate audit of the Retailer/Distributor/Star\n" +
                "            Distributor&rsquo;s records and data and shall also co-operate in good\n" +
                "            faith and in best efforts basis with ACME to correct any practices,\n" +
                "            which are found to be deficient as a result of any such audit within a\n" +
                "            reasonable time.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            9.7 The Retailer/Distributor/Star Distributor shall perform its\n" +
                "            responsibilities under these Terms and Conditions diligently and shall\n" +
                "            strive to increase the sale of ACME Services to the best of its\n" +
                "            ability and shall always maintain a good relationship with the\n" +
                "            specified Distributor and the customers and shall maintain total\n" +
                "            transparency in relation to the same.\n" +
                "          </p>\n" +
                "          <ol start=\"10\">\n" +
                "            <li><strong> REPRESENTATIONS AND WARRANTIES</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            The Retailer/Distributor/Star Distributor represents and warrants\n" +
                "            that: (a) it has had a full and adequate opportunity to read and\n" +
                "            review this Agreement and to be thoroughly advised of the terms and\n" +
                "            conditions of this Agreement by an attorney or other personal\n" +
                "            representative, and has had sufficient time to evaluate and\n" +
                "            investigate the provision of Services under this Agreement and the\n" +
                "            financial requirements and risks associated with the same; (b) Neither\n" +
                "            the execution of this Agreement nor the performance of the\n" +
                "            Retailer/Distributor/Star Distributor's obligations under this\n" +
                "            Agreement will result in a violation or breach of any other agreement\n" +
                "            by which the Retailer/Distributor/Star Distributor is bound; (c) it\n" +
                "            has and will continue to have the power and authority to be bound by\n" +
                "            these Terms and Conditions and to perform and fulfill all activities\n" +
                "            contemplated herein and that no other person or entity is required to\n" +
                "            consent or provide permission to the activities contemplated under\n" +
                "            these Terms and Conditions and the Retailer/Distributor/Star\n" +
                "            Distributor is not subject to any agreement, judgment or order\n" +
                "            inconsistent with these Terms and Conditions; (d) the entry into and\n" +
                "            performance of these Terms and Conditions in accordance therewith\n" +
                "            shall not result in a violation of applicable law, its charter\n" +
                "            documents or any other agreement by which it is bound; and (e) it is\n" +
                "            adequately insured for all liabilities specified herein.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            10.1 The warranties provided herein by the Retailer/Distributor/Star\n" +
                "            Distributor are in addition to and do not exclude any of the implied\n" +
                "            warranties under the applicable law with respect to the activities\n" +
                "            contemplated under these Terms and Conditions.\n" +
                "          </p>\n" +
                "          <ol start=\"11\">\n" +
                "            <li><strong> MISCELLANEOUS</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            11.1 Governing Law: These Terms and Conditions shall be governed by,\n" +
                "            and construed in accordance with Indian law as such law shall from\n" +
                "            time to time be in effect, subject to Delhi Jurisdiction courts only.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.2 Dispute Resolution: The Parties shall try and resolve disputes,\n" +
                "            if any, arising under these Terms and Conditions amicably failing\n" +
                "            which the same shall be referred to arbitration in accordance with the\n" +
                "            Arbitration and Conciliation Act, 1996 or any modifications or\n" +
                "            re-enactments thereof. The arbitration shall be conducted by a sole\n" +
                "            arbitrator agreed between both Parties. The venue of arbitration shall\n" +
                "            be New Delhi Only. The arbitration proceedings shall be in English.\n" +
                "            The award shall be final and binding on the Parties. A\n" +
                "            Retailer/Distributor/Star Distributor is a business associate and the\n" +
                "            relationship is created under this agreement. In no way the\n" +
                "            Retailer/Distributor/Star Distributor is a customer of ACME and shall\n" +
                "            not be entitled to the remedy under consumer dispute Act. In the event\n" +
                "            of disputes between the Retailer/Distributor/Star Distributor and any\n" +
                "            other operator of ACME Retail Outlet, such disputes shall be resolved\n" +
                "            by an officer of ACME, whose decision shall be final and binding.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.3 Non-Exclusive Appointment: The Retailer/Distributor/Star\n" +
                "            Distributor hereby acknowledges that all of the rights provided under\n" +
                "            these Terms and Conditions including area of operation, without\n" +
                "            limitation, the limited license to use ACME Intellectual Property are\n" +
                "            non-exclusive in nature and nothing herein shall be read to prejudice\n" +
                "            any right that ACME to any other person any other right or permission\n" +
                "            to perform the activities contemplated under these Terms and\n" +
                "            Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.4 Force Majeure: If ACME is prevented from performing any of its\n" +
                "            obligations under this Agreement due to any cause beyond ACME's\n" +
                "            reasonable control, including, but without limitation to, any act of\n" +
                "            God, fire, flood, explosion, war, strike, embargo, government\n" +
                "            authority / regulation, civil or military authority, acts or omissions\n" +
                "            of carriers, transmitters, providers, vandals, or hackers, major\n" +
                "            system break down and data loss beyond recoverable (a &ldquo;Force\n" +
                "            Majeure Event&rdquo;) the time for ACME's performance will be extended\n" +
                "            for the period of the delay or inability to perform due to such\n" +
                "            occurrence; provided, however that if ACME is unable to cure that\n" +
                "            event within 30 (thirty) days of the Force Majeure Event ceasing, or\n" +
                "            such further time as may be granted by ACME, ACME may terminate the\n" +
                "            Retailer/Distributor/Star Distributor's appointment without any\n" +
                "            compensation or damages.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.5 Injunctive Relief: ACME shall be entitled to injunctive relief in\n" +
                "            the event of breach of the terms of these Terms and Conditions by the\n" +
                "            Retailer/Distributor/Star Distributor to prevent or curtail any actual\n" +
                "            or threatened breach by the Retailer/Distributor/Star Distributor of\n" +
                "            the express provisions of these Terms and Conditions or purpose\n" +
                "            fundamental (though not expressed) to signing of these Terms and\n" +
                "            Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.6 Relationship: The Services rendered by the\n" +
                "            Retailer/Distributor/Star Distributor under this Agreement shall be\n" +
                "            provided to ACME on &ldquo;Principle to Principle&rdquo; basis, and\n" +
                "            nothing in this Agreement creates or shall be deemed to\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            create the relationship of partners, a joint venture,\n" +
                "            employer-employee, or principal-agent between the Parties. The\n" +
                "            Retailer/Distributor/Star Distributor shall not, without ACME's prior\n" +
                "            written approval, either on its invoices, letterheads or any other\n" +
                "            place or by any other means, orally or in writing, make any statement\n" +
                "            or representation, calculated or liable to induce others to believe\n" +
                "            that the Retailer/Distributor/Star Distributor is the agent of ACME or\n" +
                "            do any act, deed or things to bind ACME in any way in dealing with any\n" +
                "            third party (ies). The Retailer/Distributor/Star Distributor is\n" +
                "            providing services to the customers and any dispute with the consumer\n" +
                "            shall be sole responsibility of the Retailer/Distributor/Star\n" +
                "            Distributor.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.7 Notice: Any notice required to be provided hereunder by one Party\n" +
                "            to the other shall be given in writing and shall be delivered by (i)\n" +
                "            personal messenger, (ii) proof of delivery requested courier service\n" +
                "            or (iii) facsimile. All notices shall be delivered to the address of\n" +
                "            the Parties as provided in the Retailer/Distributor/Star Distributor\n" +
                "            Application Form.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.8 Assignment: The Retailer/Distributor/Star Distributor may not\n" +
                "            assign or delegate any of its rights or obligations hereunder without\n" +
                "            a prior written consent from ACME. Subject to the foregoing, the\n" +
                "            rights and obligations under these Terms and Conditions shall ensure\n" +
                "            to the benefit of, and shall be binding upon, the heirs, legatees,\n" +
                "            successors, representatives, and permitted assigns of the respective\n" +
                "            Parties.\n" +
                "          </p>" +
                "<p>\n" +
                "            11.9 For the purpose of this Agreement, the term\n" +
                "            &ldquo;Software&rdquo; shall include custom built software that is\n" +
                "            owned by ACME, or software that has been licensed from third party\n" +
                "            suppliers by ACME and in relation to which ACME has obtained the right\n" +
                "            to sub license from such third party suppliers.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.10 The Retailer/Distributor/Star Distributor shall not sublicense,\n" +
                "            assign or otherwise transfer the said Software to any person and/or\n" +
                "            any third party and is expressly prohibited from distributing,\n" +
                "            sublicensing, assigning, transferring or otherwise, the Software, or\n" +
                "            other technical documentation /information pertaining thereto, or any\n" +
                "            portions thereof in any form.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.11 The Retailer/Distributor/Star Distributor shall not make any\n" +
                "            changes / modifications / alterations in entire / any part of Software\n" +
                "            / Intellectual Property of ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.12 Severability: If for any reason whatsoever any provision of\n" +
                "            these Terms and Conditions is or becomes, or is declared to be,\n" +
                "            invalid, illegal or unenforceable under applicable law, then the\n" +
                "            Parties will negotiate in good faith to agree on one or more\n" +
                "            provisions to be substituted therefor, which provisions shall, as\n" +
                "            nearly as practicable, leave the Parties in the same or nearly similar\n" +
                "            position to that which prevailed prior to such invalidity, illegality\n" +
                "            or unenforceability. Such invalidity, illegality or unenforceability\n" +
                "            shall not affect any other provisions of these Terms and Conditions,\n" +
                "            and these Terms and Conditions shall be construed as if such invalid,\n" +
                "            illegal or unenforceable provision had never been contained in these\n" +
                "            Terms and Conditions, and the remaining provisions of these Terms and\n" +
                "            Conditions shall be given full force and effect.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.13 Amendment: No change, alteration, modification or addition to\n" +
                "            these Terms and Conditions shall be valid unless in writing and\n" +
                "            properly executed by ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.14 Waiver: A waiver by ACME in respect of a breach of a provision\n" +
                "            of these Terms and Conditions by the Retailer/Distributor/Star\n" +
                "            Distributor will not be deemed to be a waiver in respect of any other\n" +
                "            breach and the failure of ACME to enforce at any time a provision of\n" +
                "            these Terms and Conditions will in no way be interpreted as a waiver\n" +
                "            of such provision.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.15 Third Parties: Nothing in these Terms and Conditions, unless\n" +
                "            expressly provided for herein, is intended to confer upon any person,\n" +
                "            other than the Parties hereto and their permitted successors and\n" +
                "            assigns, any rights or remedies under or by reason of these Terms and\n" +
                "            Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.16 Further Actions: The Parties shall do or cause to be done such\n" +
                "            further acts, deeds, matters and things and execute such further\n" +
                "            documents and papers as may be reasonably required to give effect to\n" +
                "            the terms of these Terms and Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.17 Costs: The Retailer/Distributor/Star Distributor shall bear all\n" +
                "            taxes, fees, levies and other expenses in relation to its appointment\n" +
                "            pursuant to these Terms and Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            11.18 Rights Cumulative: The rights, powers, privileges and remedies\n" +
                "            provided in these Terms and Conditions are cumulative and are not\n" +
                "            exclusive of any rights, powers, privileges or remedies provided by\n" +
                "            applicable law or otherwise. No failure to exercise nor any delay in\n" +
                "            exercising any right, power, privilege or remedy under these Terms and\n" +
                "            Conditions shall in any way impair or affect the exercise thereof or\n" +
                "            operate as a waiver thereof in whole or in part. Similarly, no single\n" +
                "            or partial exercise of any right, power, privilege or remedy under\n" +
                "            these Terms and Conditions shall prevent any further or other exercise\n" +
                "            thereof or the exercise of any other right, power, privilege or\n" +
                "            remedy.\n" +
                "          </p>\n" +
                "          <ol start=\"12\">\n" +
                "            <li>\n" +
                "              <strong> CHANGE IN RETAILER/DISTRIBUTOR/STAR DISTRIBUTOR</strong>\n" +
                "            </li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            12.1 If the Retailer/Distributor/Star Distributor is an individual, in\n" +
                "            the event of his/her death, incapacity or inability to operate the\n" +
                "            Retail Outlet, his/her successor or assignee shall continue to operate\n" +
                "            the Retail Outlet only after obtaining a prior written consent from\n" +
                "            ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            12.2 If the Retailer/Distributor/Star Distributor is a partnership or\n" +
                "            a company, in the event of a change in control of the partnership or\n" +
                "            company, due to a change in the partnership or change in management or\n" +
                "            majority shareholding of the company, as the case may be, the\n" +
                "            successors in interest or permitted assigns of the partnership or the\n" +
                "            company, as the case, may continue to operate the Retail Outlet only\n" +
                "            after obtaining a prior written consent from ACME.\n" +
                "          </p>\n" +
                "          <ol start=\"13\">\n" +
                "            <li><strong> TERMINATION</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            13.1 These Terms and Conditions shall cease to have effect upon expiry\n" +
                "            of the Term.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.2 Either Party hereto shall have the right to terminate the\n" +
                "            Agreement without cause by written notice of 30 days to the other\n" +
                "            Party.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.3 ACME shall be entitled to terminate the appointment of the\n" +
                "            Retailer/Distributor/Star Distributor by written notice of Thirty [30]\n" +
                "            days to the Retailer/Distributor/Star Distributor in the following\n" +
                "            circumstances: (a) the Retailer/Distributor/Star Distributor commits\n" +
                "            any breach of any of the provisions of these Terms and Conditions and,\n" +
                "            in the case of a breach capable of remedy, fails to remedy the same\n" +
                "            within 15 (fifteen) days after receipt of a written notice giving\n" +
                "            particulars of the breach and requiring it to be remedied; (b) the\n" +
                "            Retailer/Distributor/Star Distributor at any time breaches any\n" +
                "            obligation in relation to ACME Intellectual Property; (c) repeated\n" +
                "            failure to deposit the proceeds of transactions on a daily basis; (d)\n" +
                "            ACME, subsequent to ascertaining the commercial viability of\n" +
                "            continuing the appointment of the Retailer/Distributor/Star\n" +
                "            Distributor, determines that the Retailer/Distributor/Star Distributor\n" +
                "            is not a fit person to carry out the obligations imposed on it;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (e) the Retailer/Distributor/Star Distributor assigns its rights and\n" +
                "            obligations under these Terms and Conditions in an unauthorized\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            manner; or (f) immediately upon the occurrence of: (i) the\n" +
                "            Retailer/Distributor/Star Distributor becomes the subject of a\n" +
                "            voluntary petition in bankruptcy or any voluntary proceeding relating\n" +
                "            to insolvency, receivership, liquidation, or composition for the\n" +
                "            benefit of creditors; or\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.4 ACME shall be entitled to terminate the Appointment without\n" +
                "            notice: (a) if, by the acts or default of the\n" +
                "            Retailer/Distributor/Star Distributor, ACME suffers damage to its name\n" +
                "            and reputation; (b) in the circumstance described in Clause 13.4\n" +
                "            (Force Majeure); (c) a change in control or management of the\n" +
                "            Retailer/Distributor/Star Distributor;(d) any event that would affect\n" +
                "            the ability of the Retailer/Distributor/Star Distributor to perform\n" +
                "            its obligations; (g) any of the directors/partners/proprietor of the\n" +
                "            Retailer/Distributor/Star Distributor are convicted of any criminal\n" +
                "            charge; or (e) the Retailer/Distributor/Star Distributor is certified\n" +
                "            and declared to be of unsound mind.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.5 ACME shall be entitled to terminate the appointment of the\n" +
                "            Retailer/Distributor/Star Distributor by giving written notice of\n" +
                "            seven [7] days to the Retailer/Distributor/Star Distributor, with or\n" +
                "            without assigning any reasons.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.6 The right to terminate the appointment of the\n" +
                "            Retailer/Distributor/Star Distributor under this Clause shall be\n" +
                "            without prejudice to any other right or remedy of ACME in respect of\n" +
                "            the breach concerned, if any, or any other breach.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            Upon termination of appointment of the Retailer/Distributor/Star\n" +
                "            Distributor (a) within Fifteen (15) days from the date of termination,\n" +
                "            should clear all amounts due to ACME under these Terms and Conditions;\n" +
                "            (b) immediately return to ACME all Confidential Information provided\n" +
                "            to the Retailer/Distributor/Star Distributor under this Agreement; (c)\n" +
                "            immediately return to ACME all material provided to the\n" +
                "            Retailer/Distributor/Star Distributor under this Agreement; (d)\n" +
                "            immediately discontinue and cease to use the ACME Intellectual\n" +
                "            Property and shall immediately hand over any and all copies or\n" +
                "            documentation of such Intellectual Property, including POPs and other\n" +
                "            manuals, the terminal and software supplied by ACME, if any; (e)\n" +
                "            immediately and permanently remove the software or cause it to be\n" +
                "            removed from all human and machine readable media (or other memory\n" +
                "            devices); (f) return all originals and/or copies of the Confidential\n" +
                "            Information, including the publicity and marketing materials in its\n" +
                "            possession; (g) provide remote access to ACME to disable any software\n" +
                "            that ACME had installed; (h) remove all signboards, banners, glow\n" +
                "            signboards of ACME from its office and also all such material, which\n" +
                "            will indicate any association with ACME;\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            (i) cease to promote, market or advertise ACME or its\n" +
                "            products/services; and (j) the Retailer/Distributor/Star Distributor\n" +
                "            shall grant ACME, its employees or agents, access to its information\n" +
                "            technology systems for a period of Ninety (90) working days after\n" +
                "            termination.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.7 Upon ACME serving a notice of termination, or upon expiry of the\n" +
                "            Term, the Retailer/Distributor/Star Distributor shall ensure that\n" +
                "            during the period of 1 (one) month leading to the termination, all\n" +
                "            systems and procedures will be strictly adhered to and all customers\n" +
                "            are handled properly. All enquiries from customers will be diverted to\n" +
                "            ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.8 Notwithstanding the above, the Retailer/Distributor/Star\n" +
                "            Distributor shall not, if so directed by ACME, discontinue the\n" +
                "            Services during the notice period and shall continue to provide the\n" +
                "            Services as per these Terms and Conditions until indicated otherwise\n" +
                "            by ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            13.9 In the event of termination of these Terms and Conditions, the\n" +
                "            Parties shall settle all claims existing between them, after\n" +
                "            reconciliation of the accounts. Thereafter, the\n" +
                "            Retailer/Distributor/Star Distributor shall have no right or claim or\n" +
                "            entitlement of any kind of compensation or any other payment and ACME\n" +
                "            shall not, under any circumstances, be liable or responsible,\n" +
                "            individually or collectively or fully or partly, for any kind of loss\n" +
                "            or expenses incurred by the Retailer/Distributor/Star Distributor\n" +
                "            including any loss of profits, opportunity cost.\n" +
                "          </p>\n" +
                "          <ol start=\"14\">\n" +
                "            <li><strong> INDEMNITY</strong></li>\n" +
                "          </ol>\n" +
                "          <p>\n" +
                "            The Retailer/Distributor/Star Distributor hereby undertakes to\n" +
                "            indemnify, defend and hold harmless ACME, its affiliates, officers,\n" +
                "            directors, employees, agents, successors and assignees (collectively\n" +
                "            the &ldquo;Indemnified Parties&rdquo;) from and against all claims,\n" +
                "            damages (special or consequential), losses and expenses, including\n" +
                "            court costs and reasonable fees and expenses of attorneys, expert\n" +
                "            witnesses and other professionals, arising out of or resulting from:\n" +
                "            (a) any action by a third party against the Indemnified Parties that\n" +
                "            is based on any negligent act, material omission or wilful misconduct\n" +
                "            of the Retailer/Distributor/Star Distributor or its employees,\n" +
                "            personnel, officers or agents and which results in: (i) any bodily\n" +
                "            injury, sickness, disease or death; (ii) any injury or destruction to\n" +
                "            tangible or intangible property (including computer programs and data)\n" +
                "            or any loss of use resulting thereof; or, (iii) any violation of any\n" +
                "            statute, ordinance, or regulation; (b) any loss, damage or prejudice\n" +
                "            suffered by any of the Indemnified Parties due to the breach by the\n" +
                "            Retailer/Distributor/Star Distributor of any applicable laws, by-laws,\n" +
                "            regulations and guidelines; (c) any loss, damage or prejudice suffered\n" +
                "            by any of the Indemnified Parties due to the Retailer/Distributor/Star\n" +
                "            Distributor representing/providing wrong information to third parties\n" +
                "            in an unauthorized manner on behalf of ACME; (d) any loss, damage or\n" +
                "            prejudice suffered by reason of any claim or proceeding by any third\n" +
                "            party against any of the Indemnified Parties due to the infringement\n" +
                "            of ACME Intellectual Property by the Retailer/Distributor/Star\n" +
                "            Distributor during the provision of the Services; (e) any loss, damage\n" +
                "            or prejudice suffered by any of the Indemnified Parties due to any\n" +
                "            claim made by the Retailer/Distributor/Star Distributor's employees\n" +
                "            against ACME for non-compliance with any labour laws; and (f) any\n" +
                "            misrepresentation of any representation or warranty of the\n" +
                "            Retailer/Distributor/Star Distributor under these Terms and\n" +
                "            Conditions.\n" +
                "          </p>\n" +
                "          <p><strong>15. Declaration </strong></p>\n" +
                "          <p>\n" +
                "            15.1 I/We certify that the above information is correct and true to\n" +
                "            the best of my knowledge and belief. I/We further confirm that I/We\n" +
                "            have read and understood all the terms and conditions governing my\n" +
                "            engagement as Retailer/Distributor/Star Distributor. I/We shall abide\n" +
                "            by these terms and conditions and do understand that these may be\n" +
                "            amended by the Company from time to time and the same would be\n" +
                "            acceptable to me all the time as long as I work as an\n" +
                "            Retailer/Distributor/Star Distributor. I/We confirm having received a\n" +
                "            copy of these terms and conditions and have also perused these terms\n" +
                "            and conditions on the website of the Company\n" +
                "            \"www.acme.example&rdquo;. I/We shall keep myself abreast of all\n" +
                "            the changes to be made by the Company in the terms and conditions from\n" +
                "            time to time and the same would be obtained by me directly from the\n" +
                "            website of the Company. I/We have fully understood that the one time\n" +
                "            registration fee paid by me is not refundable. No cash has been paid\n" +
                "            by me to any employee of the Company.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            15.2 I/we undertake to always display the rate list of the applicable\n" +
                "            charges on domestic remittance and shall not overcharge the customers\n" +
                "            under any circumstances. I/we shall be responsible for payment of all\n" +
                "            kinds of the taxes including the GST in respect of any charges\n" +
                "            realised from the customers/Retailer/Distributor/Star Distributors/end\n" +
                "            users on the domestic remittance.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            15.3 I/We hereby undertake that I have resigned from all other BCs\n" +
                "            where ever I had worked previously and am not working with any other\n" +
                "            BC or any money transfer agency.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            15.4 I/We further declare that I will exclusively work with ACME, In\n" +
                "            respect of Money Transfer till the pleasure of the ACME Or till my\n" +
                "            services/association is withdrawn/discontinued by the ACME Or upto the\n" +
                "            time I resign from ACME.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            15.5 I have read and fully understood and hereby confirm to undertake,\n" +
                "            accept and abide by the contents of these Terms and Conditions.\n" +
                "          </p>\n" +
                "          <p>15.5 Communication Disclaimer:-</p>\n" +
                "          <p>\n" +
                "            The Retailer/Distributor/Star Distributor hereby understands and\n" +
                "            agrees that being a ACME Retailer/Distributor/Star Distributor, ACME\n" +
                "            may communicate include communications including but not limited to\n" +
                "            voice, SMS, digital, video, and/or any other mode of innovative\n" +
                "            communication method, as deemed fit and proper by the Company and that\n" +
                "            these communications are considered as part and parcel of the\n" +
                "            Services. The Retailer/Distributor/Star Distributor shall not be able\n" +
                "            to opt out of receiving these messages and/or communication in any way\n" +
                "            whatsoever and the Retailer/Distributor/Star Distributor hereby agrees\n" +
                "            to receive any communication from the Company. The\n" +
                "            Retailer/Distributor/Star Distributor also understands that the\n" +
                "            communication may include and contain advertisements.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            I/we hereby also declare that I have also been apprised that these\n" +
                "            terms and conditions are also available on the website of the ACME\n" +
                "            &ndash;&ldquo;www.acme.example&rdquo; which have been duly perused\n" +
                "            by me on the website of the Company. I/We also undertake that and any\n" +
                "            change in the terms and conditions governing my/our appointment may\n" +
                "            not be notified by ACME to me/us but shall be binding on me/us if the\n" +
                "            change in the terms and conditions are made online by ACME. I/We\n" +
                "            undertake to keep myself/ourselves updated in respect of change in the\n" +
                "            Terms and Conditions initiated/made by ACME in its\n" +
                "            Website-<a>www.acme.example</a>.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            I/We undertake to immediately inform the Company of all my cash\n" +
                "            deposits and transfer of funds into the designated Bank Accounts of\n" +
                "            the Company and shall get the limit from the Company thereafter. I/We\n" +
                "            will ensure myself that the working limit in the portal by the Company\n" +
                "            against the cash deposit/fund transfer is made available to me\n" +
                "            immediately and this will remain as my/our basic responsibility. I /we\n" +
                "            have noted that the Company will not be held responsible for not\n" +
                "            assigning of any working limit against my cash deposits/fund transfer\n" +
                "            if I fail to inform the Company immediately after the deposits and do\n" +
                "            not get my working limit within two hours of cash deposit/fund\n" +
                "            transfers made by me/us. I/We have understood very well that in case\n" +
                "            of any negligence on my/our part in this regard, may lead to the\n" +
                "            working limit to someone else by mistake knowingly or unknowingly, for\n" +
                "            which the Company will not be held responsible under any\n" +
                "            circumstances. I/we will ensure at my/our own that the proper\n" +
                "            communication is received at the Company and any failure in this\n" +
                "            regard would be my/our own responsibility and Company will not be held\n" +
                "            responsible for that. I/we shall always remain abide by all the terms\n" +
                "            and conditions as specified above and as may be changed from time to\n" +
                "            time by the Company in respect of use of the portal and in respect of\n" +
                "            the domestic money transfer.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            I/we shall inform immediately in case any excess amount is received in\n" +
                "            my portal by any means including by the distributor. I/we expressly\n" +
                "            authorise to the Company for withdrawing any excess amount given by\n" +
                "            mistake by the Company or by the distributor. I/we expressly accept\n" +
                "            the right of the Company to adjust any amount which I/we may owe to\n" +
                "            the Company at any point of time and even for the accrual of all kinds\n" +
                "            of liabilities which may fall upon me/us due to any kind of claim of\n" +
                "            the Company.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            I/we shall remain always vigil in respect of my/our statement of\n" +
                "            transactions and balances in the statement and shall report any\n" +
                "            discrepancy therein to the Company immediately and not later than 24\n" +
                "            hours from the time of discrepancy. I/we shall not hold Company\n" +
                "            responsible on account of any lapse on my/our part in this regards.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            I/we undertake to always display the rate list of the applicable\n" +
                "            charges on domestic remittance and shall not overcharge the customers\n" +
                "            under any circumstances. I/we shall be responsible for payment of all\n" +
                "            kinds of the taxes including the service tax in respect of any charges\n" +
                "            realised from the customers/Retailer/Distributor/Star Distributors/end\n" +
                "            users on the domestic remittance.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            I/We have read and fully understood and hereby confirm to undertake,\n" +
                "            accept and abide by the contents of these Terms and Conditions.\n" +
                "          </p>\n" +
                "          <p>\n" +
                "            When you visit <a>acme.example</a> or send e-mails to us, you are\n" +
                "            communicating with us electronically. You will be required to provide\n" +
                "            a valid phone number. We may communicate with you by e-mail, SMS,\n" +
                "            phone call or by posting notices on the website or by any other mode\n" +
                "            of communication.\n" +
                "          </p>";

        // Html.fromHtml(String) is the one-argument form, deprecated from API 24 in favour of the
        // version with flags but still supported. It turns tags such as p, strong and a into
        // styled text.
        try {
            termsText.setText(Html.fromHtml(agreementText));
        } catch (Exception e) {
            // Any rendering exception is printed, and termsText keeps its layout text instead of
            // the agreement.
            e.printStackTrace();
        }
    }

    /**
     * The empty-string prefix turns a null message into the text null, so a null from getMessage
     * still shows a snackbar. Snackbar.make looks for a suitable parent starting from rootLayout,
     * so it works only after bindViews has set that field.
     */
    public final void showSnackbar(String msg) {
        Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_SHORT).show();
    }
}
