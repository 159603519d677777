/*
 * Signs the agent in with username and password and gathers the device facts that later requests
 * send. onCreate reads the app version, Android id, SIM line number and last known location into
 * static fields before wiring the buttons, so they are in place for the login call and for screens
 * such as MainActivity that read them. onClick checks the fields and calls login, which posts the
 * credentials with the SIM number and coordinates. An accepted reply stores the server's token,
 * URLs and key pair in PrefsStore and opens LoginOtpPasswordActivity. The forgot-password text
 * opens ForgetPassword instead.
 */
package com.business.vidcom.authentication;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.business.fenverix.authentication.ForgetPassword;
import com.fenverix.ActivityLoginBinding;
import com.fenverix.ApiClient2;
import com.fenverix.DialogHelper2;
import com.fenverix.DialogUtils;
import com.fenverix.PrefsStore;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with username and password. It also holds, for the screens after it, the device facts
 * that every server call sends: location, SIM number, app version, device name and id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The coordinates stay "0.0" until a location has been read, and they are kept and sent as
     * text.
     */
    public static String latitude = "0.0";
    public static String longitude = "0.0";
    /**
     * Stays empty when phone-state permission is missing or the line number comes back null.
     */
    public static String simNumber = "";
    public static String appVersion = "";
    /**
     * The Android id. It is a field, not a static getDeviceId(): Context.getDeviceId() exists
     * since API 34 and a static method cannot hide it.
     */
    public static String deviceId = "";

    public ActivityLoginBinding binding;

    /**
     * Manufacturer and model joined by one space; a manufacturer "Acme" with model "X1" gives
     * "Acme X1".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before the version label is set, because the label reads appVersion; if the
        // lookup fails, the label shows the previous value, which is empty on a first launch.
        readDeviceDetails();
        binding.versionText.setText("(Version " + appVersion + ")");
        binding.loginButton.setOnClickListener(this);
        binding.forgotPasswordText.setOnClickListener(this);
    }

    /**
     * Fills the static device facts. A fact that the device does not give (no permission, no
     * fix yet) keeps its previous value.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public final void readDeviceDetails() {
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read with no permission check, so it is refreshed on every creation.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // getLine1Number is only tried with phone-state permission granted, and the catch keeps a
        // SecurityException from ending the method before the location step.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String number = telephonyManager.getLine1Number();
                if (number != null) {
                    simNumber = number;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A GPS fix is preferred and the network provider is the fallback; with neither, the
            // previous coordinates stay.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so the clicked view is told apart by identity.
        if (v == binding.loginButton) {
            String username = binding.usernameInput.getText().toString().trim();
            String password = binding.passwordInput.getText().toString().trim();
            // One problem is reported per click, the first empty field in screen order.
            if (username.isEmpty()) {
                binding.usernameInput.setError("Enter Username");
                binding.usernameInput.requestFocus();
            } else if (password.isEmpty()) {
                binding.passwordInput.setError("Enter Password");
                binding.passwordInput.requestFocus();
            } else {
                login(username, password);
            }
        } else if (v == binding.forgotPasswordText) {
            Intent intent = new Intent(this, ForgetPassword.class);
            intent.putExtra("Viewkey", "PAN");
            startActivity(intent);
        }
    }

    /**
     * Sends the credentials. An accepted login (response 2000 with status true) has sent the OTP:
     * the reply's token, OTP URL, recovery URLs and AES pair are stored for the screens after this
     * one, and the OTP screen opens with the agent's details. Otherwise the server's message shows.
     */
    public final void login(String username, String password) {
        // Dismissed first in every callback, before any dialog or screen opens.
        AlertDialog progressDialog = DialogUtils.createProgressDialog(this);
        // The SIM number and coordinates are whatever readDeviceDetails left, which may still be
        // the defaults "" and "0.0".
        ApiClient2.getInstance().getApi().login(username, password, simNumber, "dmlgA35xYQI0KiWlpW4fd8IY7157",
                "brightlink", latitude, longitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // A non-2xx HTTP reply shows its status message and returns before the body is
                // read.
                if (!response.isSuccessful()) {
                    DialogHelper2.showMessageDialog(LoginActivity.this, response.message());
                    return;
                }
                try {
                    JSONObject data = new JSONObject(String.valueOf(response.body()));
                    // Both checks must pass. Response 2000 with status false, or status true with
                    // any other code, shows the server's message instead.
                    if (data.getInt("response") == 2000 && data.getBoolean("status")) {
                        // Each key is read with getString, so a reply without one of them throws
                        // into the catch. The keys written before it stay stored, and the OTP
                        // screen does not open.
                        PrefsStore.setString(LoginActivity.this, "LOGIN_TOKEN", data.getString("token"));
                        PrefsStore.setString(LoginActivity.this, "loginOtpUrl", data.getString("loginOtpUrl"));
                        PrefsStore.setString(LoginActivity.this, "forgetPassUrl", data.getString("forgetPassUrl"));
                        PrefsStore.setString(LoginActivity.this, "changePassUrl", data.getString("changePassUrl"));
                        PrefsStore.setString(LoginActivity.this, "iv", data.getString("iv"));
                        PrefsStore.setString(LoginActivity.this, "sKey", data.getString("sKey"));
                        Intent intent = new Intent(LoginActivity.this, LoginOtpPasswordActivity.class);
                        intent.putExtra("name", data.getString("name"));
                        intent.putExtra("username", username);
                        intent.putExtra("phone", data.getString("phone"));
                        intent.putExtra("passwordStr", password);
                        intent.putExtra("simnumber", simNumber);
                        // The whole reply also travels as text, so the OTP screen can read fields
                        // not copied into extras.
                        intent.putExtra("jsonObject1", data.toString());
                        startActivity(intent);
                    } else {
                        DialogHelper2.showMessageDialog(LoginActivity.this, data.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not the expected JSON shows the generic error dialog rather
                    // than a server message.
                    e.printStackTrace();
                    DialogHelper2.showErrorDialog(LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows the same generic error dialog, and the throwable's
                // message is not shown.
                progressDialog.dismiss();
                DialogHelper2.showErrorDialog(LoginActivity.this);
            }
        });
    }
}
