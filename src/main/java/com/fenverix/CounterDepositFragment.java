/*
 * Lets the user fill in a counter deposit form, attach a deposit slip photo, and send it to a
 * remote API. Choosing a bank in BankSelectionFragment fires a static callback that stores the
 * bank's code, flag and type, then builds one labelled input per entry of that bank's "counter"
 * list from the JSON format string passed in the arguments. A slip from the camera or gallery is
 * re-encoded as JPEG into slipFile and uploaded at once; the server's returned URL is kept in
 * receiptUrl. On submit, validateInput and the per-field checks must pass before submitDeposit
 * sends the form. When denomination entry is enabled, a text watcher also keeps a running
 * denomination total.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;
import com.selbetix.ubercms_bc_sdk.R;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounterDepositFragment extends Fragment {

    /**
     * View binding for the form; it is assigned in onCreateView, and the callbacks below reach
     * every widget through it.
     */
    public EditFormBinding binding;
    public Context context;
    public Activity activity;
    /**
     * bankCode and bankCategory are set only by the bank selection callback and sent unchanged
     * with the deposit.
     */
    public String bankCode, bankCategory;
    /**
     * Stays null until a bank is chosen; validateInput treats null as "no bank selected", "0" as
     * needing no receipt, and any other value as needing an uploaded receipt.
     */
    public String counterFlag;
    public ArrayList<CommonListModel> bankList;
    public String bankFormatJson;
    /**
     * Written by createImageFile before the camera starts and read back by onCameraResult, so the
     * camera must be launched through launchCamera for this path to match the captured photo.
     */
    public String cameraImagePath;
    /**
     * The re-encoded JPEG that uploadSlip sends; both the gallery and camera handlers overwrite it
     * just before they upload.
     */
    public File slipFile;
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Holds the inputs built from the selected bank's "counter" array, in array order;
     * submitDeposit reads index 0 as the lot count and index 1 as the transaction value.
     */
    public List<EditText> denominationInputs;
    public SimpleDateFormat dateFormat;
    /**
     * Set by the denomination watcher: denominationTotal keeps the raw lot count and is sent on
     * submit, while finalAmount keeps the computed rupee amount.
     */
    public int denominationTotal = 0, finalAmount = 0;
    /**
     * Stays empty until an upload reports success; validateInput checks it and submitDeposit sends
     * it as the receipt reference.
     */
    public String receiptUrl = "";
    public String clientKey = "YOUR_API_KEY";
    /**
     * Registering in a field initializer runs during construction, which is early enough for the
     * Activity Result API; registering after the fragment is created throws.
     */
    public ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    public ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    public CounterDepositFragment() {
        // Registered in the constructor for the same reason as the field launchers: the result API
        // requires registration before the fragment is created.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult
        );
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // A "package:" URI with this app's package name makes the settings screen open on this
        // app's details, where the user can grant storage access by hand.
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Swaps the fragment into the container and adds the transaction to the back stack, so Back
     * returns to this form.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("AePs");
        fragmentTransaction.commit();
    }

    public final void setupBankSelection() {
        // The callback is stored statically on BankSelectionFragment, so the current instance of
        // this fragment receives the selection once the user picks a bank there.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
            @Override
            public void onCounterDepositBankSelected(String bankName, String formatKey, String flag, String bankCode, String type) {
                BankListCallback.super.onCounterDepositBankSelected(bankName, formatKey, flag, bankCode, type);
                CounterDepositFragment.this.bankCode=bankCode;
                CounterDepositFragment.this.counterFlag=flag;
                CounterDepositFragment.this.bankCategory=type;

                // A fresh list replaces the old one on each selection, so inputs from a previously
                // chosen bank are never read on submit.
                denominationInputs = new ArrayList<>();
                binding.addressInput.setText(bankName);
                binding.footerContainer.setVisibility(View.VISIBLE);
                // Flag "1" shows the extra section; any other value hides it. validateInput treats
                // any flag other than "0" as needing a receipt.
                if (flag.equalsIgnoreCase("1")) {
                    binding.extraContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.extraContainer.setVisibility(View.GONE);
                }
                // Clears the previously built label and input pairs before the new bank's fields
                // are added.
                binding.listContainer.removeAllViews();
                try {
                    // Looks up bankFormatJson[formatKey].counter; for example, an array with two
                    // entries yields two label/EditText pairs and a denominationInputs list of
                    // size two.
                    JSONObject jsonRoot = new JSONObject(bankFormatJson);
                    JSONObject bankObject = jsonRoot.getJSONObject(formatKey);
                    JSONArray counterArray = bankObject.getJSONArray("counter");
                    for (int i = 0; i < counterArray.length(); i++) {
                        JSONObject obj = counterArray.getJSONObject(i);
                        String displayValue = obj.getString("displayvalue");
                        String placeholder = obj.getString("placeholder");
                        String key = obj.getString("key");

                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tv.setText(displayValue);
                        layoutParams.setMargins(0, 30, 0, 0);
                        tv.setLayoutParams(layoutParams);
                        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_medium);
                        tv.setTypeface(typeface);

                        EditText edt = new EditText(context);
                        edt.setBackgroundColor(getResources().getColor(R.color.white));
                        edt.setLayoutParams(param);
                        edt.setPadding(15, 15, 15, 15);
                        edt.setTextColor(getResources().getColor(R.color.black));
                        edt.setGravity(Gravity.START);
                        edt.setClickable(true);
                        edt.setCursorVisible(true);
                        edt.setEnabled(true);
                        edt.setTextSize(14);
                        edt.setHint(placeholder);
                        edt.setSingleLine();
                        binding.listContainer.addView(tv);
                        binding.listContainer.addView(edt);
                        denominationInputs.add(edt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void uploadSlip() {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);
        // Prefixing the file name with a 14-digit yyyyMMddHHmmss stamp gives each upload a
        // different server-side name, for example the stamp followed by "slip1700000000000.jpeg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDate = dateFormat.format(new Date());
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), slipFile);
        MultipartBody.Part pic = MultipartBody.Part.createFormData("image", formattedDate + slipFile.getName(), fileBody);
        // The client key goes as a plain-text multipart part next to the image part named "image".
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), clientKey);
        Call<JsonObject> call = ApiClient2.getInstance().getApi().uploadImage(keyBody, pic);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String responseCode = jsonObject.getString("response");
                        // A "response" of "1" means success; the returned "pan_proof" URL becomes
                        // receiptUrl, which both unlocks validation and replaces the local preview
                        // with the uploaded image.
                        if (responseCode.equalsIgnoreCase("1")) {
                            receiptUrl = jsonObject.getString("pan_proof");
                            Picasso.get().load(receiptUrl)
                                    .into(binding.avatarImage);
                        } else {
                            String errorMessage = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, errorMessage);
                        }
                        progressDialog.dismiss();
                        // Returning here keeps a handled response from also reaching the generic
                        // error dialog below.
                        return;
                    } catch (JSONException e) {}
                }
                // Unsuccessful or unparsable responses end in the generic error dialog
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EditFormBinding.inflate(inflater, container, false);
        context = requireContext();
        activity = requireActivity();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        bankList = (ArrayList<CommonListModel>) getArguments().getSerializable("bankList");
        bankFormatJson = getArguments().getString("bankFormatObject");
        setupBankSelection();
        checkStoragePermission();

        // Opens the bank picker and passes it the list and the "CounterDeposit" name; the
        // selection comes back through the callback registered by setupBankSelection.
        binding.addressInput.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", bankList);
            bundle.putString("fragmentName", "CounterDeposit");
            replaceFragment(new BankSelectionFragment(), bundle);
        });
        // The Camera and Gallery buttons go to the nested listener classes, which check
        // permissions before starting the camera or picker.
        binding.statusText.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setMessage("Please choose mode")
                .setPositiveButton("Camera", new CameraClickListener(this))
                .setNegativeButton("Gallery", new GalleryClickListener(this)).show());
        binding.submitButton.setOnClickListener(v -> {
            // With denominations enabled, the lot count field must be non-empty before the shared
            // checks run; after that both branches do the same thing.
            if (HomeFragment.frDenominationEnabled) {
                if (binding.nameInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Enter Denomination", Toast.LENGTH_SHORT).show();
                } else {
                    // validateInput returns false while counterFlag is null, so the loop over
                    // denominationInputs only runs after a bank has been selected and the list
                    // exists.
                    if (validateInput()) {
                        for (int i = 0; i < denominationInputs.size(); i++) {
                            // Stops at the first blank dynamic field, marks it "Required", and
                            // does not submit.
                            if (denominationInputs.get(i).getText().toString().trim().equalsIgnoreCase("")) {
                                denominationInputs.get(i).setError("Required");
                                return;
                            }
                        }
                        submitDeposit();
                    }
                }
            } else {
                if (validateInput()) {
                    for (int i = 0; i < denominationInputs.size(); i++) {
                        if (denominationInputs.get(i).getText().toString().trim().equalsIgnoreCase("")) {
                            denominationInputs.get(i).setError("Required");
                            return;
                        }
                    }
                    submitDeposit();
                }
            }
        });

        final Calendar calendar = Calendar.getInstance();
        int initialYear = calendar.get(Calendar.YEAR);
        int initialMonth = calendar.get(Calendar.MONTH);
        int initialDay = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar initialDate = Calendar.getInstance();
        initialDate.set(initialYear, initialMonth, initialDay);
        // Prefills the date field with today's date in yyyy-MM-dd form, matching the format used
        // when a new date is picked.
        binding.noteInput.setText(dateFormat.format(initialDate.getTime()));
        binding.noteInput.setOnClickListener(new View.OnClickListener() {
            // These fields are evaluated when the listener is created, and this.calendar refers to
            // the anonymous class's own Calendar, so the picker always opens on the date the view
            // was created, not on the last chosen date.
            final Calendar calendar = Calendar.getInstance();
            final int year = this.calendar.get(Calendar.YEAR);
            final int month = this.calendar.get(Calendar.MONTH);
            final int day = this.calendar.get(Calendar.DAY_OF_MONTH);

            private void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(selectedYear, selectedMonth, selectedDay);
                binding.noteInput.setText(dateFormat.format(selectedDate.getTime()));
            }

            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, selectedYear, selectedMonth, selectedDay) -> onDateSet(view, selectedYear, selectedMonth, selectedDay), year, month, day);
                datePickerDialog.show();
            }
        });

        // The flag is read only once, when the view is created, so the denomination section and
        // its watcher depend on its value at that moment.
        if (HomeFragment.frDenominationEnabled) {
            binding.progressContainer.setVisibility(View.VISIBLE);
            binding.nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the amount field on each keystroke in the lot count field; with no
                    // amount, the lot count and total are cleared and the user is asked for an
                    // amount first.
                    String fAmount = binding.phoneInput.getText().toString().trim();
                    if (fAmount.equalsIgnoreCase("")) {
                        // Clearing the field below calls this watcher again
                        if (s.length() == 0) {
                            return;
                        }
                        Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();
                        binding.nameInput.setText("");
                        binding.emailInput.setText("");
                    } else {
                        // The local int shadows the finalAmount field, so the comparison below
                        // uses the entered amount while the field receives the computed total.
                        int finalAmount = Integer.parseInt(fAmount);
                        String noDeno = s.toString();
                        if (noDeno.equalsIgnoreCase("")) {
                            noDeno = "0";
                        }
                        // For example, with amount 5000 and lot count "2", the total is 4000: the
                        // total field shows "₹ 4000", denominationTotal becomes 2, and the check
                        // passes.
                        int amountEntered = calculateTotal(binding.nameInput.getText().toString(), noDeno);
                        binding.emailInput.setText("\u20B9 " + amountEntered);
                        denominationTotal = Integer.parseInt(noDeno);
                        CounterDepositFragment.this.finalAmount = amountEntered;
                        // With amount 5000 and lot count "3" the total is 6000, which is too high;
                        // clearing the field calls this watcher again with "0", which briefly
                        // shows "₹ 0", and the outer call then empties the total field, leaving
                        // both stored values at 0.
                        if (amountEntered > finalAmount) {
                            Toast.makeText(context, "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();
                            binding.nameInput.setText("");
                            binding.emailInput.setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request made by checkStoragePermission; a denial or an
        // empty result array shows a dialog that cannot be dismissed and leads to the app
        // settings. Other request codes, such as the camera's 5, show nothing here.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle("Permission Required");
            builder.setMessage("You can set permission manually. Allow Storage permission.");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", (dialog, which) -> openAppSettings(dialog, which));
            builder.show();
        }
    }

    /**
     * Only the second argument is used: the lot count times 2000, so "3" gives 6000; a non-numeric
     * string makes Integer.parseInt throw NumberFormatException.
     */
    public final int calculateTotal(String noOnLot, String rate) {
        return Integer.parseInt(rate) * 2000;
    }

    /**
     * The amount field is checked first; only when it has text are the bank selection and, for
     * flags other than "0", the uploaded receipt checked.
     */
    public final boolean validateInput() {
        if (!TextUtils.isEmpty(binding.phoneInput.getText().toString().trim())) {
            if (counterFlag == null) {
                Toast.makeText(context, "Please select bank", Toast.LENGTH_SHORT).show();
                return false;
            } else if (counterFlag.equalsIgnoreCase("0")) {
                return true;
            } else {
                if (receiptUrl.isEmpty()) {
                    Toast.makeText(context, "Please upload receipt", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            binding.phoneInput.setError("Required");
            return false;
        }
    }

    public boolean checkStoragePermission() {
        // On Android 13 and later only READ_MEDIA_IMAGES is checked; -1 is
        // PackageManager.PERMISSION_DENIED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == -1) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                return false;
            }
        } else {
            // Below Android 13 a request is made only when both write and read are denied; if
            // either is granted, the method returns true.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1 &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                // Returning false while the system dialog is pending keeps GalleryClickListener
                // from opening the picker on this tap.
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between prefix and suffix, so repeated
        // captures in the same second still get distinct files in the app's own pictures
        // directory.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    public final void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile != null) {
            // The FileProvider URI lets the camera app write the full-size photo into the file
            // created above; the authority must match a provider declared for the app.
            Uri photoURI = FileProvider.getUriForFile(context, "com.business.vidcom.rabbit_dynamic.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // If createImageFile failed, photoFile stays null and the camera is not started; only
            // the stack trace is printed.
            cameraLauncher.launch(takePictureIntent);
        }
    }

    public final void submitDeposit() {
        String finalAmount = binding.phoneInput.getText().toString().trim();
        binding.addressInput.getText().toString().trim();
        String txn = "";
        String selectedDate = binding.noteInput.getText().toString().trim();
        String noOfLot = "";
        // One dynamic field gives only a lot count; two give a lot count and a transaction value;
        // any other count sends both as empty strings.
        if (denominationInputs.size() == 1) {
            noOfLot = denominationInputs.get(0).getText().toString().trim();
            txn = "";
        } else if (denominationInputs.size() == 2) {
            noOfLot = denominationInputs.get(0).getText().toString().trim();
            txn = denominationInputs.get(1).getText().toString().trim();
        }

        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);
        // The argument order must match the API interface method; the literal "0" and
        // denominationTotal are sent together with the form values.
        ApiClient2.getInstance().getApi().submitBranchDepositFundRequest(clientKey, MainActivity.loginSession, counterFlag, "0", finalAmount, selectedDate, bankCode, bankCategory, receiptUrl,
                noOfLot, txn, denominationTotal).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        AlertDialog dialog = DialogHelper2.showMessageDialog(activity, message);
                        TextView confirm = dialog.findViewById(R.id.btncancel);
                        ImageView close = dialog.findViewById(R.id.ivCross);
                        confirm.setOnClickListener(view -> {
                            dialog.dismiss();
                            // A flag value of 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so
                            // this clears the whole back stack before HomeFragment is shown.
                            getActivity().getSupportFragmentManager().popBackStack(null, 1);
                            replaceFragment(new HomeFragment(), new Bundle());
                        });
                        close.setOnClickListener(view -> {
                            dialog.dismiss();
                            getActivity().getSupportFragmentManager().popBackStack(null, 1);
                            replaceFragment(new HomeFragment(), new Bundle());
                        });
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        DialogHelper2.showMessageDialog(activity, e.getLocalizedMessage());
                    }
                } else {
                    progressDialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                DialogHelper2.showMessageDialog(activity, t.getLocalizedMessage());
            }
        });
    }

    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Bitmap bitmap = null;
            if (data != null && data.getData() != null) {
                Uri imgUri = data.getData();
                try {
                    // Each pick writes to a new millisecond-stamped file, so an earlier slip file
                    // is never overwritten.
                    slipFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "slip" + System.currentTimeMillis() + ".jpeg");
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imgUri);
                    // The decoded image is passed to BitmapScaler.scale with 2000, then written as
                    // JPEG at quality 100 before upload.
                    Bitmap scaledBitmap = BitmapScaler.scale(bitmap, 2000);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    FileOutputStream fos = new FileOutputStream(slipFile);
                    fos.write(bitmapdata);
                    fos.flush();
                    fos.close();
                    bos.close();
                    bos.size();
                    // The upload starts while the picker result is still being handled; the second
                    // block below shows the local bitmap, and a successful upload later replaces
                    // it with the server copy.
                    uploadSlip();
                } catch (IOException e) {
                    Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                try {
                    MediaStore.Images.Media.getBitmap(context.getContentResolver(), imgUri);
                    binding.avatarImage.setImageBitmap(bitmap);
                    binding.avatarImage.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                    binding.avatarImage.setVisibility(View.GONE);
                }
            }
        } else {
            // A cancelled pick hides the preview and drops slipFile.
            binding.avatarImage.setVisibility(View.GONE);
            slipFile = null;
        }
    }

    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                // Reads the photo from the path createImageFile stored, through a file URI opened
                // by the content resolver.
                Uri imageUri = Uri.fromFile(new File(cameraImagePath));
                slipFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "slip" + System.currentTimeMillis() + ".jpeg");
                // Decode the image and scale it
                Bitmap myBitmap;
                try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                    myBitmap = BitmapFactory.decodeStream(in);
                }
                // The same scaling and JPEG re-encoding as the gallery path, so both sources
                // upload files prepared in the same way.
                Bitmap scaledBitmap = BitmapScaler.scale(myBitmap, 2000);

                // Compress and get byte array
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bitmapData = bos.toByteArray();

                // Write the file
                FileOutputStream fos = new FileOutputStream(slipFile);
                fos.write(bitmapData);
                fos.flush();
                fos.close();
                bos.close();
                uploadSlip();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            launchCamera();
        } else {
            // A denial falls back to the older permission request with code 5, which
            // onRequestPermissionsResult does not handle.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
        }
    }

    /**
     * A static nested class holding an explicit fragment reference; it launches the camera at once
     * when CAMERA is already granted, otherwise asks through permissionLauncher, whose result then
     * calls launchCamera.
     */
    public static class CameraClickListener implements DialogInterface.OnClickListener {
        private final CounterDepositFragment fragment;

        public CameraClickListener(CounterDepositFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int pos) {
            if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                fragment.launchCamera();
            } else {
                fragment.permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Opens the system image picker only when checkStoragePermission returns true; otherwise the
     * permission request made by that call runs instead and the user must tap Gallery again.
     */
    public static class GalleryClickListener implements DialogInterface.OnClickListener {
        private final CounterDepositFragment fragment;

        public GalleryClickListener(CounterDepositFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int pos) {
            if (fragment.checkStoragePermission()) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.galleryLauncher.launch(pickPhoto);
            }
        }
    }
}
