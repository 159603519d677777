/*
 * Runs the outlet-address step of onboarding. It collects two geotagged shop photos, a geocoded
 * address, and a pincode with its city, state and locality, then posts them as business details.
 * Tapping either image starts AddressFetcherService and opens the camera. The captured photo is
 * rotated, watermarked with currentLocation, saved as a JPEG and uploaded, and the returned file
 * name fills shopInsideIMG or shopOutsideIMG. The receiver's pincode feeds fetchAddressByPincode,
 * which fills the state, city and locality inputs. Submit checks those values in order, sends them
 * through submitOutlet, and on success leaves routing to OnboardingRouter.
 */
package com.business.vidcom.onBoarding.fragment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.business.fenverix.onBoarding.activities.KycModeActivity;
import com.business.fenverix.onBoarding.activities.Retailerform;
import com.business.vidcom.utils.AddressFetcherService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.business.vidcom.R;
import com.google.gson.JsonObject;
import retrofit2.Response;
import com.fenverix.AddressDialogBinding;
import com.bumptech.glide.RequestBuilder;
import androidx.core.app.ActivityCompat;
import retrofit2.Callback;
import com.fenverix.BMTools;
import com.fenverix.OutletInfo;
import androidx.core.content.ContextCompat;
import com.fenverix.DialogUtils;
import com.fenverix.OnboardingRouter;
import com.fenverix.DialogHelper2;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.gms.tasks.OnFailureListener;
import androidx.activity.result.ActivityResultLauncher;
import retrofit2.Call;
import com.fenverix.ApiClient2;
import com.fenverix.ApiClient5;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page state lives in public fields that the callbacks, the address receiver and
 * ManualPincodeWatcher read and write directly, for as long as this fragment instance lives.
 */
public class OutletFragment extends Fragment {

    public LinearLayout Submit, Previous;
    public Activity activity;
    public Context context;

    public ScrollView scrollView;

    /**
     * retailerCode is copied from OnboardingRouter.customerName in onCreateView, and the rest are
     * set by populateAddressFields. landmark starts as an empty string, so submitOutlet sends ""
     * if residential details were never loaded.
     */
    public String retailerCode, address, landmark = "", pincode, district, city, state;

    /**
     * Gets the geocoding result from AddressFetcherService on the Handler created in
     * startAddressService, so its callback runs on that handler's thread.
     */
    public class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Only SUCCESS_CODE counts as success. The address comes under RESULT_DATA_KEY and the
            // pincode under the literal key "pincode", and that pincode goes straight to
            // fetchAddressByPincode, so city, state and locality refresh after every photo tap
            // that geocodes.
            if (resultCode == SUCCESS_CODE) {
                fullAddress = resultData.getString(RESULT_DATA_KEY);
                enteredPincode = resultData.getString("pincode");
                fetchAddressByPincode(enteredPincode);
            } else {
                Toast.makeText(context, "Not able to get address", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the processed JPEG from the last capture. uploadShopImage reads it, so the camera
     * callback writes it before calling that method.
     */
    public File f;
    public ImageView shopInside, shopOutside;
    /**
     * Pincode, state, city and locality inputs that Submit validates. fetchAddressByPincode fills
     * them and hides the pincode input when a lookup succeeds.
     */
    public EditText shopDetails, pincodeEditText, stateEditText, cityEditText, lcalityEditText;


    public int REQUEST_LOCATION_CODE = 1;
    /**
     * PERMISSION_LOCATION_REQUEST_CODE (2) tags the location permission request made in
     * startLocationUpdates.
     */
    public int PERMISSION_LOCATION_REQUEST_CODE = 2;
    public int PICK_IMAGE_REQUEST = 3;

    public FusedLocationProviderClient client;
    public Location currentLocation;
    public AddressResultReceiver addressResultReceiver;

    /**
     * Keys under which startAddressService puts the receiver and currentLocation into the service
     * intent.
     */
    public String RECEIVER = "RECEIVER";
    public String LOCATION_DATA_EXTRA = "LOCATION_DATA_EXTRA";
    /**
     * AddressResultReceiver tests only SUCCESS_CODE (0), so any other result code, FAILURE_CODE
     * included, takes the failure toast.
     */
    public int SUCCESS_CODE = 0;
    public int FAILURE_CODE = 1;
    public LocationRequest mLocationRequest;
    public LocationCallback mLocationCallback;

    public String RESULT_DATA_KEY = "RESULT_DATA_KEY";
    /**
     * Both start empty. Submit reads an empty fullAddress as no geocoded address yet and an empty
     * enteredPincode as a missing pincode. enteredPincode is set by the receiver or by typing six
     * characters into pincodeEditText.
     */
    public String fullAddress = "", enteredPincode = "";

    /**
     * Set by the image tapped before the camera opens. uploadShopImage reads it to choose the form
     * value, the JSON key, the ImageView and the file-name field.
     */
    public boolean isShopInside;

    /**
     * Path of the temp file that createImageFile makes for the camera to write into; the capture
     * callback reads the photo back from it.
     */
    public String photoPath;
    public ActivityResultLauncher<Intent> cameraLauncher;
    public final ActivityResultLauncher<String> permissionLauncher;

    {
        // Both launchers are registered in the instance initializer, so registration happens while
        // the fragment is constructed, before it is created, as the Activity Result API requires.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK is handled; a cancelled capture changes nothing and leaves
                    // the temp file from createImageFile where it was.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Image captured successfully
                        try {
                            // The camera wrote the full-size photo to photoPath, and reading it
                            // back through a file Uri gives the bytes to decode.
                            Uri outputUri = Uri.fromFile(new File(photoPath));

                            // Each capture gets a new output file named slip plus the current
                            // millisecond count, in the app's external Pictures directory.
                            String newName = "slip" + System.currentTimeMillis() + ".jpeg";
                            f = new File(requireContext().getExternalFilesDir(
                                    Environment.DIRECTORY_PICTURES), newName);

                            Bitmap DEF_BITMAP;
                            try (InputStream in = requireContext().getContentResolver().openInputStream(outputUri)) {
                                DEF_BITMAP = BitmapFactory.decodeStream(in);
                            }
                            // Orientation is corrected first so the watermark is drawn on the
                            // upright image; latitude and longitude are passed as plain strings.
                            Bitmap rotated = BMTools.correctOrientation(context, DEF_BITMAP, outputUri);
                            Bitmap watermarkedBitmap = BMTools.addLocationWatermark(rotated,
                                    currentLocation.getLatitude() + "", currentLocation.getLongitude() + "");

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                            // JPEG quality 50 keeps the upload small. The bytes are fully written
                            // and the stream closed before uploadShopImage reads f.
                            watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bytes.toByteArray());
                            fos.flush();
                            fos.close();
                            bytes.close();
                            uploadShopImage();
                        } catch (Exception e) {
                            // Any failure in this block, such as no location yet, shows the error
                            // dialog. No upload happens and the image slot keeps its earlier value.
                            e.printStackTrace();
                            DialogHelper2.showErrorDialog(getActivity());
                        }
                    }
                });
        // A granted permission opens the camera at once. A refusal asks again through the
        // fragment's requestPermissions with request code 5.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        launchCamera();
                    } else {
                       requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                    }
                });
    }


    /**
     * Residential-address inputs: filled from OnboardingRouter.residentialDetails when the
     * checkbox is checked, and cleared for manual entry when it is unchecked.
     */
    public EditText addressGot, landNearMark, PincodeGot, StateGot, CityGOt, DistrictGot;

    public CheckBox manualAdressCheckaBox;

    /**
     * Kept so the current watcher can be removed before a new one is added, which stops watchers
     * piling up on PincodeGot.
     */
    private TextWatcher manualPincodeWatcher;


    /**
     * 0 while the checkbox shows the stored residential address, 1 after unchecking for manual
     * entry. ManualPincodeWatcher looks up city and state only when this is 1.
     */
    public int addressStatus = 0;

    /**
     * The layout has two address groups: the residential inputs used with the checkbox, and the
     * pincode, state, city and locality inputs that Submit validates and submitOutlet sends.
     */
    private void bindviews(View view) {
        Submit = view.findViewById(R.id.submit);
        Previous = view.findViewById(R.id.back);
        addressGot = view.findViewById(R.id.address);
        landNearMark = view.findViewById(R.id.landmark);
        PincodeGot = view.findViewById(R.id.pincode);
        DistrictGot = view.findViewById(R.id.District);
        CityGOt = view.findViewById(R.id.City);
        StateGot = view.findViewById(R.id.state);

        manualAdressCheckaBox = view.findViewById(R.id.checkbox);
        scrollView = view.findViewById(R.id.scrollable);

        shopInside = view.findViewById(R.id.imageView7);
        shopOutside = view.findViewById(R.id.imageView8);

        shopDetails = view.findViewById(R.id.shopname);

        pincodeEditText = view.findViewById(R.id.pincode_edittext);
        stateEditText = view.findViewById(R.id.statecity);
        cityEditText = view.findViewById(R.id.city);
        lcalityEditText = view.findViewById(R.id.locality);


    }

    /**
     * The two IMG fields hold server file names returned by uploadShopImage, and Submit needs both
     * to be non-empty. cityInside, stateName and localityOutside are set by fetchAddressByPincode
     * and read again from the inputs on each Submit tap.
     */
    public String shopInsideIMG = "", shopOutsideIMG = "";
    public String cityInside = "", stateName = "", localityOutside = "";

    /**
     * context and activity are cached first because every later step uses them. Then listeners are
     * wired, stage remarks shown, outlet type and id copied, location updates started and
     * permissions checked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_layout, container, false);
        context = requireContext();
        activity = requireActivity();
        // View initialization
        bindviews(view);
        retailerCode = OnboardingRouter.customerName;

        // Check images and address fields before the outlet is submitted
        Submit.setOnClickListener(v -> {
            // The inputs are read again on each tap, so text the user edits replaces values that
            // fetchAddressByPincode stored.
            stateName = stateEditText.getText().toString().trim();
            cityInside = cityEditText.getText().toString().trim();
            localityOutside = lcalityEditText.getText().toString().trim();

            // Checks run in order and stop at the first failure. For example, with both images
            // uploaded and an address present but no pincode, the pincode input is shown, focused
            // and marked, and nothing is sent.
            if (shopInsideIMG.equalsIgnoreCase("") || shopOutsideIMG.equalsIgnoreCase("")) {
                showSnackbar("Please upload images");
            } else if (fullAddress.equalsIgnoreCase("")) {
                showSnackbar("Please turn on GPS and upload Shop Inside Image Again");
            } else if (enteredPincode.equalsIgnoreCase("")) {
                pincodeEditText.setVisibility(View.VISIBLE);
                pincodeEditText.requestFocus();
                pincodeEditText.setError("Require");
            } else if (cityInside.equalsIgnoreCase("")) {
                cityEditText.setVisibility(View.VISIBLE);
                cityEditText.requestFocus();
                cityEditText.setError("Require");
            } else if (stateName.equalsIgnoreCase("")) {
                stateEditText.setVisibility(View.VISIBLE);
                stateEditText.requestFocus();
                stateEditText.setError("Require");
            } else if (localityOutside.equalsIgnoreCase("")) {
                lcalityEditText.setVisibility(View.VISIBLE);
                lcalityEditText.requestFocus();
                lcalityEditText.setError("Require");
            } else if (shopDetails.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(shopDetails.getText().toString().trim())) {
                    submitOutlet();
                } else {
                    shopDetails.setError("Required");
                }
            } else {
                showAddressDialog();
            }
        });


        // Typing exactly six characters looks up state, city and locality and records the pincode.
        // Other lengths leave enteredPincode unchanged, so an earlier value can remain.
        pincodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    fetchAddressByPincode(s.toString());
                    enteredPincode = s.toString();
                }
            }
        });

        // Steps the host ViewPager back one page with animation; on the first page it does
        // nothing.
        Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go back one page
                if (KycModeActivity.viewPager.getCurrentItem() != 0) {
                    KycModeActivity.viewPager.setCurrentItem(KycModeActivity.viewPager.getCurrentItem() - 1, true);
                }
            }
        });

        // Checking restores the stored residential address. Unchecking clears all six inputs and
        // switches to manual entry, where a six-character pincode triggers fetchCityState.
        // Clearing PincodeGot gives length 0, which no watcher acts on.
        manualAdressCheckaBox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                addressStatus = 0;
                populateAddressFields();
            } else {
                addressStatus = 1;
                addressGot.setText("");
                landNearMark.setText("");
                PincodeGot.setText("");
                 DistrictGot.setText("");
                 CityGOt.setText("");
                StateGot.setText("");
                // Each uncheck replaces the watcher on PincodeGot.
                PincodeGot.removeTextChangedListener(manualPincodeWatcher);
                // Inside a lambda, this is the fragment itself, which is what the watcher's
                // constructor takes.
                manualPincodeWatcher = new ManualPincodeWatcher(this);
                PincodeGot.addTextChangedListener(manualPincodeWatcher);
            }
        }));


        // Remarks for stage_9 come from OnboardingRouter.kycRemarks as JSON. Missing or malformed
        // JSON is caught and only logged, and the remarks view keeps its layout default.
        try {
            JSONObject object = new JSONObject(OnboardingRouter.kycRemarks);
            JSONArray jsonArray = object.getJSONArray("stage_9");
            TextView text = (TextView) view.findViewById(R.id.remarks);

            // An empty stage_9 array hides the view; otherwise each entry's remarks text is
            // appended followed by a newline, and the view is shown.
            if (jsonArray.length() == 0) {
                text.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    text.append(jsonObject2.getString("remarks") + "\n");
                }
                text.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The values are copied once here from OutletInfo, so a later reassignment there is not
        // seen by submitOutlet.
        outletType = OutletInfo.outletType;

        outletId = OutletInfo.outletId;


        // Location updates start before any photo can be taken, so currentLocation can be set by
        // the time the capture callback, uploadShopImage and submitOutlet read it.
        startLocationUpdates();
        setClickListeners();
        checkAndRequestPermissions();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the update request made in startLocationUpdates, so the callback stops writing
        // currentLocation once the view is gone.
        if (client != null && mLocationCallback != null) {
            client.removeLocationUpdates(mLocationCallback);
        }
    }


    /**
     * Reads six keys from OnboardingRouter.residentialDetails. getString throws on the first
     * missing key: fields read before it are updated, later ones and all six inputs are not, and
     * the error is only logged.
     */
    public final void populateAddressFields() {
        try {
            JSONObject address_got = OnboardingRouter.residentialDetails;
             address = address_got.getString("address");
            landmark = address_got.getString("landmark");
            pincode = address_got.getString("pincode");
             district = address_got.getString("district");
             city = address_got.getString("city");
             state = address_got.getString("state");

            addressGot.setText(address);
            landNearMark.setText(landmark);
            PincodeGot.setText(pincode);
            DistrictGot.setText(district);
            CityGOt.setText(city);
            StateGot.setText(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from ManualPincodeWatcher. Shows a non-cancellable progress dialog, asks the pincode
     * API for city and state, and writes them into CityGOt and StateGot.
     */
    public final void fetchCityState(String Pincodegot) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading please wait...");
        progressDialog.setCancelable(false);

        progressDialog.show();
        // The call runs asynchronously, and on Android Retrofit delivers onResponse and onFailure
        // on the main thread, so the views are set directly.
        ApiClient5.getInstance().getApi().fetchPincodes(Pincodegot).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        // The Gson body is turned into org.json through its string form. result is
                        // read as a string and parsed again, so it may hold either a JSON object
                        // or its string form.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = "";
                        boolean status = jsonObject.getBoolean("status");
                        message = jsonObject.getString("message");
                        if (status) {
                            String result2 = jsonObject.getString("result");
                            JSONObject jsonObject2 = new JSONObject(result2);
                            String city = jsonObject2.getString("city");
                            String state = jsonObject2.getString("state");

                            CityGOt.setText(city);
                            StateGot.setText(state);

                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            showSnackbar(message);

                        }

                    } else {
                        progressDialog.dismiss();
                        // errorBody().string() reads the raw error text for the snackbar; an
                        // IOException there falls into the catch below.
                        showSnackbar(response.errorBody().string());



                    }
                } catch (Exception exception) {
                    progressDialog.dismiss();
                    showSnackbar(exception + "");

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only closes the dialog: no message is shown and CityGOt and
                // StateGot stay unchanged.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Shows fullAddress for confirmation in a dialog that cannot be cancelled. One button sends at
     * once; the other reveals shopDetails so that the next Submit tap requires that text.
     */
    public final void showAddressDialog() {
        // Inflate the AddressDialogLayout
        AddressDialogBinding binding = AddressDialogBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(binding.getRoot());

        AlertDialog alertDialog = builder.create();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set address text
        binding.addressText.setText(fullAddress);

        // Button actions
        binding.extraDetailButton.setOnClickListener(v -> {
            shopDetails.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });

        // Submitting from here skips the extra-detail check and sends whatever shopDetails holds,
        // normally empty while it is hidden.
        binding.submitButton.setOnClickListener(v -> {
            submitOutlet();
            alertDialog.dismiss();
        });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * Anchored to the scroll view. Joining with "" turns a null message into the text "null"
     * rather than passing null to Snackbar.
     */
    public final void showSnackbar(String message) {
        com.google.android.material.snackbar.Snackbar
                .make(scrollView, "" + message,
                        com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Puts currentLocation into the intent as it is at tap time, so the extra is null if no fix
     * has arrived. A new receiver is made for each call.
     */
    public final void startAddressService() {
        Intent intent = new Intent(context, AddressFetcherService.class);
        // The no-argument Handler binds to the calling thread's looper, here the main thread,
        // because the call comes from a click, so onReceiveResult can touch views.
        addressResultReceiver = new AddressResultReceiver(new Handler());
        intent.putExtra(RECEIVER, addressResultReceiver);
        intent.putExtra(LOCATION_DATA_EXTRA, currentLocation);
        context.startService(intent);
    }

    /**
     * With both location permissions held, requests high-accuracy fixes every 5000 ms (5 s) on the
     * main looper. Otherwise it only asks for the permissions, and updates start only when this
     * method runs again with them granted.
     */
    public final void startLocationUpdates() {
        client = LocationServices.getFusedLocationProviderClient(context);


        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000);

        // This callback logs availability and keeps currentLocation updated from each result, as
        // does the last-location listener below.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                if (locationAvailability.isLocationAvailable()) {
                    Log.i("TAG", "Location is available");
                } else {
                    Log.i("TAG", "Location is unavailable");
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.i("TAG", "Location result is available");
                // Null results are skipped so an earlier fix is not lost.
                if (locationResult.getLastLocation() != null) {
                    currentLocation = locationResult.getLastLocation();
                }
            }
        };


        // Both fine and coarse must be granted; holding only one of them takes the request path.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            client.requestLocationUpdates(mLocationRequest, mLocationCallback, context.getMainLooper());
            // The last known fix fills currentLocation right away instead of waiting for the first
            // update. The platform may return null here, and this listener assigns it as it is.
            client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(Location location) {
                    currentLocation = location;
                }
            });

            // A separate getLastLocation call carries the failure listener, which only logs the
            // message.
            client.getLastLocation().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i("tag", e.getMessage());
                }
            });

        } else {
            // A permission refused before gets a note first, then is asked for again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(context, "Permission required", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}
                    , PERMISSION_LOCATION_REQUEST_CODE);
        }

    }

    /**
     * Posts all collected outlet details. On a true status it hands off to saveOutletCode;
     * otherwise, or on an HTTP error, exception or failure, it shows a message and the page stays
     * as it is.
     */
    public final void submitOutlet() {

        // A non-cancellable loading dialog blocks further taps until a response or failure closes
        // it.
        final android.app.AlertDialog progressDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_dialog3, null);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setView(view);
        progressDialog.setCancelable(false);

        progressDialog.show();


        final String mobile = OnboardingRouter.mobileNumber;
        final String agentId = OnboardingRouter.agentToken;

        String extraDetail = shopDetails.getText().toString().trim();

        // Coordinates go as one "lat,lng" string, e.g. latitude 12.97 and longitude 77.59 give
        // "12.97,77.59", together with the device id and name from Retailerform.
        ApiClient5.getInstance().getApi().addBusinessDetails(agentId, mobile, retailerCode, outletType
                , fullAddress, landmark, enteredPincode
                , localityOutside, cityInside, stateName, outletId
                , currentLocation.getLatitude() + "," + currentLocation.getLongitude(), extraDetail, Retailerform.deviceId,
                Retailerform.getDeviceName()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                        String message = "";
                        boolean status = jsonObject.getBoolean("status");
                        message = jsonObject.getString("message");
                        // The dialog is dismissed and the server message shown before status is
                        // checked, so both outcomes show the message.
                        progressDialog.dismiss();
                        showSnackbar(message);
                        if (status) {

                            saveOutletCode();
                        } else {
                            progressDialog.dismiss();
                            showSnackbar("" + message);
                        }
                    } else {
                        progressDialog.dismiss();
                        showSnackbar(response.errorBody().string());
                    }
                } catch (Exception exception) {
                    progressDialog.dismiss();
                    showSnackbar(exception.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures show the throwable's message, and nothing is saved, so the user
                // can tap Submit again.
                progressDialog.dismiss();
                showSnackbar(t.getMessage());
            }
        });

    }

    /**
     * Where to go after a successful submit is decided by OnboardingRouter from the stored mobile
     * number.
     */
    public final void saveOutletCode() {
        OnboardingRouter.validateNumberAndRoute(getActivity(), OnboardingRouter.mobileNumber);
    }

    /**
     * Copied from OutletInfo in onCreateView and sent unchanged by submitOutlet.
     */
    public String outletType, outletId;


    /**
     * Uploads f as a multipart image with text parts for the mobile number, agent token, image
     * type and coordinates. The stored file name the server returns is kept and loaded into the
     * matching ImageView.
     */
    public final void uploadShopImage() {

        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);
        // Decides both the form value sent and the result key read back: shop_inside or
        // shop_outside.
        String imageType = isShopInside ? "shop_inside" : "shop_outside";
        // The 14-digit yyyyMMddHHmmss stamp is put before f's name to form the uploaded file name.
        String currentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        RequestBody file = RequestBody.create(MediaType.parse("image/*"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", currentTime + f.getName(), file);
        // Carries the coordinates as "lat,lng" text, the same format submitOutlet sends.
        RequestBody aadharNo = RequestBody.create(MediaType.parse("text/plain"), currentLocation.getLatitude() + "," + currentLocation.getLongitude());
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), imageType);
        RequestBody anotherStringValue = RequestBody.create(MediaType.parse("text/plain"), OnboardingRouter.mobileNumber);
        RequestBody agentId = RequestBody.create(MediaType.parse("text/plain"), OnboardingRouter.agentToken);

        // Arguments go in the order mobile, agent token, image type, coordinates, file part.
        ApiClient5.getInstance().getApi().uploadBusinessDoc(anotherStringValue, agentId, name, aadharNo, body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean status = jsonObject.getBoolean("status");
                        RequestBuilder<Drawable> rb;
                        // On a false status the server message is shown in a dialog, and the image
                        // slot and its file name keep their earlier values.
                        if (status) {

                            JSONObject jsonObject1 = jsonObject.getJSONObject("result");

                            if (isShopInside) {

                                shopInsideIMG = jsonObject1.getString("shop_inside");
                                // The display URL is the base URL plus getPhoto with the returned
                                // file name, passed through ApiClient2.serverUrl before Glide
                                // loads it into the view.
                                String url = ApiClient2.serverUrl(ApiClient5.BASE_URL + "getPhoto?filename=" + shopInsideIMG);
                                 rb = Glide.with(shopInside).load(url);
                                rb.into(shopInside);
                            } else {

                                shopOutsideIMG = jsonObject1.getString("shop_outside");
                                String url = ApiClient2.serverUrl(ApiClient5.BASE_URL + "getPhoto?filename=" + shopOutsideIMG);

                                   rb = Glide.with(shopOutside).load(url);
                                rb.into(shopOutside);

                            }
                        } else {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                        }

                        // Dismissed after both status branches, and on each error path below, so
                        // the dialog never stays up after a reply.
                        progressDialog.dismiss();
                    } else {

                        DialogHelper2.showErrorDialog(getActivity());
                        progressDialog.dismiss();
                    }
                } catch (JSONException exception) {
                    DialogHelper2.showErrorDialog(getActivity());
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Requests permissions only when every one of the six checked permissions is denied; if any
     * one is granted, nothing is asked. It returns true in every case.
     */
    public boolean checkAndRequestPermissions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.CAMERA},
                    10);
        }
        return true;
    }

    // Setup click listeners for image capture

    public final void setClickListeners() {
        // The inside photo is allowed only when the device language is English. Geocoding starts
        // before the camera opens so the address can arrive while the photo is taken.
        shopInside.setOnClickListener(view -> {
            // Start address fetching and check permissions
            String language = Locale.getDefault().getLanguage();
            if(language.equalsIgnoreCase("en")) {
                startLocationFetch();

                isShopInside = true;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA);
                }
            }else{

                // Instead of the camera, a message dialog is shown.
                android.app.AlertDialog  alertDialog = DialogHelper2.showMessageDialog(activity
                        ,"Your default phone language is not in English. Please change it to english and then try again.\n\u0906\u092a\u0915\u0940 \u0921\u093f\u092b\u093c\u0949\u0932\u094d\u091f \u092b\u093c\u094b\u0928 \u092d\u093e\u0937\u093e \u0905\u0902\u0917\u094d\u0930\u0947\u091c\u093c\u0940 \u092e\u0947\u0902 \u0928\u0939\u0940\u0902 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u0907\u0938\u0947 \u0905\u0902\u0917\u094d\u0930\u0947\u091c\u0940 \u092e\u0947\u0902 \u092c\u0926\u0932\u0947\u0902 \u0914\u0930 \u092b\u093f\u0930 \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902\u0964");

                // The dialog's btncancel view gets a new click action: it dismisses the dialog and
                // opens the system language settings.
                TextView textView = alertDialog.findViewById(R.id.btncancel);
                textView.setOnClickListener((v)->{
                    alertDialog.dismiss();
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    startActivity(settingsIntent);
                });

            }
        });

        // No language check applies to the outside photo, unlike the inside one; the other steps
        // are the same.
        shopOutside.setOnClickListener(view -> {
            startLocationFetch();

            isShopInside = false;

            // Directly launch the camera
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * Creates the target file first, then passes its FileProvider Uri as EXTRA_OUTPUT so the
     * camera writes the full-size photo there. The authority string must match a provider declared
     * in the manifest.
     */
    public final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null file means createImageFile threw, so the camera is not started and only the stack
        // trace is logged.
        if (photoFile != null) {
            Uri photoUri = FileProvider.getUriForFile(requireContext(),
                    "com.business.vidcom.rabbit_dynamic.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraLauncher.launch(intent);
        }
    }
    /**
     * createTempFile puts a random part between the prefix and ".jpg", so taps within the same
     * second still get separate files. The path is stored in photoPath for the capture callback.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        photoPath = image.getAbsolutePath();
        return image;
    }


    public final void startLocationFetch() {
        // Geocoder.isPresent reports whether a geocoding backend exists. Without one a toast is
        // shown and no address is fetched, so fullAddress keeps its earlier value.
        if (!Geocoder.isPresent()) {
            Toast.makeText(context, "GeoCoder Not Found", Toast.LENGTH_SHORT).show();
        } else {
            startAddressService();
        }
    }


    /**
     * Looks up state, city and locality for a pincode. The same dialog is dismissed on every path,
     * and any error shows the error dialog.
     */
    public final void fetchAddressByPincode(String pincode) {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);
        ApiClient5.getInstance().getApi().fetchPincodeDetails(pincode).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // Success is the string "200" in the code field, not the HTTP status; any
                        // other code shows the server's message instead.
                        String statuscode = jsonObject.getString("code");
                        if (statuscode.equalsIgnoreCase("200")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                            stateName = jsonObject1.getString("state");
                            cityInside = jsonObject1.getString("city");
                            localityOutside = jsonObject1.getString("locality");
                            // After a lookup succeeds the pincode input is hidden, because
                            // enteredPincode now holds a value.
                            pincodeEditText.setVisibility(View.GONE);

                            // Each value is written to its input only when it is neither empty nor
                            // the text "null". The stored fields still keep the raw value until
                            // Submit reads the inputs again.
                            if (!stateName.equalsIgnoreCase("null") && !stateName.equalsIgnoreCase("")) {
                                stateEditText.setText(stateName);
                            }
                            if (!cityInside.equalsIgnoreCase("null") && !cityInside.equalsIgnoreCase("")) {
                                cityEditText.setText(cityInside);
                            }
                            if (!localityOutside.equalsIgnoreCase("null") && !localityOutside.equalsIgnoreCase("")) {
                                lcalityEditText.setText(localityOutside);
                            }

                        } else {
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    DialogHelper2.showErrorDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);

            }
        });
    }


}
