package com.business.vidcom.authentication;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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

import com.fenverix.ActivityLoginBinding;

/**
 * Login with username and password. It also holds, for the screens after it, the device facts
 * that every server call sends: location, SIM number, app version, device name and id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public static String latitude = "0.0";
    public static String longitude = "0.0";
    public static String simNumber = "";
    public static String appVersion = "";
    /**
     * The Android id. It is a field, not a static getDeviceId(): Context.getDeviceId() exists
     * since API 34 and a static method cannot hide it.
     */
    public static String deviceId = "";

    public ActivityLoginBinding binding;

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readDeviceDetails();
        binding.versionText.setText("(Version " + appVersion + ")");
        binding.loginButton.setOnClickListener(this);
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
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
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
        }
    }

    public final void login(String username, String password) {
    }
}
