/*
 * Drives a fund request form: the user picks a transfer type from a popup, chooses an account from
 * that type's bank list in BankSelectionFragment, enters an amount and a date, attaches a receipt
 * image, and submits. The receipt comes from the camera, via a temp file whose path is kept in
 * imagePath, or from the gallery. Either way it is re-encoded as JPEG into slipFile and uploaded,
 * and the server's URL for it lands in panProofUrl. Submitting sends that URL with
 * selectedTransferType, plus accountType and bankIfsc, which the bank selection callback fills in.
 * A transfer type, an account and, for most account types, a receipt must be set before
 * submitting.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FundRequestFragment extends Fragment {
    public FragmentFundRequestBinding binding;
    /**
     * Per-type bank lists read from the arguments bundle; the account selector hands one of them
     * to BankSelectionFragment according to selectedTransferType.
     */
    public ArrayList<CommonListModel> b2bBankList, impsBankList, neftBankList, rtgsBankList;
    /**
     * selectedTransferType stays null until a popup item is chosen. bankIfsc, accountType and
     * beneficiaryId are written only by the bank selection callback.
     */
    public String selectedTransferType, bankIfsc, accountType, beneficiaryId, bankFormatObject;
    public Context context;
    public Activity activity;

    /**
     * yyyy-MM-dd with Locale.US, so the date field, and the date string submitted from it, keep
     * ASCII digits in any device locale.
     */
    public SimpleDateFormat dateFormat;
    public String apiKey = "YOUR_API_KEY";
    /**
     * Stays empty until an upload returns response "1". validateForm treats an empty value as "no
     * receipt".
     */
    public String panProofUrl = "";

    /**
     * Set by createImageFile just before the camera launches; onCameraResult reads the captured
     * photo back from this path.
     */
    public String imagePath;



    /**
     * The re-encoded JPEG that uploadReceipt sends. Both result handlers write a new one, and a
     * cancelled gallery pick sets it to null.
     */
    public File slipFile;
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;
    public final ActivityResultLauncher<String> permissionLauncher;


    /**
     * The three launchers are registered in the constructor because registerForActivityResult must
     * be called before the fragment reaches the created state; a later call throws.
     */
    public FundRequestFragment() {

        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCameraResult
        );


        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onGalleryResult
        );


        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult
        );
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFundRequestBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The fragment must be created with an arguments bundle; the four lists arrive as
        // Serializable ArrayLists.
        bankFormatObject = getArguments().getString("bankFormatObject");
        b2bBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("b2bBankList");
        impsBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("impsBankList");
        neftBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("neftBankList");
        rtgsBankList = (ArrayList<CommonListModel>) getArguments().getSerializable("rtgsBankList");



        // Setup
        binding.transferTypeText.setOnClickListener(this::showPopup);
        // On first creation no type is chosen, so the form is hidden until onTransferTypeSelected
        // shows it.
        binding.formLayout.setVisibility(selectedTransferType == null ? View.GONE : View.VISIBLE);

        binding.accountSelector.setOnClickListener(onClick -> {
            Bundle bundle = new Bundle();
            ArrayList<CommonListModel> requestedData = new ArrayList<>();

            // Chooses the list for the selected type code, for example "4" gives impsBankList. Any
            // other code leaves requestedData as the empty list created above.
            if (selectedTransferType.equalsIgnoreCase("3")) {
                requestedData = b2bBankList;
            } else if (selectedTransferType.equalsIgnoreCase("4")) {
                requestedData = impsBankList;
            } else if (selectedTransferType.equalsIgnoreCase("1")) {
                requestedData = neftBankList;
            } else if (selectedTransferType.equalsIgnoreCase("2")) {
                requestedData = rtgsBankList;
            }

            // An empty list shows the not-allowed message instead of opening
            // BankSelectionFragment, which receives the list under "list" and "CounterDeposit" as
            // fragmentName.
            if (requestedData.size() != 0) {
                bundle.putSerializable("list", requestedData);
                bundle.putString("fragmentName", "CounterDeposit");
                replaceFragment(new BankSelectionFragment(), bundle);
            } else {
                DialogHelper2.showMessageDialog(activity, "This type of fund request is not allowed.\nPlease try after sometime"  );
            }


        });

        // Installs the static callback that BankSelectionFragment reports the chosen account
        // through. It has to be in place before the selector opens that fragment.
        setupBankList();



        // Asks for storage or media access up front. The result is not used here, and
        // GalleryClickListener checks again before picking.
        checkStoragePermission();

        binding.uploadButton.setOnClickListener(view -> {
            new AlertDialog.Builder(context)
                    .setMessage("Please choose mode")
                    .setPositiveButton("Camera", new CameraClickListener(this))
                    .setNegativeButton("Gallery", new GalleryClickListener(this))
                    .show();
        });



        // Setup default date
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);


        // The date field starts at today's date.
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);
        binding.dateText.setText(dateFormat.format(selectedDate.getTime()));

        // These fields are computed once, when the listener is created, so the picker always opens
        // on that day rather than on the last date picked.
        binding.dateText.setOnClickListener(new View.OnClickListener() {
            final Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);

            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> updateDate(view, year, monthOfYear, dayOfMonth), year, month, day);
                dialog.show();
            }

            private void updateDate(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                // DatePickerDialog reports a zero-based month, which is what Calendar.set expects,
                // so it is passed through unchanged.
                cal.set(year, monthOfYear, dayOfMonth);
                binding.dateText.setText(dateFormat.format(cal.getTime()));
            }

        });


        // Submit form
        binding.submitButton.setOnClickListener(onSubmitClick -> {
            // Nothing is sent when validation fails; validateForm has already flagged the field or
            // shown a toast.
            if (validateForm()) {
                submitForm();
            }

        });

        return binding.getRoot();
    }

    /**
     * The camera app wrote the full photo to the file at imagePath, which openCamera passed as
     * EXTRA_OUTPUT, so the result intent is not read. The photo is decoded, scaled, written as
     * JPEG quality 100 into a new slip file under the app's external Pictures directory, and
     * uploaded. Any exception is only logged, so no upload happens.
     */
    private void onCameraResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			try {
				// Load the captured image from file
				Uri capturedImageUri = Uri.fromFile(new File(imagePath));

				// The name is "slip", the current epoch milliseconds and ".jpeg", so each capture
				// gets its own file.
				String slipName = "slip" + System.currentTimeMillis() + ".jpeg";
				slipFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), slipName);


				Bitmap capturedBitmap;
				// try-with-resources closes the input stream even if decoding throws.
				try (InputStream inputStream = requireContext().getContentResolver().openInputStream(capturedImageUri)) {
					capturedBitmap = BitmapFactory.decodeStream(inputStream);
				}
				Bitmap scaledBitmap = BitmapScaler.scale(capturedBitmap, 2000);

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				byte[] bitmapData = outputStream.toByteArray();

				FileOutputStream fileOutputStream = new FileOutputStream(slipFile);
				fileOutputStream.write(bitmapData);
				fileOutputStream.flush();
				fileOutputStream.close();
				outputStream.close();


				// Must come after the file is written and closed, because uploadReceipt reads
				// slipFile from disk.
				uploadReceipt();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null intent or URI returns at once, leaving slipFile and the preview as they were.
     * Otherwise the image is re-encoded and uploaded the same way as a camera capture, and the
     * decoded bitmap is then shown as a preview.
     */
    private void onGalleryResult(ActivityResult activityResult) {

        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Bitmap bitmap = null;

            Intent data = activityResult.getData();
            if (data == null ||data.getData() == null) return;

            Uri selectedImageUri = data.getData();



            try {
                String slipName = "slip" + System.currentTimeMillis() + ".jpeg";
                slipFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), slipName);


                // An IOException from here on shows its message in a toast and skips the upload.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageUri);

                Bitmap scaledBitmap = BitmapScaler.scale(bitmap,2000);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                byte[] bitmapData = outputStream.toByteArray();

                FileOutputStream fileOutputStream = new FileOutputStream(slipFile);
                fileOutputStream.write(bitmapData);
                fileOutputStream.flush();
                fileOutputStream.close();
                outputStream.close();

                long imageSize = outputStream.size();
                uploadReceipt();

            } catch (IOException e) {
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }



            // The preview appears right away. When the upload succeeds later, its callback
            // replaces it with the image loaded from panProofUrl.
            try {

                MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageUri);


                binding.slipPreview.setImageBitmap(bitmap);
                binding.slipPreview.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
                binding.slipPreview.setVisibility(View.GONE);
            }


        } else {
            // User canceled the image picking process
            binding.slipPreview.setVisibility(View.GONE);
            // panProofUrl is left alone, so a receipt uploaded earlier still satisfies
            // validateForm.
            slipFile = null;
        }

    }

    /**
     * Result of permissionLauncher. On denial it asks again through requestPermissions with
     * request code 5; that answer arrives through onRequestPermissionsResult, not through this
     * callback.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            openCamera(); // Permission granted, open the camera
        } else {
            // Permission denied, request it again
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
        }
    }

    private void showPopup(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.transfer_type_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(this::onTransferTypeSelected);

        popup.show();
    }

    /**
     * Maps the menu items to the type codes sent in submitForm: NEFT "1", RTGS "2", B2B "3", IMPS
     * "4". Any other item id returns false, so the click counts as unhandled and nothing changes.
     */
    private boolean onTransferTypeSelected(MenuItem item) {
        String chooseType = null;

        switch (item.getItemId()) {
            case R.id.neft:
                chooseType = "1";
                binding.transferTypeText.setText("NEFT");
                break;
            case R.id.imps:
                chooseType = "4";
                binding.transferTypeText.setText("IMPS");
                break;
            case R.id.b2b:
                chooseType = "3";
                binding.transferTypeText.setText("B2B");
                break;
            case R.id.rtgs:
                chooseType = "2";
                binding.transferTypeText.setText("RTGS");
                break;
            default:
                return false;
        }

        // Changing the type clears the account, account number and amount and hides the bank
        // details, because the old account came from another type's list. bankIfsc, accountType
        // and beneficiaryId keep their values until a new account is selected.
        selectedTransferType = chooseType;
        binding.formLayout.setVisibility(View.VISIBLE);

        // Reset form
        binding.accountSelector.setText("");
        binding.accountNumberInput.setText("");
        binding.amountInput.setText("");
        binding.bankSelectLayout.setVisibility(View.GONE);


        return true;
    }

    /**
     * Of the six overrides, each delegates to the interface default. Only
     * onCounterDepositBankSelected also updates this form.
     */
    public final void setupBankList() {
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
            @Override
            public void onBankSelected(String bankName, String bankId) {
                BankListCallback.super.onBankSelected(bankName, bankId);
            }

            @Override
            public void onModelSelected(CommonListModel model) {
                BankListCallback.super.onModelSelected(model);
            }

            @Override
            public void onCancel() {
                BankListCallback.super.onCancel();
            }

            @Override
            public void onCounterDepositBankSelected(String accountNumber, String bankName, String accountType1, String ifsc, String beneId) {
                BankListCallback.super.onCounterDepositBankSelected(accountNumber, bankName, accountType1, ifsc, beneId);
                bankIfsc = ifsc;
                accountType = accountType1;
                beneficiaryId = beneId;
                binding.accountSelector.setText(accountNumber);
                binding.bankSelectLayout.setVisibility(View.VISIBLE);

                if (accountType1.equalsIgnoreCase("1")) {
                    binding.ifscLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.ifscLayout.setVisibility(View.GONE);
                }

                binding.bankListContainer.removeAllViews();
            }

            @Override
            public void onFormComplete(String accountNumber, String holderName, String ifsc, String amount, String type, String bankName,
                                       String bankId, String beneficiaryId, String remarks, String balance,
                                       String maxLimit, String minLimit, String commission) {
                BankListCallback.super.onFormComplete(accountNumber, holderName, ifsc, amount, type, bankName,
                        bankId, beneficiaryId, remarks, balance, maxLimit, minLimit, commission);
            }

            @Override
            public void onBankDetails(String bankName, String accountNumber, String ifsc) {
                BankListCallback.super.onBankDetails(bankName, accountNumber, ifsc);
            }
        });
    }

    /**
     * From API level TIRAMISU it checks READ_MEDIA_IMAGES. Below that it requests the two legacy
     * storage permissions only when both are denied, so holding either one counts as granted. It
     * returns false right after firing a request, without waiting, and the answer goes to the
     * activity under request code 1.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                String[] permission = {Manifest.permission.READ_MEDIA_IMAGES};
                ActivityCompat.requestPermissions(activity, permission, 1);
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }

        return true;
    }

    /**
     * File.createTempFile makes an empty file named JPEG_, a timestamp, "_", random digits and
     * ".jpg" in the app's external Pictures directory. Its path is recorded for onCameraResult.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * The file is wrapped in a FileProvider content URI so the camera app can write to it; the
     * authority must match a provider the app declares. If the file cannot be created, the error
     * is logged and the camera is not launched.
     */
    public final void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(context, "com.business.vidcom.rabbit_dynamic.provider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            cameraLauncher.launch(cameraIntent); // Launch the camera intent
        }
    }


    /**
     * Checks run in order and stop at the first failure: account number, then amount, each
     * non-blank after trimming, then a receipt URL. For example, accountType "1" with an empty
     * panProofUrl shows the upload toast and returns false. A null accountType, meaning no account
     * was chosen, also requires a receipt, because the comparison starts from the literal.
     */
    public final boolean validateForm() {
        if (TextUtils.isEmpty(binding.accountNumberInput.getText().toString().trim())) {
            binding.accountNumberInput.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(binding.amountInput.getText().toString().trim())) {
            binding.amountInput.setError("Required");
            return false;
        }

        // Accounts of type "0" need no receipt
        if("0".equalsIgnoreCase(accountType))
            return true;


        if (panProofUrl.isEmpty()) {
            Toast.makeText(context, "Please upload receipt", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    /**
     * Sends the trimmed amount, account number and date with the login session, transfer type,
     * account type, IFSC and receipt URL; the last two arguments are empty strings. The progress
     * dialog is dismissed on every path: success, non-success or unparsable response, and network
     * failure.
     */
    public final void submitForm() {
        String amount = binding.amountInput.getText().toString().trim();
        String accountNo = binding.accountNumberInput.getText().toString().trim();
        String date = binding.dateText.getText().toString().trim();

        final AlertDialog progressDialog = DialogUtils.createProgressDialog(context);


         Call<JsonObject> pendingCall = ApiClient2.getInstance()
                .getApi().submitDepositFundRequest(apiKey, MainActivity.loginSession,accountNo, selectedTransferType, amount, accountType, date,
                        bankIfsc, panProofUrl, "","");


        pendingCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and parsed again with org.json. A body
                        // without "message" throws JSONException and falls through to the generic
                        // error dialog.
                        JSONObject jsonResponse = new JSONObject(String.valueOf(response.body()));
                        String message = jsonResponse.getString("message");


                        AlertDialog dialog = DialogHelper2.showMessageDialog(activity, message);

                        TextView confirmButton = dialog.findViewById(R.id.btncancel);
                        ImageView cancelButton = dialog.findViewById(R.id.ivCross);

                        // Both dialog buttons end the same way.
                        confirmButton.setOnClickListener(onConfirmClick -> onConfirmClick(dialog, onConfirmClick));

                        cancelButton.setOnClickListener(onCloseClick -> onCloseClick(dialog, onCloseClick));

                        progressDialog.dismiss();

                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                DialogHelper2.showErrorDialog(requireActivity());
                progressDialog.dismiss();
            }

            // Clears the whole back stack, then opens HomeFragment through replaceFragment, which
            // pushes a new back stack entry.
            private void onConfirmClick(final AlertDialog dialog, View onConfirmClick) {
                dialog.dismiss();
                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
               replaceFragment(new HomeFragment(),new Bundle());
            }

            private void onCloseClick(final AlertDialog dialog, View view) {
                dialog.dismiss();
                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(new HomeFragment(),new Bundle());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(requireActivity());
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Sets the bundle as the new fragment's arguments and swaps it into R.id.container. The
     * transaction is pushed on the back stack under the name "AePs", so Back returns to the
     * previous screen.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("AePs");
        fragmentTransaction.commit();
    }


    /**
     * Posts slipFile as the multipart part "image", with the API key as a plain-text part. The
     * upload name is a yyyyMMddHHmmss timestamp followed by the slip file name. Response "1"
     * stores pan_proof in panProofUrl, which validateForm and submitForm read, and loads it into
     * the preview; any other value shows the server's message.
     */
    public final void uploadReceipt() {
        final AlertDialog progressDialog = DialogUtils.createProgressDialog(context);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentDateTime = dateFormat.format(new Date());


        // The file body is read when the request is written, so slipFile must still exist on disk
        // until the call runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), slipFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", currentDateTime + slipFile.getName(), requestFile);

        RequestBody apiKeyColumn = RequestBody.create(MediaType.parse("text/plain"), apiKey);


        Call<JsonObject> pendingCall = ApiClient2.getInstance()
                .getApi().uploadImage(apiKeyColumn, body);

        pendingCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String stresponse = jsonObject.getString("response");

                        if (stresponse.equalsIgnoreCase("1")) {
                            panProofUrl = jsonObject.getString("pan_proof");
                            Picasso.get().load(panProofUrl).into(binding.slipPreview);
                        } else {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                        }

                        progressDialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                DialogHelper2.showErrorDialog(requireActivity());
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(requireActivity());
                progressDialog.dismiss();
            }
        });
    }


}
