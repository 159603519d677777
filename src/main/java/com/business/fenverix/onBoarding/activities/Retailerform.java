package com.business.fenverix.onBoarding.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.business.vidcom.R;
import com.fenverix.ActivityRetailerformBinding;
import com.fenverix.OnboardingRouter;

/**
 * The agent onboarding form, opened with the agent's mobile number ("mobile"), in re-KYC mode
 * ("isReKyc") from the profile page or as "type" "retailer" from the onboarding steps. It holds
 * the device facts that the onboarding requests send. Continue checks the number and hands it to
 * OnboardingRouter, which opens the step the agent is at.
 */
public class Retailerform extends AppCompatActivity {

    public static String deviceId = "";

    public ActivityRetailerformBinding binding;

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRetailerformBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        binding.titleText.setText(getIntent().getBooleanExtra("isReKyc", false) ? R.string.re_kyc : R.string.retailer_form);
        String mobile = getIntent().getStringExtra("mobile");
        if (mobile != null) {
            binding.mobileInput.setText(mobile);
        }
        binding.continueButton.setOnClickListener(v -> {
            String number = binding.mobileInput.getText().toString().trim();
            if (!number.matches("\\d{10}")) {
                binding.mobileInput.setError("Enter Valid mobile");
            } else {
                OnboardingRouter.validateNumberAndRoute(this, number);
            }
        });
    }
}
