/*
 * Runs the OTP step of agent onboarding: building the view asks the server for an OTP, and the
 * submit button sends the typed OTP back for checking. Both calls carry the session token and
 * BaseActivityTask's request id, and each keeps a progress dialog until Retrofit calls back. Every
 * outcome, failures and JSON errors included, ends in a Snackbar on the activity's root view. Only
 * a verification whose statuscode is 200 marks this step done and swaps in AadhaarFragment.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.service.fino_rnfi.BaseActivityTask;
import com.service.subfino.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KYC step (stage 0) of the partner bank's onboarding: the server sends an OTP to the agent's
 * mobile number; the verified OTP moves the agent on to AadhaarFragment.
 */
public class KycFragment extends Fragment {
    public CspKycBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CspKycBinding.inflate(getLayoutInflater());
        // Runs on every view creation, so coming back here from the back stack requests a fresh
        // OTP.
        sendOtp();
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = binding.otpInput.getText().toString();
                // Only a truly empty field is stopped here; spaces go on to the server.
                if (otp.equalsIgnoreCase("")) {
                    binding.otpInput.setError("Enter OTP");
                    binding.otpInput.requestFocus();
                } else {
                    verifyOtp(otp);
                }
            }
        });
        return binding.getRoot();
    }

    public final void sendOtp() {
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        // SessionHolder.token and BaseActivityTask.requestId are static state read at call time,
        // so both must be set before this fragment's view is built.
        ApiClient.getInstance().getApi().sendKycOtp("Bearer " + SessionHolder.token, BaseActivityTask.requestId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and parsed again with org.json; a null
                        // body becomes the text null, which fails to parse and lands in the catch.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        showSnackbar(jsonObject.getString("message"));
                    } catch (JSONException e) {
                        showSnackbar(e.getLocalizedMessage());
                    }
                } else {
                    // A non-2xx reply shows only the HTTP reason phrase, not any message in its
                    // body.
                    showSnackbar(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialog.dismiss();
                showSnackbar(t.getMessage());
            }
        });
    }

    public final void verifyOtp(String otp) {
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient.getInstance().getApi().verifyKycOtp("Bearer " + SessionHolder.token, BaseActivityTask.requestId, otp).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        showSnackbar(message);
                        // A 2xx reply can still carry another statuscode; then the message is
                        // shown and the agent stays here to retry.
                        if (jsonObject.getInt("statuscode") == 200) {
                            BaseActivityTask.binding.kycStepIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_step_done));
                            BaseActivityTask.binding.ekycStepIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_step_active));
                            // Added to the back stack, so Back returns to this step, whose view is
                            // rebuilt and sends a new OTP.
                            getParentFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, new AadhaarFragment())
                                    .addToBackStack(null)
                                    .commit();
                        }
                    } catch (JSONException e) {
                        showSnackbar(e.getLocalizedMessage());
                    }
                } else {
                    showSnackbar(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialog.dismiss();
                showSnackbar(t.getMessage());
            }
        });
    }

    public final void showSnackbar(String message) {
        // Anchored to the activity's root rather than this fragment's view.
        Snackbar.make(BaseActivityTask.binding.rootView, message, Snackbar.LENGTH_SHORT).show();
    }
}
