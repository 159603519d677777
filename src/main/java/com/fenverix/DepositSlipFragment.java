/*
 * Runs a counter-deposit form. The user picks a bank from a list passed in the arguments, then
 * enters an amount, a date, the bank's own fields, an optional note count and a receipt image.
 * When a bank is chosen in BankSelectionFragment, the static callback registered by loadBankForm
 * stores that bank's codes and builds one input for each field of its JSON format. A receipt from
 * the camera or gallery is re-encoded into file and sent by uploadSlip, and that call's response
 * fills slip1. On submit, validateReceipt and the field checks must pass before submitDeposit
 * posts everything; after a success, the dialog's buttons return to HomeFragment.
 */
package com.fenverix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonObject;
import com.business.fenverix.model.CommonListModel;
import com.squareup.picasso.Picasso;
import com.selbetix.ubercms_bc_sdk.R;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositSlipFragment extends Fragment {

    /**
     * Both are set in onCreateView and read by the listener classes and the callbacks, so they are
     * null until the view has been created once.
     */
    public Context context;
    public Activity activity;
    /**
     * Taken from the "bankList" argument and handed on unchanged to BankSelectionFragment.
     */
    public ArrayList<CommonListModel> bankList;
    /**
     * Stays null until a bank is selected. After that it holds one EditText per "cdm" entry, in
     * JSON order. Submit requires every one to be non-empty, and submitDeposit sends only the
     * first two.
     */
    public List<EditText> editTexts;

    /**
     * bankFormat is the JSON text from the arguments; the other three are filled by the
     * bank-selection callback. A null receiptRequired is how validateReceipt tells that no bank
     * has been picked yet.
     */
    public String bankFormat,bankCode,receiptRequired,bankBranchCode;

    public SimpleDateFormat simpleDateFormat;
    public FragmentDepositSlipBinding binding;
    /**
     * Absolute path of the temp file made by createImageFile; cameraLauncher reads the captured
     * photo back from it.
     */
    public String photoPath;

    /**
     * Last note count parsed by the denomination watcher, 0 until the user types one; it is sent
     * with the deposit.
     */
    public int denomination = 0;

    /**
     * The re-encoded JPEG that uploadSlip sends. Both launchers set it, and a cancelled gallery
     * pick sets it to null.
     */
    public File file;

    /**
     * Note count times 2000, as computed by calculateTotal in the watcher.
     */
    public int total = 0;

    /**
     * Sent both as the text part of the image upload and as the first argument of the deposit
     * submission.
     */
    public String formCode = "YOUR_FORM_KEY";

    /**
     * Empty until an upload returns response "1"; it then holds the returned "pan_proof" value.
     * validateReceipt requires it to be non-empty whenever a receipt is needed.
     */
    public String slip1 = "";
    /**
     * Registered as a field initializer, since the AndroidX result API needs registration before
     * the fragment is started.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            openCamera();
                        } else {
                            // After a denial, it asks again through the framework's
                            // requestPermissions with request code 5.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                        }
                    });

    /**
     * The camera app writes the photo to photoPath (passed as EXTRA_OUTPUT), so the result intent
     * carries no image. It is read back from that path. Any exception is logged and shown as a
     * toast, so no upload happens and slip1 keeps its previous value.
     */
    public ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {

            try {
                // photoPath was set by createImageFile before the camera was launched, so this is
                // the file the camera wrote.
                Uri selectedImage = Uri.fromFile(new File(photoPath));
                // The current millis in the name give each capture its own output file in the
                // app's external Pictures folder.
                file =
                        new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "slip" + System.currentTimeMillis() + ".jpeg");

                InputStream imageStream = getContext().getContentResolver().openInputStream(selectedImage);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                // The photo goes through BitmapScaler with 2000, is compressed to JPEG at quality
                // 100 in memory, and only then is written to file.
                Bitmap scaledBitmap = BitmapScaler.scale(bitmap, 2000);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                byte[] bytes = outputStream.toByteArray();

                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.flush();
                out.close();
                outputStream.close();

                // The upload starts only after file has been fully written and closed.
                uploadSlip();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    });

    /**
     * Handles the ACTION_PICK result from GalleryChoiceListener. The picked image is re-encoded
     * into file just as a camera capture is, then uploaded and previewed.
     */
    public ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Bitmap bitmap = null;

            Intent data = result.getData();
            // A result with no data URI changes nothing, so file keeps whatever it held before.
            if (data != null && data.getData() != null) {
                Uri selectedImage = data.getData();
                try {
                    file =
                            new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "slip" + System.currentTimeMillis() + ".jpeg");
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);

                    Bitmap scaledBitmap = BitmapScaler.scale(bitmap, 2000);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    byte[] bytes = outputStream.toByteArray();

                    FileOutputStream out = new FileOutputStream(file);
                    out.write(bytes);
                    out.flush();
                    out.close();
                    outputStream.close();
                    outputStream.size();

                    uploadSlip();

                } catch (IOException e) {
                    // Only an IOException is caught here. The toast replaces the upload, and slip1
                    // keeps its previous value.
                    Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

                // Shows the decoded picture in receiptImage right away. A successful upload later
                // replaces it with the image loaded from the returned URL, and a read error hides
                // the preview.
                try {
                    MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);

                    binding.receiptImage.setImageBitmap(bitmap);
                    binding.receiptImage.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                    binding.receiptImage.setVisibility(View.GONE);
                }

            }
        }
        else
        {
            // A cancelled pick hides the preview and drops file; slip1 is left as it was.
            binding.receiptImage.setVisibility(View.GONE);
            file = null;

        }
    });
    /**
     * Builds the form and wires its listeners. The arguments must carry "bankList" and
     * "bankFormatObject", because getArguments() is dereferenced without a null check.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentDepositSlipBinding.inflate(inflater,container,false);
        context = requireContext();
        activity = requireActivity();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        bankList = (ArrayList<CommonListModel>) getArguments().getSerializable("bankList");
        bankFormat = getArguments().getString("bankFormatObject");
        // The bank-selection callback is registered before the user can tap the bank name, so a
        // choice made in BankSelectionFragment reaches this instance.
        loadBankForm();
        // Storage permission is requested as the view is created; the returned flag is ignored
        // here and checked again when Gallery is tapped.
        checkStoragePermission();
        // Opens the bank picker with the list under "list" and "CounterDeposit" as its
        // fragmentName.
        binding.bankName.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", bankList);
            bundle.putString("fragmentName", "CounterDeposit");

            BankSelectionFragment bankSelectionFragment = new BankSelectionFragment();
            replaceFragment(bankSelectionFragment,bundle);


        });
        // Camera and Gallery each get a listener object that calls back into this fragment.
        binding.uploadReceipt.setOnClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setMessage("Please choose mode")
                    .setPositiveButton("Camera", new CameraChoiceListener(this))
                    .setNegativeButton("Gallery", new GalleryChoiceListener(this)).show();
        });
        // The date field starts out as today, formatted yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        int initialYear = calendar.get(Calendar.YEAR);
        int initialMonth = calendar.get(Calendar.MONTH);
        int initialDay = calendar.get(Calendar.DAY_OF_MONTH);

// Create a Calendar with the same initial values
        Calendar initialCalendar = Calendar.getInstance();
        initialCalendar.set(initialYear, initialMonth, initialDay);

// Set the initial value to the date field
        binding.depositDate.setText(simpleDateFormat.format(initialCalendar.getTime()));

// Set OnClickListener for the date field
        binding.depositDate.setOnClickListener(new View.OnClickListener() {
            // These values are captured once, when the listener is created. The picker therefore
            // always opens on the day the view was built, not on the last chosen date.
            final Calendar c = Calendar.getInstance();
            final int initialYear = c.get(Calendar.YEAR);
            final int initialMonth = c.get(Calendar.MONTH);
            final int initialDay = c.get(Calendar.DAY_OF_MONTH);
            @Override
            public void onClick(View v) {
                // Create a DatePickerDialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context,
                        (view, year, month, dayOfMonth) -> {
                            // Handle the selected date here
                            updateDateDisplay(view, year, month, dayOfMonth);
                        },
                        initialYear,
                        initialMonth,
                        initialDay
                );

                // Show the DatePickerDialog
                datePickerDialog.show();
            }
            private void updateDateDisplay(DatePicker view, int year, int month, int day) {
                Calendar selectedCalendar = Calendar.getInstance();
                // DatePicker reports the month zero-based, the same as Calendar.set expects, so it
                // is passed through with no adjustment.
                selectedCalendar.set(year, month, day);

                // Format and set the selected date as the text of the date field
                binding.depositDate.setText(simpleDateFormat.format(selectedCalendar.getTime()));
            }
        });
        binding.submitButton.setOnClickListener(v -> {
            // With the static denomination flag on, the note count must be entered before the
            // other checks run. Otherwise only validateReceipt and the dynamic fields are checked.
            if(HomeFragment.frDenominationEnabled) {
                if (binding.denominationCount.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Enter Denomination", Toast.LENGTH_SHORT).show();
                } else {

                    if (validateReceipt()) {
                        // The first empty dynamic field gets a "Required" error and submission
                        // stops there. editTexts is non-null at this point, because
                        // validateReceipt passes only after a bank has set receiptRequired.
                        for (int i = 0; i < editTexts.size(); i++) {
                            String text = editTexts.get(i).getText().toString().trim();
                            if (text.equalsIgnoreCase("")) {
                                editTexts.get(i).setError("Required");
                                return;
                            }
                        }
                        submitDeposit();
                    }
                }
            }
            else
            {
                if (validateReceipt()) {
                    for (int i = 0; i < editTexts.size(); i++) {
                        String text = editTexts.get(i).getText().toString().trim();
                        if (text.equalsIgnoreCase("")) {
                            editTexts.get(i).setError("Required");
                            return;
                        }
                    }
                    submitDeposit();
                }
            }
        });
        // The note-count section and its watcher exist only when the denomination flag is on.
        if (HomeFragment.frDenominationEnabled) {
            binding.denominationLayout.setVisibility(View.VISIBLE);
            binding.denominationCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change to the note count is checked against the amount typed in the
                    // amount field.
                    String final_amount_txt = binding.amount.getText().toString().trim();
                    if (final_amount_txt.equalsIgnoreCase("")) {
                        // Clearing an already empty field would call this watcher again
                        if (s.length() > 0) {
                            Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();

                            // Clearing the count re-enters this watcher with an empty s, and the
                            // guard above stops a second toast.
                            binding.denominationCount.setText("");
                            binding.denominationTotal.setText("");
                        }
                    } else {
                        // The amount text must be an integer here, or parseInt throws.
                        int amount = Integer.parseInt(final_amount_txt);

                        String amount_txt = s.toString();
                        if (amount_txt.equalsIgnoreCase("")) {
                            amount_txt = "0";
                        }
                        // An empty count is treated as "0". Example: count "3" gives 3 × 2000 =
                        // 6000, the total shows "₹ 6000", denomination becomes 3 and total becomes
                        // 6000.
                        int t = calculateTotal(binding.denominationCount.getText().toString(), amount_txt);

                        binding.denominationTotal.setText("\u20B9 " + t);
                        denomination = Integer.parseInt(amount_txt);
                        total = t;

                        // Example: amount 5000 and count "3" give 6000, which exceeds 5000, so the
                        // count is rejected and cleared.
                        if (t > amount) {
                            Toast.makeText(context, "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();

                            // This setText re-runs the watcher with an empty count, which sets
                            // denomination and total to 0 and briefly shows "₹ 0". The next line
                            // then empties the total field.
                            binding.denominationCount.setText("");
                            binding.denominationTotal.setText("");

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

    /**
     * Registers this fragment's handler through BankSelectionFragment's static setter. Only
     * onCounterDepositBankSelected adds behavior; the other overrides just forward to the
     * interface defaults.
     */
    public final void loadBankForm() {
      BankSelectionFragment.setBankListCallback(new BankListCallback() {
          @Override
          public void onEmptyList() {
              BankListCallback.super.onEmptyList();
          }

          @Override
          public void onItemSelected(CommonListModel commonListModel) {
              BankListCallback.super.onItemSelected(commonListModel);
          }

          @Override
          public void onPanDetails(String mpanNumber, String panProof, String sourceOfFunds) {
              BankListCallback.super.onPanDetails(mpanNumber, panProof, sourceOfFunds);
          }

          @Override
          public void onCounterDepositBankSelected(String bankFullName, String bankDisplayValue, String receiptRequired, String code, String bankBranchCode) {
              BankListCallback.super.onCounterDepositBankSelected(bankFullName, bankDisplayValue, receiptRequired, code, bankBranchCode);

              // These codes are kept for submitDeposit. receiptRequired also decides whether
              // validateReceipt requires an uploaded slip.
              bankCode = code;
              DepositSlipFragment.this.receiptRequired = receiptRequired;
              DepositSlipFragment.this.bankBranchCode = bankBranchCode;
              // A fresh list is made on every selection, so inputs from a previously chosen bank
              // are no longer checked or sent.
              editTexts = new ArrayList<>();
              binding.bankName.setText(bankFullName);
              binding.bankDetailsLayout.setVisibility(View.VISIBLE);
              // Only "1" shows the receipt section; any other value hides it.
              if(receiptRequired.equalsIgnoreCase("1"))
              {
                  binding.receiptLayout.setVisibility(View.VISIBLE);
              }
              else
              {
                  binding.receiptLayout.setVisibility(View.GONE);

              }
              // Clears the inputs built for the previous bank before the new bank's fields are
              // added.
              binding.dynamicFieldsLayout.removeAllViews();


              try {
                  // bankFormat is expected to be an object keyed by the bank's display value, each
                  // with a "cdm" array of {displayvalue, placeholder}. Example: a two-entry array
                  // adds four views and two EditTexts.
                  JSONObject baseObject = new JSONObject(bankFormat);
                  JSONObject bankObject = baseObject.getJSONObject(bankDisplayValue);
                  JSONArray jsonArray = bankObject.getJSONArray("cdm");

                  // One label and one input per field of the selected bank's format
                  for (int i = 0; i < jsonArray.length(); i++) {

                      JSONObject object = jsonArray.getJSONObject(i);
                      String displayValue = object.getString("displayvalue");
                      String placeholder = object.getString("placeholder");

                      LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      TextView textView = new TextView(context);
                      LinearLayout.LayoutParams layoutParams_second = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      textView.setText(displayValue);
                      layoutParams_second.setMargins(0, 30, 0, 0);
                      textView.setLayoutParams(layoutParams_second);
                      Typeface typeface = ResourcesCompat.getFont(context, R.font.nunitosans_semibold);
                      textView.setTypeface(typeface);

                      EditText editText = new EditText(context);
                      editText.setBackgroundColor(getResources().getColor(R.color.white));
                      editText.setLayoutParams(layoutparams);
                      editText.setPadding(15, 15, 15, 15);
                      editText.setTextColor(getResources().getColor(R.color.black));
                      editText.setGravity(Gravity.START);
                      editText.setClickable(true);
                      editText.setCursorVisible(true);
                      editText.setEnabled(true);
                      editText.setTextSize(14);
                      editText.setHint(placeholder);

                      editText.setSingleLine();
                      binding.dynamicFieldsLayout.addView(textView);
                      binding.dynamicFieldsLayout.addView(editText);

                      // The list order matches the JSON order, and submitDeposit relies on that
                      // order for emp1 and emp2.
                      editTexts.add(editText);
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onReceiptDetails(String amount, String totalAmount, String key, String code, String sourceCode, String type, String branchCode, String uuid, String bankFormat, String date_and_time, String statusCode, String message, String formCode) {
              BankListCallback.super.onReceiptDetails(amount, totalAmount, key, code, sourceCode, type, branchCode, uuid, bankFormat, date_and_time, statusCode, message, formCode);
          }

          @Override
          public void onCodeSelected(String code, String formCode) {
              BankListCallback.super.onCodeSelected(code, formCode);
          }
      });
    }

    /**
     * createImageFile sets photoPath first, and the FileProvider URI for that file is passed as
     * EXTRA_OUTPUT so the camera writes there. If the file cannot be created, nothing is launched.
     */
    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(context,
                    "com.business.vidcom.rabbit_dynamic.provider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            cameraLauncher.launch(takePictureIntent);
        }
    }

    /**
     * Creates a uniquely named empty .jpg, JPEG_<yyyyMMdd_HHmmss>_ plus random digits, in the
     * app's external Pictures folder. It also records the path in photoPath for cameraLauncher.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns true only if access is already held. When it returns false it has just fired a
     * request with code 1, so the caller must wait for another tap.
     */
    public boolean checkStoragePermission() {
        // From API 33 on, READ_MEDIA_IMAGES is checked. Below that, a request is made only when
        // both the write and the read permission are denied, so holding either one returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                return false;
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }


    // Every counted note is worth 2000
    public final int calculateTotal(String amount, String count)
    {
        // Only the count argument is used. Example: "3" gives 6000. An empty or non-numeric count
        // throws, which is why the watcher turns an empty count into "0".
        return 2000*Integer.parseInt(count);
    }




    /**
     * Collects the form values and posts them. A progress dialog is shown during the call and
     * dismissed on every outcome.
     */
    public final void submitDeposit() {
        String final_amount_txt = binding.amount.getText().toString().trim();
        String destination_account_type = binding.bankName.getText().toString().trim();
        String date = binding.depositDate.getText().toString().trim();

        String emp1 = "";
        String emp2 = "";

        // One dynamic field fills emp1 and two fill emp1 and emp2. With no fields, or more than
        // two, both stay empty strings.
        if (editTexts.size() == 1) {
            emp1 = editTexts.get(0).getText().toString().trim();
        } else if (editTexts.size() == 2) {
            emp1 = editTexts.get(0).getText().toString().trim();
            emp2 = editTexts.get(1).getText().toString().trim();
        }

        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);
        // slip1 is sent even when no receipt is required; in that case it may still be empty.
        Call<JsonObject> call = ApiClient2.getInstance().getApi()
                .submitBranchDepositFundRequest(formCode,MainActivity.loginSession,receiptRequired,"6",final_amount_txt,date,
                        bankCode,bankBranchCode,slip1,emp1,emp2,denomination);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful HTTP response must contain a "message" string. Its absence goes to
                // the JSONException branch, which shows the parser's message.
                if (response.isSuccessful()) {
                    try {

                        JsonObject apiResponseBody = response.body();
                        JSONObject jsonObject = new JSONObject(String.valueOf(apiResponseBody));
                        String message = jsonObject.getString("message");
                        AlertDialog dialog = DialogHelper2.showMessageDialog(activity, message);
                        TextView done = dialog.findViewById(R.id.btncancel);
                        ImageView close = dialog.findViewById(R.id.ivCross);
                        done.setOnClickListener(view -> {
                            dialog.dismiss();
                            // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name it pops
                            // every back-stack entry before HomeFragment is shown.
                            getActivity().getSupportFragmentManager().popBackStack(null,1);
                            replaceFragment(new HomeFragment(),new Bundle());
                        });
                        close.setOnClickListener(vie ->
                        {
                            dialog.dismiss();
                            getActivity().getSupportFragmentManager().popBackStack(null,1);
                            replaceFragment(new HomeFragment(),new Bundle());

                        });
                        progressDialog.dismiss();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        DialogHelper2.showMessageDialog(activity, e.getLocalizedMessage());
                    }
                } else {
                    // For non-2xx responses, the HTTP status message is shown instead of a body
                    // message.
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

    /**
     * Rules, in order: the amount must be non-empty, a bank must be chosen, and unless
     * receiptRequired is "0" an uploaded slip must exist. Any value other than "0", not only "1",
     * requires slip1.
     */
    public final boolean validateReceipt() {
        boolean send = true;
        if(TextUtils.isEmpty(binding.amount.getText().toString().trim()))
        {
            binding.amount.setError("Required");
            send = false;
        }
        else
        {
            if(receiptRequired == null)
            {
                Toast.makeText(context, "Please select bank", Toast.LENGTH_SHORT).show();
                send = false;
            }
            else if(receiptRequired.equalsIgnoreCase("0"))
            {
                send = true;
            }
            else
            {
                if(slip1.isEmpty())
                {
                    Toast.makeText(context, "Please upload receipt", Toast.LENGTH_SHORT).show();
                    send = false;
                }
                else
                {
                    send = true;
                }
            }

        }
        return send;
    }



    /**
     * Sends file as a multipart "image" part together with formCode. A "response" of "1" stores
     * "pan_proof" in slip1 and loads that URL into receiptImage; any other value shows the server
     * message.
     */
    public final void uploadSlip() {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // file must be non-null here. Both launchers set it just before calling this method.
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("image/*"),
                file
        );

        // The current timestamp prefix makes the uploaded name differ from the local one, for
        // example yyyyMMddHHmmss followed by slip<millis>.jpeg.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData(
                "image",
                timeStamp + file.getName(),
                requestFile
        );

        RequestBody forms = RequestBody.create(MediaType.parse("text/plain"), formCode);
        RetailerApi apiService= ApiClient2.getInstance().getApi();
        Call<JsonObject> call = apiService.uploadImage(forms,multipartBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JsonObject apiResponseBody = response.body();
                        JSONObject jsonObject = new JSONObject(String.valueOf(apiResponseBody));
                        String success = jsonObject.getString("response");
                        if (success.equalsIgnoreCase("1")) {
                            String pan_proof = jsonObject.getString("pan_proof");
                            slip1 = pan_proof;

                            Picasso.get().load(slip1).into(binding.receiptImage);
                        } else {

                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        progressDialog.dismiss();
                        // Returning here skips the generic error dialog, which is shown only for
                        // non-2xx responses or unparseable bodies.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The generic error dialog covers both a failed HTTP status and a JSON parse
                // error.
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


    /**
     * Swaps the given fragment into the activity's R.id.container and pushes it onto the back
     * stack as "AePs", so Back returns to the screen it replaced.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack("AePs");
        fragmentTransaction.commit();
    }
}
