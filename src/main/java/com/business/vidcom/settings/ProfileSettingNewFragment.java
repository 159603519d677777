/*
 * Shows the signed-in user's profile from the stored login JSON and lets the user flip a two-state
 * in-process preference on the server, open bank, video and help screens, start re-KYC, or show a
 * QR code built from identity data and the current coordinates. onCreateView loads the profile,
 * starts fused location updates and wires the click listeners. The last known location lands in
 * the location field, and the QR button needs it before it builds the code. loadProfile,
 * toggleInProcess and updateToggleView share inProcess, which is copied into LoginModel after a
 * successful server change. onDestroyView removes the location updates that requestLocationUpdates
 * registered.
 */
package com.business.vidcom.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.R;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.business.fenverix.onBoarding.activities.Retailerform;
import com.business.vidcom.utils.AddressFetcherService;
import com.business.vidcom.utils.DeveloperModeActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient2;
import com.fenverix.ApiClient5;
import retrofit2.Response;
import com.fenverix.BankListFragment;
import com.fenverix.DeveloperModeUtils;
import com.fenverix.DialogHelper2;
import com.fenverix.DialogQrCodeBinding;
import com.fenverix.DialogUtils;
import com.fenverix.HelpSupportFragment;
import com.fenverix.HomeFragment;
import com.google.gson.JsonObject;
import com.fenverix.PrefsStore;
import com.fenverix.ProfileSettingNewBinding;
import com.fenverix.QrCodeGenerator;
import com.fenverix.VideoListFragment;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted in MainActivity's container; it reads and changes MainActivity's static binding,
 * so the toolbar and bottom chrome it shows depend on which screen last set them.
 */
public class ProfileSettingNewFragment extends Fragment {
    /**
     * Set in onCreateView; every method that touches the views needs onCreateView to have run
     * first.
     */
    public ProfileSettingNewBinding binding;
    public Animation animationIn, animationOut;
    /**
     * Filled by loadProfile from the login JSON, except inProcess, which comes from the LoginModel
     * singleton and is flipped between "0" and "1" by toggleInProcess.
     */
    public String userType, inProcess, phone, fullName, email, firmName, panNumber, vstsCode, verified,
            loginSession, username, userImage, address;
    public Context context;
    public Activity activity;
    public JSONObject loginJson;
    public QrCodeGenerator qrCodeGenerator;
    public AddressResultReceiver addressReceiver;
    /**
     * Intent extra keys under which startAddressService passes the receiver and the location to
     * AddressFetcherService, which must read the same keys.
     */
    public String receiverExtra = "RECEIVER", locationExtra = "LOCATION_DATA_EXTRA";
    public Location location;
    /**
     * Result code that AddressResultReceiver treats as success; any other code shows a toast.
     */
    public int resultCodeOk = 0;
    public String resultDataKey = "RESULT_DATA_KEY";
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    /**
     * Request code sent with the location permission request.
     */
    public int locationPermissionRequestCode = 1;
    /**
     * Replaced on every requestLocationUpdates call; onDestroyView uses it only when
     * locationCallback is set, which happens after the client is assigned.
     */
    public FusedLocationProviderClient locationClient;

    public ProfileSettingNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = ProfileSettingNewBinding.inflate(inflater, container, false);

        // context must be set before loadProfile, because updateToggleView, which loadProfile
        // calls, reads this field for colours.
        context = requireContext();
        activity = requireActivity();

        loadProfile(); // Get profile details

        // The profile is a top-level screen, so the logo and menu show and back is hidden;
        // showFragment reverses these when a child screen opens.
        MainActivity.binding.toolbarLogo.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.GONE);
        MainActivity.binding.toolbarMenu.setVisibility(View.VISIBLE);

        // Initialize view states
        binding.expandableContent.setVisibility(View.VISIBLE);
        // A rotation of 90 marks the expanded state and 0 the collapsed one; the arrow listener
        // keeps this pairing.
        binding.arrowIcon.setRotation(90);

        // Initialize animations
        animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        // The animations are loaded before setupClickListeners because the arrow listener starts
        // them.
        animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        // Starting updates here gives getLastLocation time to fill location before the QR button
        // is tapped.
        requestLocationUpdates();

        // Both letter URLs must be non-empty for the two buttons to show; if either one is empty,
        // both are hidden.
        if (!HomeFragment.bcLetter.equalsIgnoreCase("") && !HomeFragment.taxExemptionLetter.equalsIgnoreCase(""))
        {
            binding.llBcLetter.setVisibility(View.VISIBLE);
            binding.btnTaxLetter.setVisibility(View.VISIBLE);

            binding.llBcLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW hands the URL to whichever installed app handles it, such as a
                    // browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HomeFragment.bcLetter));
                    startActivity(intent);
                }
            });
            binding.btnTaxLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HomeFragment.taxExemptionLetter));
                    startActivity(intent);
                }
            });
        }
        else {
            binding.llBcLetter.setVisibility(View.GONE);
            binding.btnTaxLetter.setVisibility(View.GONE);
        }

        // Set up click listeners
        setupClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Child screens opened from this fragment set the flag to true; coming back here clears
        // it.
        MainActivity.isHomeScreen = false;
        // When developer mode is on, the screen goes to DeveloperModeActivity and the host
        // activity finishes.
        if (DeveloperModeUtils.isDeveloperModeEnabled(context, activity)) {
            startActivity(new Intent(context, DeveloperModeActivity.class));
            activity.finish();
        }
    }

    /**
     * Sends the opposite of the current in-process state to the server and updates the local copy
     * only after the server confirms; the progress dialog is dismissed on every path of the
     * callback.
     */
    public final void toggleInProcess() {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);

        // The current "0" requests "1"; any other value requests "0".
        String newStatus = inProcess.equalsIgnoreCase("0") ? "1" : "0";

        ApiClient2.getInstance().getApi()
                .changeDmtPreference("YOUR_API_KEY", MainActivity.loginSession, newStatus)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // String.valueOf turns the Gson body into JSON text so that
                                // org.json can parse it; a missing key throws JSONException and
                                // shows the generic error.
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                boolean isSuccess = obj.getBoolean("status");
                                int responseCode = obj.getInt("response");
                                String message = obj.getString("message");

                                // Success needs both response code 1 and status true; the new
                                // state is stored in LoginModel and in the field, then the toggle
                                // is redrawn before the early return, which skips the shared
                                // dismiss below.
                                if (responseCode == 1 && isSuccess) {
                                    progressDialog.dismiss();
                                    if (inProcess.equalsIgnoreCase("1")) {
                                        LoginModel.getInstance().setInProcess("0");
                                        inProcess = "0";
                                    } else {
                                        LoginModel.getInstance().setInProcess("1");
                                        inProcess = "1";
                                    }
                                    updateToggleView();
                                    return;
                                } else if (responseCode == 2001) {
                                    DialogHelper2.showLoginRedirectDialog(context, activity, message);
                                } else {
                                    DialogHelper2.showMessageDialog(activity, message);
                                }
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(activity);
                            }
                        } else {
                            // For an HTTP error, the status message from the response is shown.
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }

    public final void checkGeocoder() {
        // Without a platform geocoder backend, no address lookup starts; otherwise
        // AddressFetcherService receives the current location.
        if (!Geocoder.isPresent()) {
            Toast.makeText(context, "GeoCoder Not Found", Toast.LENGTH_SHORT).show();
        } else {
            startAddressService();
        }
    }

    /**
     * Reads the stored login JSON into the profile fields and fills the profile views; any
     * exception ends the method silently, which leaves later fields and views untouched.
     */
    public final void loadProfile() {
        try {
            // The literal string "null" is the default when nothing is stored, and that case opens
            // LoginActivity with CLEAR_TOP.
            String LOGIN = PrefsStore.getString2(requireContext(), "loginData", "null");

            if (LOGIN.equalsIgnoreCase("null")) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                loginJson = new JSONObject(LOGIN);
                // getString and getJSONObject throw when a key is missing, so one absent required
                // key skips every later assignment.
                JSONObject permissionObject = loginJson.getJSONObject("permission");

                userType = loginJson.getString("usertype");
                phone = loginJson.getString("phone");
                email = loginJson.getString("email");
                firmName = loginJson.getString("firmname");
                panNumber = loginJson.getString("pannumber");
                // optString returns an empty string when vstscode is absent, so the VSTS field may
                // show blank.
                vstsCode = permissionObject.optString("vstscode");
                inProcess = LoginModel.getInstance().getInProcess();
                verified = loginJson.getString("verified");
                // Called midway so that the toggle reflects inProcess as soon as it is read; it
                // needs binding and context, which are already set.
                updateToggleView();
                fullName = loginJson.getString("name");
                username = loginJson.getString("username");
                userImage = loginJson.optString("user_img");
                loginSession = loginJson.optString("loginsession");
            }

            // Usertype "5" is shown as "Retailer"; any other code is shown as its raw value.
            binding.tvRole.setText(userType.equalsIgnoreCase("5") ? "Retailer" : userType);
            binding.tvPhone.setText(phone);
            binding.tvEmail.setText(email);
            binding.tvFirmName.setText(firmName);
            binding.tvPan.setText(panNumber);
            binding.tvVsts.setText(vstsCode);
            binding.tvName.setText(fullName);
            binding.tvUsername.setText(username);
            // optString gives "" rather than null for an absent key, so the empty check covers a
            // missing image; Picasso loads the URL in the background into the view.
            if (userImage != null && !userImage.equalsIgnoreCase("")) {
                Picasso.get().
                        load(userImage).
                        into(binding.ivProfile);
            } else {
                binding.ivProfile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
            }

            // Verified "2" shows the re-KYC button in place of the QR button, so only one of the
            // two is ever visible.
            if (verified.equalsIgnoreCase("2")) {
                binding.reKycButton.setVisibility(View.VISIBLE);
                binding.qrButton.setVisibility(View.GONE);
            } else {
                binding.qrButton.setVisibility(View.VISIBLE);
                binding.reKycButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Wires the expand arrow, the three navigation buttons, the in-process toggle, the QR button
     * and the re-KYC button.
     */
    @SuppressLint("SetTextI18n")
    public final void setupClickListeners() {
        binding.arrowIcon.setOnClickListener(v -> {
            if (binding.expandableContent.getVisibility() == View.VISIBLE) {
                // Collapse all sections with animation
                binding.topSection.startAnimation(animationOut);
                // The three sections slide out while expandableContent stays visible; it is hidden
                // only in onAnimationEnd, so the animation can be seen.
                binding.middleSection.startAnimation(animationOut);
                binding.bottomSection.startAnimation(animationOut);
                binding.arrowIcon.setRotation(0);
                // The listener is attached to the shared animationOut object, so each collapse
                // replaces the earlier listener and also installs it before the animation ends.
                animationOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.expandableContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                // Expand all sections with animation
                binding.middleSection.startAnimation(animationIn);
                // On expand the content is made visible at once, so the slide-in animations play
                // over visible sections.
                binding.topSection.startAnimation(animationIn);
                binding.bottomSection.startAnimation(animationIn);
                binding.arrowIcon.setRotation(90);
                binding.expandableContent.setVisibility(View.VISIBLE);
            }
        });

        binding.bankDetailsButton.setOnClickListener(v -> {
            // Each navigation button sets the flag, builds an empty argument bundle and opens its
            // screen with the given toolbar title.
            MainActivity.isHomeScreen = true;
            Bundle args = new Bundle();
            Fragment fragment = new BankListFragment();
            showFragment(fragment, args, "Bank Details");
        });

        binding.videoButton.setOnClickListener(v -> {
            MainActivity.isHomeScreen = true;
            Bundle args = new Bundle();
            Fragment fragment = new VideoListFragment();
            showFragment(fragment, args, "Video");
        });

        binding.helpButton.setOnClickListener(v -> {
            MainActivity.isHomeScreen = true;
            Bundle args = new Bundle();
            Fragment fragment = new HelpSupportFragment();
            showFragment(fragment, args, "Help");
        });

        binding.toggleButton.setOnClickListener(v -> toggleInProcess());

        // The address lookup starts first in every case; the developer-mode check then wins, and
        // the QR dialog opens only when a location is known.
        binding.qrButton.setOnClickListener(v -> {
            checkGeocoder();
            if (DeveloperModeUtils.isDeveloperModeEnabled(context, activity)) {
                startActivity(new Intent(context, DeveloperModeActivity.class));
                activity.finish();
            } else if (location != null) {
                showQrDialog();
            } else {
                DialogHelper2.showMessageDialog(activity, "Please turn on GPS");
                // Asking for updates again also asks for permission again if it was not granted.
                requestLocationUpdates();
            }
        });

        binding.reKycButton.setOnClickListener(v -> checkReKyc());
    }

    /**
     * Asks the server whether the user may redo KYC; on a true status it opens Retailerform in
     * re-KYC mode with the user's phone and closes the host activity.
     */
    public final void checkReKyc() {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);

        // Sends the session and PAN that loadProfile read, together with MainActivity's static
        // user name.
        ApiClient5.getInstance().getApi()
                .reKycVerifyUser(loginSession, MainActivity.userName, panNumber)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                boolean isSuccess = obj.getBoolean("status");

                                if (isSuccess) {
                                    Intent intent = new Intent(context, Retailerform.class);
                                    intent.putExtra("isReKyc", true);
                                    intent.putExtra("mobile", phone);
                                    startActivity(intent);
                                    activity.finish();
                                } else {
                                    String message = obj.getString("message");
                                    DialogHelper2.showMessageDialog(activity, message);
                                }
                                progressDialog.dismiss();
                                return;

                            } catch (JSONException ignored) {
                            }
                        }
                        // Reached on an HTTP error or a JSON parse failure; both show the generic
                        // error dialog.
                        progressDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        DialogHelper2.showErrorDialog(activity);
                    }
                });
    }

    /**
     * Hides the main search bar, bottom navigation, menu, fab and logo, then shows the back button
     * and the given title for the child screen.
     */
    public final void showFragment(Fragment fragment, Bundle args, String title) {
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        MainActivity.binding.toolbarMenu.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        MainActivity.binding.fab.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(title);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        fragment.setArguments(args);
        // Show the fragment in the main container, on the back stack
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing the container and adding to the back stack lets Back return to this profile
        // screen.
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Moves the toggle card to one side of rootLayout and sets its colour and label from
     * inProcess.
     */
    public final void updateToggleView() {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current constraints keeps every other constraint in the layout and rewires
        // only the card and the text.
        constraintSet.clone(binding.rootLayout);

        // "0" puts the grey card at the start with "off" after it; any other value puts the
        // online-coloured card at the end with "on" before it.
        if (inProcess.equalsIgnoreCase("0")) {
            binding.toggleCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey));
            constraintSet.connect(binding.toggleCard.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(binding.toggleCard.getId(), ConstraintSet.END, binding.toggleText.getId(), ConstraintSet.START);
            constraintSet.connect(binding.toggleText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(binding.toggleText.getId(), ConstraintSet.START, binding.toggleCard.getId(), ConstraintSet.END);
            constraintSet.applyTo(binding.rootLayout);
            binding.toggleText.setText("off");
        } else {
            binding.toggleCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.online));
            constraintSet.connect(binding.toggleCard.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(binding.toggleCard.getId(), ConstraintSet.START, binding.toggleText.getId(), ConstraintSet.END);
            constraintSet.connect(binding.toggleText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(binding.toggleText.getId(), ConstraintSet.END, binding.toggleCard.getId(), ConstraintSet.START);
            constraintSet.applyTo(binding.rootLayout);
            binding.toggleText.setText("on");
        }
    }

    /**
     * Builds a QR image from identity and location data and shows it in a dialog that only its
     * close button can dismiss; the caller must ensure location is non-null.
     */
    public final void showQrDialog() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        // The QR side is three quarters of the smaller screen dimension; on 1080×2340, that gives
        // 1080*3/4 = 810 pixels, with the multiplication done before the integer division.
        smallerDimension = smallerDimension * 3 / 4;

        // Username, device id, SIM number, latitude, longitude, phone and usertype are joined with
        // "$" in that order.
        String data = username + "$" + LoginActivity.deviceId +
                "$" + LoginActivity.simNumber + "$" +
                location.getLatitude() + "$" +
                location.getLongitude() + "$" +
                phone + "$" +
                userType;

        String base64EncodedString;
        try {
            // Base64.DEFAULT breaks long output into lines and ends it with a newline, and these
            // characters become part of the encoded text.
            byte[] dataBytes = data.getBytes("UTF-8");
            base64EncodedString = Base64.encodeToString(dataBytes, Base64.DEFAULT);
        } catch (Exception e) {
            // getBytes with a charset name declares a checked exception, so it is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        qrCodeGenerator = new QrCodeGenerator(base64EncodedString, null, "TEXT_TYPE", smallerDimension);
        try {
            // If generate throws WriterException, the catch below ends the method and no dialog is
            // shown.
            Bitmap bitmap = qrCodeGenerator.generate();
            DialogQrCodeBinding dialogBinding = DialogQrCodeBinding.inflate(LayoutInflater.from(context));
            AlertDialog.Builder alertDbuilder = new AlertDialog.Builder(activity);
            alertDbuilder.setView(dialogBinding.getRoot());
            AlertDialog alertDialog = alertDbuilder.create();
            // A transparent window background lets the dialog layout's own shape show without the
            // default frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBinding.btnClose.setOnClickListener(v -> dismissDialog(alertDialog, v));
            dialogBinding.ivQrCode.setImageBitmap(bitmap);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (WriterException e) {
        }
    }

    /**
     * Matches the close button's click handler and dismisses the given dialog.
     */
    public static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Starts AddressFetcherService with a new receiver and the current location; the result
     * arrives later in AddressResultReceiver.
     */
    public final void startAddressService() {
        Intent intent = new Intent(context, AddressFetcherService.class);
        // A Handler created on the main thread makes onReceiveResult run on the main thread.
        addressReceiver = new AddressResultReceiver(new Handler());
        intent.putExtra(receiverExtra, addressReceiver);
        intent.putExtra(locationExtra, location);
        context.startService(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The updates that this view's requestLocationUpdates started end with it.
        if (locationCallback != null) {
            // Stops the updates so that the callback no longer runs after the view is gone.
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Get Location Updates on Location Change
     */
    public final void requestLocationUpdates() {
        // Create a LocationProvider object using Fused Location Provider Client
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // The callback of an earlier call stops before a new one is registered.
        if (locationCallback != null) {
            // Removing the earlier callback keeps repeated calls, such as those from the QR
            // button, from stacking registrations.
            locationClient.removeLocationUpdates(locationCallback);
        }
        // Create the request and set its priority.
        locationRequest = LocationRequest.create();
        // High accuracy with a 5000 ms interval asks for frequent GPS-grade fixes while the
        // updates are active.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); // Very accurate
        locationRequest.setInterval(5000); // 5 seconds

        // Create a location callback to handle the location update.
        locationCallback = new LocationCallback() {

            // The callback only logs; the location field is filled by the getLastLocation listener
            // below, not by these updates.
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                String locationAvailabilityStatus = locationAvailability.
                        isLocationAvailable() ? "Location is available" : "Location is unavailable";
                Log.i("TAG", locationAvailabilityStatus);
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.i("TAG", "Location result is available");
            }
        };
        //  Check location permission then request for location update
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // Updates need both fine and coarse location granted, and the main looper delivers
            // them on the main thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, context.getMainLooper());
            locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with null when no fix is cached, which leaves
                    // location null, so the QR button then asks the user to turn on GPS.
                    ProfileSettingNewFragment.this.location = location;
                }
            });

            // This is a second getLastLocation task, used only to log its failure.
            locationClient.getLastLocation().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Failed to get location.
                    Log.i("tag", e.getMessage());
                }
            });
        } else {
            // A permission refused before gets a note first, then is asked for again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(context, "Permission required", Toast.LENGTH_SHORT).show();
            }
            // Request permission.
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    locationPermissionRequestCode);
        }
    }

    /**
     * AddressResultReceiver receives the result from the AddressFetcherService.
     * onReceiveResult() is called when the AddressFetcherService finishes; on success
     * the bundle holds the address as a string.
     */
    public class AddressResultReceiver extends ResultReceiver {
        /**
         * Receives the address lookup result from AddressFetcherService on the handler's thread.
         */
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle bundle) {
            // On success the address string is read from the bundle under resultDataKey into the
            // fragment's address field; any other code shows a toast.
            if (resultCode == resultCodeOk) {
                address = bundle.getString(resultDataKey);
            } else {
                Toast.makeText(context, "Not able to get address", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
