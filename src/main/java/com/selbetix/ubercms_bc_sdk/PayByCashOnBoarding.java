/*
 * Runs a merchant onboarding form that gathers shop, address, timing and photo details, pre-fills
 * what it can, and posts the result as JSON. In onCreate it wires the views, tries to read the
 * last known device location, and starts EkycTask to fetch the merchant's name and mobile number.
 * Location fixes from the fused provider or from MapsActivity both flow through updateUI, which
 * reverse-geocodes them into the address fields. A photo from the gallery or camera lands in the
 * bitmap field. The proceed button validates every field in a fixed order and hands the model to
 * OnBoardTask. Both background tasks report failure only through Globals.lastErrMsg, which
 * showErrorDialog reads and clears once the task finishes.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PayByCashGetMerchantEkycDataInfoModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PayByCashMerchantDetailsRequestModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fenverix.PermissionUtil;
import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class PayByCashOnBoarding extends Activity {
    /**
     * Index 0 is a prompt, and validation rejects it by its text. updateUI selects a state here by
     * case-insensitive match against the geocoder's admin area, and falls back to index 0 when
     * nothing matches.
     */
    public String[] indianStatesList = {"Select state", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Goa", "Gujarat", "Haryana", "Himachal Pradesh", "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal"};
    /**
     * Index 0 is a prompt that validation rejects by its text. Choosing "Other" reveals
     * otherCategory. Entries are sent exactly as written, including the leading space on the
     * second one.
     */
    public String[] shopCategoriesList = {"Select store type", "Kirana Stores", " Mobile Shop, Recharges, Telecommunications", "Banking Kiosk and Services", "Other"};

    /**
     * The prompt at index 0 is rejected on submit. The chosen text, leading space included,
     * becomes the request's shop open days.
     */
    public String[] working_days = {"Select working days", " Monday - Sunday", "Monday - Saturday", "Monday - Friday"};
    /**
     * The lowercase prompt at index 0 still matches the validation check, because that check uses
     * equalsIgnoreCase.
     */
    public String[] open_timings = {"select timings", "6.00 Am - 12.00 pm & 3.00  pm - 9.00 pm", "9.00 Am - 1.00 pm & 3.00 pm - 9.00 pm", "6.00 Am - 9.00 Pm"};

    public Spinner states, shopCategory, workingDays, openTimings;
    public EditText pinCode, shopAddress, shopName, shopNumber, merchantName, merchantMobileNumber;
    public ArrayAdapter<String> stateAdapter, shopCategoryAdapter, workingDaysAdapter, openTimingsAdapter;
    public DataSource dataSource;
    public Dialog dialog;
    public BottomSheetDialog dialog_bottom;
    public LinearLayout layoutMap;
    /**
     * Set to this in onCreate so that anonymous listeners and the AsyncTasks can reach the
     * activity without qualifying this.
     */
    public PayByCashOnBoarding context;
    public EditText street, district, city, landmark, otherCategory;
    public ImageView imageView,shrunkImage;
    /**
     * Full-size image from either the gallery or the camera; it backs the popup preview and is
     * Base64-encoded into the request on submit. It stays null until an image is chosen, which
     * blocks submission.
     */
    public Bitmap bitmap;
    /**
     * Each stays null until its spinner reports a selection and then holds the item text.
     * Validation rejects both null and the prompt entry, so an untouched spinner always fails.
     */
    private String selectedShopCategory, selectedWorkingDays, selectedOpenTimings, selectedState;
    public String state;
    /**
     * Latitude and longitude stay 0 until a location fix or map result arrives. The proceed check
     * rejects any value that is not strictly positive, so 0 means unknown.
     */
    public double latitude = 0;
    public double longitude = 0;
    public Button upload;
    private Button proceedBtn;
    private Gson gson = new Gson();
    /**
     * The most recently built dialog. Validation and both tasks overwrite it before showing.
     */
    private CustomDialogRnfi errDlg = null;
    /**
     * When true, the next error dialog is built with its fourth flag set, and showErrorDialog
     * resets this to false right away.
     */
    private boolean isLogout = false;
    /**
     * Request code for MapsActivity. The other codes are 101 for the gallery, 3 for the camera,
     * 100 for the camera permission and 10 for the location permission.
     */
    public static final int MAP = 1;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationManager locationManager;
    public Geocoder geocoder;
    private String currentPath;
    /**
     * Merchant id and super merchant id both come from the launching intent in onCreate. They are
     * sent with the eKYC request and checked again before onboarding.
     */
    private String merchantId;
    private int superMerchantId;

    /**
     * For content URIs, queries the provider's DISPLAY_NAME column on the first row. If the cursor
     * is empty, the column is absent or the scheme differs, it falls back to the last path segment
     * of the URI.
     */
    private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            // try-with-resources closes the cursor even when the query finds no rows.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index != -1) {
                        result = cursor.getString(index);
                    }
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * Builds a bottom sheet with two choices. The gallery choice leads to request code 101, and
     * the camera choice leads to 3, or to a permission request with code 100. Each choice closes
     * the sheet after launching.
     */
    private void payBottomSheet() {
        dialog_bottom = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        // Resize mode lets the sheet shrink instead of being covered when the soft keyboard opens.
        dialog_bottom.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.upload_document_bottom_sheet, null);
        dialog_bottom.setContentView(view);
        // Captured in a final local because the anonymous listeners need one, and the field may be
        // replaced by a later call.
        final BottomSheetDialog finalDialog1 = dialog_bottom;
        LinearLayout galleryButton = view.findViewById(R.id.layout_files);
        LinearLayout cameraButton = view.findViewById(R.id.layout_camera);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked URI comes back to onActivityResult under code 101, where it is
                // decoded into bitmap.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickPhoto.setType("image/*");
                startActivityForResult(pickPhoto, 101);
                finalDialog1.dismiss();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                // Runtime permission calls only exist from API 23 up. On older devices this branch
                // is skipped, and the sheet simply closes without opening the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the permission, it asks for it with code 100.
                    // onRequestPermissionsResult handles only code 10, so after granting, the user
                    // has to tap the camera option again.
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With no EXTRA_OUTPUT, the camera app returns only a small thumbnail in
                        // the "data" extra, which onActivityResult reads under code 3.
                        startActivityForResult(intent, 3);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    }
                }
                finalDialog1.dismiss();
            }
        });

        dialog_bottom.setCancelable(true);
        dialog_bottom.show();
    }
    //Location Methods
    private void requestPermission() {
        // Code 10 is matched in onRequestPermissionsResult, which calls getLocation again when the
        // permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
    }

    /**
     * Shown from onCreate when the GPS provider is off. "yes" opens the system location settings
     * and leaves this activity open, while "NO" closes the activity.
     */
    private void showAlertMessageLocationDisabled() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Device location is turned off, Turn on the device location, Do you want to turn on Location?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                finish();
            }
        });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns false after showing the pending error, and true when there is none; both task
     * callbacks branch on this. It empties the message so the same error is not shown twice, and
     * it dismisses the progress dialog before the error dialog appears.
     */
    private boolean showErrorDialog() {
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, true);
            } else
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, false);

            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        }
        return true;
    }

    /**
     * Reuses the dialog field so onDestroy can dismiss an open popup; each call replaces any
     * earlier reference.
     */
    private void showFullSizeImagePopup(Bitmap bitmap) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_popup_image);
        // A transparent window background leaves only the popup layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView popupImageView = dialog.findViewById(R.id.popupImageView);
        popupImageView.setImageBitmap(bitmap);

        ImageView closeButton = dialog.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line breaks
     * into the output, and those breaks end up inside the JSON string field.
     */
    public String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    /**
     * The lint suppression is needed because the permission check goes through PermissionUtil,
     * which lint does not recognise as a check.
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        // With the permission granted, it reads the cached last location. Otherwise it requests
        // the permission, and the code-10 result calls this method again.
        if (PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // Stored before updateUI, which stores them again; both paths
                                // leave the fields equal to the fix.
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                updateUI(location.getLatitude(), location.getLongitude());
                            }
                        }
                    });
        } else {
            requestPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101 && data != null) {
                Uri selectedImageUri = data.getData();
                try {
                    // Get the selected image from the gallery and display it
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    // The copy is scaled to exactly 50×50 whatever the source shape; for example,
                    // a 4000×3000 photo is squeezed to 50×50.
                    Bitmap shrunkBitmap = shrinkBitmap(bitmap, 50, 50);
                    ImageView imageView = findViewById(R.id.shrunk_image);
                    imageView.setImageBitmap(shrunkBitmap);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFullSizeImagePopup(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 3 && data != null) {
                if (data.getExtras() != null) {
                    // This is the camera's thumbnail bitmap. Glide draws it into the same view
                    // without the 50×50 scaling used for gallery images.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    ImageView imageView = findViewById(R.id.shrunk_image);
                    com.bumptech.glide.Glide.with(this).load(bitmap).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFullSizeImagePopup(bitmap);
                        }
                    });
                }

            }

            else if (requestCode == MAP) {
                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude", 0);
                updateUI(latitude, longitude);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_cash_on_boarding);
        context = this;
        dataSource = new DataSource(context);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The geocoder returns text in the default locale. Matching the state to indianStatesList
        // works only when that text is spelled the same way as the list.
        geocoder = new Geocoder(context, Locale.getDefault());
        proceedBtn = findViewById(R.id.btn_proceed);
        shopNumber = findViewById(R.id.et_shop_number);
        shopName = findViewById(R.id.et_merchant_shop_name);
        shopCategory = findViewById(R.id.et_shop_category);
        otherCategory = findViewById(R.id.et_other_category);
        workingDays = findViewById(R.id.et_shop_open_working_days);
        openTimings = findViewById(R.id.et_shop_open_time);
        merchantName = findViewById(R.id.et_merchant_name);
        merchantMobileNumber = findViewById(R.id.et_merchant_mobile_number);
        imageView = findViewById(R.id.popupImageView);
        shrunkImage = findViewById(R.id.shrunk_image);
        layoutMap = findViewById(R.id.layout_map);
        layoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current coordinates are passed along, possibly 0 and 0 if no fix yet, so the
                // map can start at the known position. The chosen point returns under MAP.
                Intent intent = new Intent(context, MapsActivity.class);
                Utils.logD("---latitude----" + latitude);
                Utils.logD("---longitude----" + longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivityForResult(intent, MAP);
            }
        });
        pinCode = findViewById(R.id.et_shop_pincode);
        shopAddress = findViewById(R.id.et_merchant_shop_address);
        street = findViewById(R.id.et_street);
        city = findViewById(R.id.et_city);
        district = findViewById(R.id.et_district);
        states = findViewById(R.id.et_state_dropdown);
        landmark = findViewById(R.id.et_landmark);
        upload = findViewById(R.id.upload);

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBottomSheet();
            }
        });
        merchantName.setText("abcdefgh");
        // Pre-filled from stored preferences; a successful eKYC response later overwrites it.
        merchantMobileNumber.setText(dataSource.shardPreferences.getValue("MOBILE_NUMBER"));

        stateAdapter = new SpinnerArrayAdapter(this, R.layout.custom_spinner_item, indianStatesList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        shopCategoryAdapter = new SpinnerArrayAdapter(this, R.layout.custom_spinner_item, shopCategoriesList);
        shopCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        workingDaysAdapter = new SpinnerArrayAdapter(this, R.layout.custom_spinner_item, working_days);
        workingDaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        openTimingsAdapter = new SpinnerArrayAdapter(this, R.layout.custom_spinner_item, open_timings);
        openTimingsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        states.setAdapter(stateAdapter);
        shopCategory.setAdapter(shopCategoryAdapter);
        workingDays.setAdapter(workingDaysAdapter);
        openTimings.setAdapter(openTimingsAdapter);

        // Only the GPS provider is checked, so a device with network-only location enabled still
        // gets the location-disabled prompt.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            getLocation();
        else
            showAlertMessageLocationDisabled();

        Intent intent = getIntent();
        if(intent!=null){
            // Integer.parseInt throws NumberFormatException if the extra is absent or not an
            // integer, which ends onCreate at this point.
            superMerchantId = Integer.parseInt(intent.getStringExtra("bcsupermerchantid"));
            merchantId = intent.getStringExtra("bcloginid");
            PayByCashMerchantDetailsRequestModel payByCashMerchantDetailsRequestModel = new PayByCashMerchantDetailsRequestModel();
            payByCashMerchantDetailsRequestModel.setBcLoginId(merchantId);
            payByCashMerchantDetailsRequestModel.setBcSuperMerchantId(superMerchantId);
            // Sends only the two ids. The response fills merchant name and mobile number on the UI
            // thread.
            new EkycTask().execute(payByCashMerchantDetailsRequestModel);
        }

        shopCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedShopCategory = parent.getItemAtPosition(position).toString();
                // Shows the free-text category field only while "Other" is selected; picking any
                // other entry hides it again.
                if (selectedShopCategory.equalsIgnoreCase("Other")) {
                    otherCategory.setVisibility(View.VISIBLE);
                } else {
                    otherCategory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        workingDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedWorkingDays = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        openTimings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedOpenTimings = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        states.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedState = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in a fixed order, and each one is copied into data just after
                // it passes. The first failure decides which message is built. Only a fully valid
                // form returns early with the upload started; every other branch falls through to
                // the single show at the end.
                PayByCashMerchantDetailsRequestModel data = new PayByCashMerchantDetailsRequestModel();

                if (merchantId != null) {
                    data.setBcLoginId(merchantId);
                    if (superMerchantId > 0) {
                        data.setBcSuperMerchantId(superMerchantId);
                        // Both coordinates must be strictly positive. A missing fix (0) fails here
                        // before any text field is checked.
                        if (latitude > 0 && longitude > 0) {
                            data.setLatitude(latitude);
                            data.setLongitude(longitude);
                            if (merchantName.getText() == null || merchantName.getText().toString().isEmpty()) {
                                errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid Merchant Name.", false, false);

                            } else {
                                data.setMerchantName(merchantName.getText().toString());
                                if (merchantMobileNumber.getText() == null || merchantMobileNumber.getText().toString().isEmpty()) {
                                    errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid Mobile Number.", false, false);

                                } else {
                                    data.setMerchantMobileNumber(merchantMobileNumber.getText().toString());
                                    if (pinCode.getText() == null || pinCode.getText().toString().isEmpty()) {
                                        errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid Pincode.", false, false);

                                    } else {
                                        // Only emptiness is checked first. Text that is not a
                                        // plain integer makes parseInt throw inside the click
                                        // handler; for example, "560001" becomes 560001.
                                        data.setPincode(Integer.parseInt(pinCode.getText().toString()));
                                        if (shopName.getText() == null || shopName.getText().toString().isEmpty()) {
                                            errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid shop name.", false, false);

                                        } else {
                                            data.setShopName(shopName.getText().toString());
                                            if (shopAddress.getText() == null || shopAddress.getText().toString().isEmpty()) {
                                                errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid shop address.", false, false);

                                            } else {
                                                data.setAddress(shopAddress.getText().toString());
                                                if (shopNumber.getText() == null || shopNumber.getText().toString().isEmpty()) {
                                                    errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid shop number.", false, false);

                                                } else {
                                                    data.setShopNumber(shopNumber.getText().toString());
                                                    if (street.getText() == null || street.getText().toString().isEmpty()) {
                                                        errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid street.", false, false);

                                                    } else {
                                                        data.setStreet(street.getText().toString());
                                                        if (landmark.getText() == null || landmark.getText().toString().isEmpty()) {
                                                            errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid landmark.", false, false);

                                                        } else {
                                                            data.setLandmark(landmark.getText().toString());
                                                            if (city.getText() == null || city.getText().toString().isEmpty()) {
                                                                errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid city.", false, false);

                                                            } else {
                                                                data.setCity(city.getText().toString());
                                                                if (district.getText() == null || district.getText().toString().isEmpty()) {
                                                                    errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid district.", false, false);

                                                                } else {
                                                                    data.setDistrict(district.getText().toString());
                                                                    // The prompt entries are rejected by their text, so
                                                                    // a spinner left on index 0 counts as unselected.
                                                                    if (selectedState == null || selectedState.equalsIgnoreCase("Select state")) {
                                                                        errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please select a state.", false, false);

                                                                    } else {
                                                                        data.setState(selectedState);
                                                                        if (selectedShopCategory == null || selectedShopCategory.equalsIgnoreCase("Select store type")) {
                                                                            errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please select a shop category.", false, false);

                                                                        } else {
                                                                            data.setShopCategory(selectedShopCategory);
                                                                            if (selectedWorkingDays == null || selectedWorkingDays.equalsIgnoreCase("Select working days")) {
                                                                                errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please select working days.", false, false);

                                                                            } else {
                                                                                data.setShopOpenDays(selectedWorkingDays);
                                                                                if (selectedOpenTimings == null || selectedOpenTimings.equalsIgnoreCase("select timings")) {
                                                                                    errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please select open timings.", false, false);

                                                                                } else {
                                                                                    data.setShopTimings(selectedOpenTimings);
                                                                                    if (bitmap != null) {
                                                                                        // The full-size bitmap is sent as Base64 PNG text in
                                                                                        // the image path field; the 50×50 thumbnail is not
                                                                                        // used.
                                                                                        data.setImagePath(convertBitmapToBase64(bitmap));
                                                                                        // The task owns the progress and result dialogs from
                                                                                        // here, which is why this branch returns before the
                                                                                        // shared show.
                                                                                        new OnBoardTask().execute(data);
                                                                                        return;
                                                                                    }
                                                                                    else {
                                                                                        errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please select an image.", false, false);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid Latitude and Longitude.", false, false);

                        }
                    } else {
                        errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid Super Merchant ID.", false, false);
                    }
                } else {
                    errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Please enter a valid Merchant ID.", false, false);

                }
                // Shows whichever validation message the failing branch set.
                errDlg.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog_bottom != null && dialog_bottom.isShowing()) {
            dialog_bottom.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        if (i == 10) {
            if (ints.length == 1 && ints[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else
                Toast.makeText(this, "Location is Requires: Please enable location to Continue", Toast.LENGTH_LONG).show();
        }
        super.onRequestPermissionsResult(i, strings, ints);
    }
    /**
     * Scales to exactly the given size, ignoring aspect ratio, with bilinear filtering turned on.
     */
    public Bitmap shrinkBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }
    /**
     * Stores the coordinates, then reverse-geocodes them to at most one address and fills pincode,
     * address, state, district, street, landmark and city. An empty result or an IOException
     * leaves the fields as they were.
     */
    public void updateUI(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if (list.size() > 0) {
                Address address = list.get(0);
                address.getCountryName();
                pinCode.setText(address.getPostalCode());
                shopAddress.setText(address.getAddressLine(0));
                int index = 0;
                state = address.getAdminArea();
                // The last case-insensitive match wins. With no match, the index stays 0, the
                // prompt, so the user must pick the state before submitting.
                for (int x = 0; x < indianStatesList.length; x++)
                    if (indianStatesList[x].equalsIgnoreCase(state))
                        index = x;
                states.setSelection(index);
                // Splits the full address line on commas, and p becomes the last segment that
                // contains the state name. For segments "A, B, C, State 12, Country", p is 3 and
                // the district fallback is " C", leading space included.
                String addressList[] = address.getAddressLine(0).split(",");
                int p = -1;
                for (int i = 0; i < addressList.length; i++) {
                    if (state != null && addressList[i].contains(state))
                        p = i;
                }
                // Fall back to the address segment just before the state when no sub-admin area is known
                district.setText(address.getSubAdminArea() != null ? address.getSubAdminArea() : (p > 0 ? addressList[p - 1] : ""));
                // When the geocoder has no value for street, landmark or city, setText receives
                // null, which the view shows as empty text.
                street.setText(address.getThoroughfare());
                landmark.setText(address.getFeatureName());
                city.setText(address.getLocality());
            }
        } catch (IOException e) {
            // A geocoder I/O failure leaves the address fields untouched.
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute clears the shared error and shows progress; doInBackground posts the onboarding
     * JSON and records any failure in Globals.lastErrMsg. onPostExecute either shows that error
     * through showErrorDialog or shows a success message.
     */
    public class OnBoardTask extends AsyncTask<PayByCashMerchantDetailsRequestModel, Object, String> {

        @Override
        public String doInBackground(PayByCashMerchantDetailsRequestModel... params) {
            String url = "";
            try {
                url = FingPayUtils.getPayByCashOnBoardUrl();
                PayByCashMerchantDetailsRequestModel data = params[0];

                String strJson = "";

                // The model is serialised only when the URL is a valid string; otherwise strJson
                // stays empty and no request is made.
                if (Utils.isValidString(url) && data != null)
                    strJson = gson.toJson(data);

                if (Utils.isValidString(strJson)) {
                    Utils.logD(strJson);

                    InputStream inputStream = HttpRequest.postDataPayByCash(url, strJson, context);
                    if (inputStream != null) {
                        GeneralResponse response = Utils.parseResponse(inputStream, GeneralResponse.class);

                        if (response != null) {
                            Utils.logD(response.toString());
                            response.getStatusCode();
                            if (response.isStatus()) {
                                // Null marks success; showErrorDialog treats both null and empty
                                // as no error.
                                Globals.lastErrMsg = null;
                            } else {
                                Globals.lastErrMsg = response.getMessage();
                            }
                        } else {
                            // Keeps a message that the request layer may already have recorded,
                            // and uses the generic response-null text only when there is none.
                            if (Utils.isValidString(Globals.lastErrMsg))
                                ;
                            else
                                Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    }
                }

            } catch (Exception e) {
                // An exception replaces the message only if no earlier step recorded one, so the
                // first recorded cause wins.
                if (!Utils.isValidString(Globals.lastErrMsg))
                    Globals.lastErrMsg = e.toString();
            }
            // The return value is always null; outcome travels only through Globals.lastErrMsg.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The success dialog appears only when showErrorDialog found no pending error.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                errDlg = new CustomDialogRnfi(PayByCashOnBoarding.this, "Successfully onboarded", false, false);
                errDlg.show();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }
    }
    /**
     * Same request and error pattern as OnBoardTask, but it posts only the merchant ids, and on
     * success copies name and mobile number into the form. It shows no dialog on success.
     */
    public class EkycTask extends AsyncTask<PayByCashMerchantDetailsRequestModel, Object, String> {

        @Override
        public String doInBackground(PayByCashMerchantDetailsRequestModel... params) {
            String url = "";
            try {
                url = FingPayUtils.getEkycDetailsUrl();
                PayByCashMerchantDetailsRequestModel data = params[0];

                String strJson = "";

                if (Utils.isValidString(url) && data != null)
                    strJson = gson.toJson(data);

                if (Utils.isValidString(strJson)) {
                    Utils.logD(strJson);

                    InputStream inputStream = HttpRequest.postDataPayByCash(url, strJson, context);
                    if (inputStream != null) {
                        GeneralResponse response = Utils.parseResponse(inputStream, GeneralResponse.class);

                        if (response != null) {
                            Utils.logD(response.toString());
                            response.getStatusCode();
                            if (response.isStatus()) {
                                // Serialising getData back to JSON and parsing it again converts
                                // whatever object the generic response holds into the typed eKYC
                                // model.
                                if(response.getData()!=null){
                                    Gson gson = new Gson();
                                    String dataJson = gson.toJson(response.getData());
                                    final PayByCashGetMerchantEkycDataInfoModel eKycData = gson.fromJson(dataJson,PayByCashGetMerchantEkycDataInfoModel.class);
                                    // Views may only be touched on the UI thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            merchantName.setText(eKycData.getMerchantName());
                                            merchantMobileNumber.setText(eKycData.getMobileNumber());
                                        }
                                    });

                                }
                            } else {
                                // A failed status records the server message, and showErrorDialog
                                // displays it in onPostExecute.
                                Globals.lastErrMsg = response.getMessage();
                            }
                        } else {
                            if (Utils.isValidString(Globals.lastErrMsg))
                                ;
                            else
                                Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    }
                }

            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg))
                    Globals.lastErrMsg = e.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // On success it only removes the progress dialog; the form fields were already updated
            // from doInBackground.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // The shared message is reset before the request, as in OnBoardTask, so
            // showErrorDialog reports only this run's failure.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }
    }
}
