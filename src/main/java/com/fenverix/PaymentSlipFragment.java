/*
 * Lets the user fill in a fund request with amount, remark, reference and an optional receipt
 * image, then sends it to the server. A receipt comes from the camera, which writes to a file made
 * by createImageFile, or from the gallery picker; both result callbacks re-encode the picture into
 * receiptFile and call uploadSlip. uploadSlip posts that file and stores the returned address in
 * receiptUrl, which validateForm demands when the receipt box is ticked. submitForm then sends the
 * fields with receiptFlag, receiptUrl and denominationCount, and on success clears the back stack
 * and shows HomeFragment.
 */
package com.fenverix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSlipFragment extends Fragment {
    public PaymentSlipBinding binding;
    /**
     * Absolute path of the temp file the camera writes to; set by createImageFile and read back in
     * the camera result callback, since the photo is taken from that file rather than from the
     * result.
     */
    public String imagePath;
    /**
     * Re-encoded JPEG that uploadSlip sends; replaced on every picked or captured image and
     * cleared when the picker is cancelled.
     */
    public File receiptFile;
    public String apiToken = "YOUR_API_TOKEN";
    /**
     * Address returned by a successful upload; stays empty until then, and validateForm rejects a
     * ticked receipt box while it is empty.
     */
    public String receiptUrl = "";
    /**
     * "1" when the receipt box is ticked, else "0"; set by validateForm and sent by submitForm.
     */
    public String receiptFlag = "0";
    public Context context;
    public Activity activity;
    /**
     * Number typed in the denomination field; stays 0 when denominations are disabled and is sent
     * as is.
     */
    public int denominationCount = 0;
    /**
     * Count times 2000 from the last denomination edit, used only to compare against the amount.
     */
    public int totalDenominationAmount = 0;
    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    dispatchCameraIntent();
                } else {
                    // After a denial this asks again through the older API with request code 5;
                    // that answer does not come back through this launcher.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                }
            }
    );
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;

    public PaymentSlipFragment() {
        // Runs after the camera app returns; the photo is read from imagePath because EXTRA_OUTPUT
        // made the camera write the picture into that file.
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {

                            // ContentResolver.openInputStream accepts a file URI as well as a
                            // content URI, so the temp file is streamed directly.
                            Uri camUri = Uri.fromFile(new File(imagePath));
                            // Each capture gets a fresh name, slip followed by the current
                            // millisecond count and .jpeg, in the app's pictures directory.
                            receiptFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "slip" + System.currentTimeMillis() + ".jpeg");
                            Bitmap bitmap;
                            try (InputStream camStream = requireContext().getContentResolver()
                                    .openInputStream(camUri)) {
                                bitmap = BitmapFactory.decodeStream(camStream);
                            }
                            // Downsample larger images
                            bitmap = BitmapScaler.scale(bitmap, 2000);
                            // Compress the bitmap
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            // Write the compressed slip to the file
                            byte[] imageBytes = byteArrayOutputStream.toByteArray();
                            FileOutputStream fos = new FileOutputStream(receiptFile);
                            fos.write(imageBytes);
                            fos.flush();
                            fos.close();
                            byteArrayOutputStream.close();
                            // The upload starts only once the file is fully written and closed.
                            // Any exception here skips the upload and shows a short message.
                            uploadSlip();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to process photo, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        // Runs after the picker returns; on success it both uploads a re-encoded copy and shows
        // the picked image as a preview.
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Declared outside the try so the preview step below can show the bitmap
                    // loaded for upload; it is still null if loading failed.
                    Bitmap bitmap = null;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // An OK result without a URI does nothing, so the preview and receiptFile
                        // keep their previous state.
                        if (data != null && data.getData() != null) {
                            Uri img = data.getData();
                            try {
                                receiptFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "slip" + System.currentTimeMillis() + ".jpeg");
                                bitmap = MediaStore.Images.Media.getBitmap(
                                        context.getContentResolver(),
                                        img
                                );
                                // Downsample larger images
                                Bitmap scaledBitmap = BitmapScaler.scale(bitmap, 2000);

                                // Compress the bitmap
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                // Write the compressed slip to the file
                                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                                FileOutputStream fos = new FileOutputStream(receiptFile);
                                fos.write(imageBytes);
                                fos.flush();
                                fos.close();
                                byteArrayOutputStream.close();
                                double len = byteArrayOutputStream.size();
                                uploadSlip();
                            } catch (IOException ioe) {
                                Toast.makeText(context, ioe.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                            try {
                                // The returned bitmap is not kept; this call only decides, by
                                // throwing IOException or not, whether the preview is shown.
                                MediaStore.Images.Media.getBitmap(
                                        context.getContentResolver(),
                                        img
                                );

                                binding.receiptImageView.setImageBitmap(bitmap);
                                binding.receiptImageView.setVisibility(View.VISIBLE);
                            } catch (IOException e) {
                                e.printStackTrace();
                                binding.receiptImageView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        binding.receiptImageView.setVisibility(View.GONE);
                        receiptFile = null;
                    }
                }
        );
    }

    /**
     * Posts receiptFile as multipart field "image" together with the token as a text part, behind
     * a progress dialog that every response path dismisses. Requires receiptFile to be set, which
     * both result callbacks do just before calling it.
     */
    public final void uploadSlip() {
        AlertDialog dialog = DialogUtils.createProgressDialog(context);
        // Generate a timestamp and create custom file name
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timestamp + receiptFile.getName();

        // Set the request body for the file
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), receiptFile);
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("image", fileName, fileBody);

        // Set the request body for the token
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), apiToken);

        // Make the API call
        Call<JsonObject> call = ApiClient2.getInstance().getApi().uploadImage(tokenBody, multipartFile);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and reparsed with org.json; a
                        // null body becomes the text "null", which throws JSONException and ends
                        // in the error dialog.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String responseCode = jsonObject.getString("response");
                        // Only a "response" of "1" counts as success; receiptUrl is then taken
                        // from "pan_proof" and the server copy replaces the local preview.
                        if (responseCode.equalsIgnoreCase("1")) {
                            receiptUrl = jsonObject.getString("pan_proof");
                            Picasso.get()
                                    .load(receiptUrl)
                                    .into(binding.receiptImageView);
                        } else {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        dialog.dismiss();
                        // Returning here keeps the handled success or message path from also
                        // showing the generic error dialog below.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for a non-2xx status or a body missing the expected keys.
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Handle the error
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PaymentSlipBinding.inflate(inflater, container, false);
        // Stored for the listeners and network callbacks, which read these fields later.
        context = getContext();
        activity = requireActivity();
        binding.receiptCheckBox.setOnCheckedChangeListener((buttonView, isChecked)
                -> binding.receiptLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        // Called for its side effect: a missing permission is requested as soon as the form opens;
        // the result is ignored here.
        checkStoragePermission();
        binding.uploadButton.setOnClickListener(v -> {
            // Positive and negative buttons serve as the two source choices; each listener gets
            // this fragment to reach its launchers.
            new AlertDialog.Builder(context)
                    .setMessage("Please choose mode")
                    .setPositiveButton("Camera", new CameraOptionListener(this))
                    .setNegativeButton("Gallery", new GalleryOptionListener(this))
                    .show();
        });
        binding.submitButton.setOnClickListener(v -> {
            // With denominations on, an empty denomination stops submit before the other checks;
            // validateForm runs in both branches.
            if (HomeFragment.frDenominationEnabled) {
                if (binding.denominationInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Enter Denomination", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!validateForm()) {
                    return;
                }
            } else if (!validateForm()) {
                return;
            }
            submitForm();
        });
        // The denomination field is shown and watched only when enabled at view creation;
        // otherwise denominationCount stays 0.
        if (HomeFragment.frDenominationEnabled) {
            binding.denominationLayout.setVisibility(View.VISIBLE);
            binding.denominationInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The amount must be filled first; otherwise the denomination is cleared, and
                    // that setText re-enters this method with empty text, where the length check
                    // stops further clearing.
                    String amount = binding.amountInput.getText().toString().trim();
                    if (amount.equalsIgnoreCase("")) {
                        Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();
                        if (s.length() > 0) {
                            binding.denominationInput.setText("");
                        }
                        binding.denominationAmountText.setText("");
                        return;
                    }
                    int totalAmount = Integer.parseInt(amount);
                    String denomination = s.toString();
                    // Emptying the field counts as zero, so the label shows ₹ 0 instead of failing
                    // to parse.
                    if (denomination.equalsIgnoreCase("")) {
                        denomination = "0";
                    }
                    int total = computeDenominationAmount(binding.denominationInput.getText().toString(), denomination);
                    binding.denominationAmountText.setText("\u20b9 " + total);
                    denominationCount = Integer.parseInt(denomination);
                    totalDenominationAmount = total;
                    // Example: amount 5000 and denomination 3 give 6000, over the amount, so the
                    // field is cleared; 2 gives 4000 and is kept. Clearing re-enters this method,
                    // which resets count and total to 0 before the label is blanked.
                    if (totalDenominationAmount > totalAmount) {
                        Toast.makeText(context, "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();
                        binding.denominationInput.setText("");
                        binding.denominationAmountText.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return binding.getRoot();
    }

    /**
     * Returns the count times 2000, so "4" gives 8000; a count that is not an integer throws
     * NumberFormatException.
     */
    public final int computeDenominationAmount(String input, String denomination) {
        int count = Integer.parseInt(denomination);
        return  count * 2000;
    }

    /**
     * Checks amount, then remark, then the receipt, stopping at the first failure with an inline
     * error or a toast. It also sets receiptFlag from the checkbox, which submitForm sends, so it
     * must run before each submit.
     */
    public final boolean validateForm() {
        String amount = binding.amountInput.getText().toString().trim();
        String comment = binding.remarkInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            binding.amountInput.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(comment)) {
            binding.remarkInput.setError("Required");
            return false;
        }
        if (binding.receiptCheckBox.isChecked()) {
            receiptFlag = "1";
            if (receiptUrl.isEmpty()) {
                Toast.makeText(context, "Please upload receipt", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            receiptFlag = "0";
        }
        return true;
    }

    /**
     * Returns true when reading images is already allowed; otherwise it requests permission with
     * code 1 and returns false at once, without waiting for the answer.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                return false;
            }
            return true;
        } else {
            // Both must be denied to trigger a request; if either one is granted the method
            // returns true.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
            return true;
        }
    }

    /**
     * Creates an empty file in the app's pictures directory named JPEG_ plus date and time, a
     * number added by createTempFile and .jpg, and records its path in imagePath for the camera
     * callback.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the path to read the captured photo later
        imagePath = image.getAbsolutePath();
        return image;
    }

    // Dispatch camera intent
    public final void dispatchCameraIntent() {
        // The capture target must exist before launch; if creating it fails, only a stack trace is
        // printed and no camera opens.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile != null) {
            // getUriForFile needs this authority to match a FileProvider declared for the app, or
            // it throws.
            Uri photoURI = FileProvider.getUriForFile(context, "com.business.vidcom.rabbit_dynamic.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            cameraLauncher.launch(intent);
        }
    }

    /**
     * Reads the form fields and sends them with receiptFlag, receiptUrl and denominationCount,
     * which earlier steps set; it assumes validateForm has just passed.
     */
    public final void submitForm() {
        String amount = binding.amountInput.getText().toString().trim();
        String comment = binding.remarkInput.getText().toString().trim();
        String paymentRefNo = binding.referenceInput.getText().toString().trim();
        AlertDialog dialog = DialogUtils.createProgressDialog(context);
        Call<JsonObject> call = ApiClient2.getInstance().getApi().submitFundRequest(apiToken, MainActivity.loginSession, "5", amount, receiptFlag, comment, receiptUrl, paymentRefNo, denominationCount);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = DialogHelper2.showMessageDialog(activity, message);
                        TextView done = alertDialog.findViewById(R.id.btncancel);
                        ImageView close = alertDialog.findViewById(R.id.ivCross);
                        done.setOnClickListener(v -> onDoneClicked(alertDialog, v));
                        close.setOnClickListener(v -> onCloseClicked(alertDialog, v));
                        dialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Non-2xx status, missing message or unparsable body all end in the generic error
                // dialog.
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }

            // Same as done: a null name with POP_BACK_STACK_INCLUSIVE pops the whole back stack,
            // and that queued pop runs before the replace commit queued after it.
            private void onCloseClicked(AlertDialog alertDialog, View v) {
                alertDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(new HomeFragment(), new Bundle());
            }

            private void onDoneClicked(AlertDialog alertDialog, View v) {
                alertDialog.dismiss();
                // Clear backstack and navigate to HomeFragment
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(new HomeFragment(), new Bundle());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Arguments are attached before the transaction commits; the new fragment replaces whatever is
     * in R.id.container and the step is added to the back stack.
     */
    public final void replaceFragment(Fragment fr, Bundle bundle) {
        fr.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fr);
        transaction.addToBackStack("AePs");
        transaction.commit();
    }
}
