/*
 * Lets the agent photograph a PAN card, upload it, and see the name, birth date and father's name
 * the server reads from it. onCreate asks for storage and camera permissions and lists any stage_4
 * remarks from OnboardingRouter.kycRemarks. The capture button launches the camera into a file
 * made by createImageFile. onActivityResult then recompresses that photo into a second file and
 * passes it to uploadPanDocument, which swaps the upload prompt for the result fields on success.
 * photoPath and photoUri carry the capture file from openCamera to onActivityResult, and the
 * continue row hands off to OnboardingRouter.validateNumberAndRoute.
 */
package com.business.fenverix.onBoarding.activities;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.business.fenverix.R;
import com.google.android.material.snackbar.Snackbar;
import com.fenverix.ActivityHelper;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient5;
import retrofit2.Response;
import com.google.gson.JsonObject;
import com.fenverix.OnboardingRouter;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanVerifyActivity extends AppCompatActivity {

    /**
     * Ties the camera result in onActivityResult back to openCamera; the permission requests in
     * this class use 200 and 123 instead.
     */
    public int captureRequestCode = 1001;
    public final int permissionRequestCode = 200;

    /**
     * Absolute path of the capture file, set by createImageFile before the camera starts and read
     * back in onActivityResult. photoUri is the same file exposed through FileProvider for the
     * camera app.
     */
    public String photoPath;
    public Uri photoUri;
    /**
     * Holds this activity; the permission helpers cast it back to Activity.
     */
    public Context activityContext;

    public ImageView captureButton;
    public LinearLayout uploadPromptLayout;
    public LinearLayout resultLayout;
    public LinearLayout continueLayout;
    public TextView nameText, dobText, fatherNameText;
    public ConstraintLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_verify);

        activityContext = this;
        bindViews();
        ActivityHelper.setUp(this);
        // Asked on each creation without waiting for the answer, so the capture button checks
        // camera permission again on every tap.
        requestStoragePermissions();

        // Without camera permission, checkCameraPermission has already asked or explained before
        // this toast, and the agent must tap again once it is granted.
        captureButton.setOnClickListener(view -> {
            if (checkCameraPermission(activityContext)) {
                openCamera();
            } else {
                Toast.makeText(activityContext, "Permission Denied For Camera", Toast.LENGTH_LONG).show();
            }
        });

        continueLayout.setOnClickListener(view -> {
            OnboardingRouter.validateNumberAndRoute(PanVerifyActivity.this, OnboardingRouter.mobileNumber);
        });

        // Remarks are optional: a missing or malformed kycRemarks or stage_4 entry is only logged,
        // and the remarks view keeps its layout visibility.
        try {
            TextView resionsText = findViewById(R.id.resions);
            JSONObject kycRes = new JSONObject(OnboardingRouter.kycRemarks);
            JSONArray stage4Array = kycRes.getJSONArray("stage_4");

            if (stage4Array.length() == 0) {
                resionsText.setVisibility(View.GONE);
            } else {
                // Each remark becomes a bullet line followed by a blank line, so remarks A and B
                // produce "* A", a blank line, "* B", a blank line.
                for (int j = 0; j < stage4Array.length(); j++) {
                    JSONObject obj = stage4Array.getJSONObject(j);
                    String remarks = obj.getString("remarks");
                    resionsText.append("* " + remarks + "\n" + "\n");
                }
                resionsText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindViews() {
        captureButton = findViewById(R.id.captureDocument);
        uploadPromptLayout = findViewById(R.id.uploadGSTDoc);
        resultLayout = findViewById(R.id.result);
        continueLayout = findViewById(R.id.continue_btn);
        nameText = findViewById(R.id.name);
        dobText = findViewById(R.id.dob);
        fatherNameText = findViewById(R.id.fathername);
        rootLayout = findViewById(R.id.rootLayout);
    }

    public final File createImageFile() throws IOException {
        // The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp and "_", and createTempFile adds a
        // unique suffix and ".jpg". Two captures in the same second therefore still get distinct
        // files in the app-specific external Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }

    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile;
        try {
            photoFile = createImageFile();
            // The authority must match a FileProvider declared as the package name plus
            // ".provider", or getUriForFile throws. The camera app writes the photo through this
            // content Uri.
            photoUri = FileProvider.getUriForFile(activityContext, activityContext.getApplicationContext().getPackageName() + ".provider", photoFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(takePictureIntent, captureRequestCode);
    }

    /**
     * Explains why a permission is needed. Confirming requests storage write access together
     * with the given permission and then reruns the combined storage-and-camera request.
     */
    public void showPermissionRationale(String permission, final Context context, String permissionType) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(permission + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Uses request code 123, the same one checkCameraPermission uses for its direct
                // camera request.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionType}, 123);
                requestStoragePermissions();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    public void requestStoragePermissions() {
        // Below API 23 permissions are granted at install, so the check runs only from 23 on. If
        // any of the three is missing, all three are requested together under code 200.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean writePermissionGranted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!writePermissionGranted) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permissionRequestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a camera result with RESULT_OK is handled; a cancelled capture leaves the empty
        // capture file in place and changes nothing on screen.
        if (requestCode == captureRequestCode && resultCode == RESULT_OK) {
            try {
                // Relies on photoPath still holding the path that createImageFile set for this
                // capture.
                Uri capturedImageUri = Uri.fromFile(new File(photoPath));
                Log.e("usdusdfu", "sdkjkdsf");
                File compressedImageFile = new File(getExternalFilesDir((Environment.DIRECTORY_PICTURES)), "Pan" + System.currentTimeMillis() + ".jpeg");
                InputStream inputStream = getContentResolver().openInputStream(capturedImageUri);
                // If the file cannot be decoded, decodeStream returns null and compress throws,
                // which the catch turns into a toast.
                Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Re-encoding at JPEG quality 30 shrinks the upload. The result goes to a new
                // "Pan" plus milliseconds file, and the original capture is left as it is.
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
                byte[] imageBytes = outputStream.toByteArray();
                FileOutputStream fileOutputStream = new FileOutputStream(compressedImageFile);
                fileOutputStream.write(imageBytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                outputStream.close();
                uploadPanDocument(compressedImageFile);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(PanVerifyActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Retailerform.class).putExtra("type", "retailer"));
    }

    public boolean checkCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    showPermissionRationale("External storage", context, Manifest.permission.CAMERA);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 123);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public final void uploadPanDocument(File imageFile) {
        try {
            // Non-cancelable progress dialog; each branch of the callback below dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
            final AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            alertDialog.show();

            String token = OnboardingRouter.agentToken;
            // This second-resolution stamp is prefixed to the file name, so Pan<millis>.jpeg is
            // sent as <yyyyMMddHHmmss>Pan<millis>.jpeg in the "pan_doc" part.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            // Both parts go to uploadPanPhoto as multipart form data: the token as plain text and
            // the image under the "pan_doc" field name.
            RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            RequestBody tokenPart = RequestBody.create(MediaType.parse("text/plain"), token);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("pan_doc", timeStamp + imageFile.getName(), requestImageFile);

            ApiClient5.getInstance().getApi()
                    .uploadPanPhoto(tokenPart, imagePart)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject resultArray = new JSONObject(String.valueOf(response.body()));
                                    boolean status = resultArray.getBoolean("status");
                                    String message = resultArray.getString("message");
                                    if (status) {

                                        Snackbar.make(rootLayout, "" + message, Snackbar.LENGTH_SHORT).show();

                                        // throws when the response carries no stage
                                        resultArray.getString("stage");
                                        // org.json's getString returns nested objects as JSON
                                        // text, so reparsing works whether "result" and
                                        // "basicDetails" arrive as objects or as JSON strings.
                                        JSONObject result = new JSONObject(resultArray.getString("result"));
                                        JSONObject basicDetails = new JSONObject(result.getString("basicDetails"));

                                        String dob = basicDetails.getString("dob");
                                        String fathername = basicDetails.getString("fatherName");
                                        String name = basicDetails.getString("name");

                                        // Views change only after all three fields parse; a
                                        // missing one aborts before any view is touched, and the
                                        // catch just closes the progress dialog.
                                        nameText.setText(name);
                                        dobText.setText(dob);
                                        fatherNameText.setText(fathername);

                                        // Shows the result block in place of the upload prompt.
                                        uploadPromptLayout.setVisibility(View.GONE);
                                        resultLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // Both buttons only close the alert; retrying means
                                        // tapping the capture button again.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PanVerifyActivity.this);
                                        builder.setTitle("Alert!!!");
                                        builder.setMessage(message);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        builder.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        builder.show();

                                    }

                                    // Reached after either outcome, so the progress dialog closes
                                    // whether the upload was accepted or refused.
                                    alertDialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alertDialog.dismiss();
                                }
                            } else {
                                // HTTP errors close the dialog and toast the status message,
                                // leaving the upload prompt visible for another try.
                                alertDialog.dismiss();
                                Toast.makeText(PanVerifyActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            alertDialog.dismiss();
                            Toast.makeText(PanVerifyActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception ex) {
            // Errors thrown while building or enqueuing the request end in a long toast with their
            // message.
            ex.printStackTrace();
            Toast.makeText(PanVerifyActivity.this, "" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
