/*
 * Lets the agent enter a 12-character Aadhaar value, posts it with the session token, request id
 * and the activity's stored latitude and longitude, and reports the server's message in a snackbar
 * on the host activity's root view. The click handler checks only the length, then submitAadhaar
 * shows a progress dialog and enqueues the call. On a status code of 200 the dialog is handed to
 * the host activity's loadStageStatus; in the other branches it is dismissed here. The host must
 * be a BaseActivityTask whose static binding, request id and location are already set, because
 * both methods read them.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * e-KYC step (stage 1) of the partner bank's onboarding: the agent's Aadhaar number, sent with
 * the location. When the server takes it, the wizard asks for the agent's stage again, which
 * loads the master data the next step (the due-diligence form) needs.
 */
public class AadhaarFragment extends Fragment {
    public CspAadhaarBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no parent, so container adds nothing to
        // the root's layout params; the fragment framework attaches the returned view.
        binding = CspAadhaarBinding.inflate(getLayoutInflater());
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aadhaar = binding.aadhaarInput.getText().toString();
                // Only the length is checked, so any 12 characters pass; an empty field or an
                // 11-digit entry shows the error and keeps focus on the field.
                if (aadhaar.length() != 12) {
                    binding.aadhaarInput.setError("Enter Aadhaar Number");
                    binding.aadhaarInput.requestFocus();
                } else {
                    submitAadhaar(aadhaar);
                }
            }
        });
        return binding.getRoot();
    }

    public final void submitAadhaar(String aadhaar) {
        // Created before the request so it covers the whole call; each branch of the callbacks
        // below either dismisses it or hands it on.
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        // The token gets a Bearer prefix, and the request id, latitude and longitude are read from
        // static fields of BaseActivityTask at the moment of the call.
        ApiClient.getInstance().getApi().submitAadhaar("Bearer " + SessionHolder.token, BaseActivityTask.requestId, aadhaar,
                BaseActivityTask.latitude, BaseActivityTask.longitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and reparsed with org.json, so a
                        // missing message or statuscode key raises JSONException and lands in the
                        // catch.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        // Shown whatever the status code, so the agent sees the server's text on
                        // acceptance and refusal alike.
                        showSnackbar(message);
                        // Any other status code, such as 400, keeps the agent on this step: the
                        // dialog is dismissed below and the message above is the only feedback.
                        if (jsonObject.getInt("statuscode") == 200) {
                            // The stage call dismisses this dialog and opens the next step.
                            ((BaseActivityTask) requireActivity()).loadStageStatus(dialog);
                            return;
                        }
                    } catch (JSONException e) {
                        showSnackbar(e.getLocalizedMessage());
                    }
                } else {
                    // An HTTP error shows the reason phrase of the status line, not the response
                    // body.
                    showSnackbar(response.message());
                }
                // Reached after a non-200 status code, a parse failure or an HTTP error; the 200
                // branch returns before it.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit routes network errors and bodies it could not convert here, so the
                // dialog is closed before the message is shown.
                dialog.dismiss();
                showSnackbar(t.getMessage());
            }
        });
    }

    public final void showSnackbar(String message) {
        // The snackbar is attached to the host activity's root view through its static binding,
        // not to this fragment's view.
        Snackbar.make(BaseActivityTask.binding.rootView, message, Snackbar.LENGTH_SHORT).show();
    }
}
