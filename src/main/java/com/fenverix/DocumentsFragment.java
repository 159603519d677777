/*
 * Shows the outcome of the onboarding request. When the view is created, a progress dialog opens
 * and a status request goes out. The request carries the session token and the current request id.
 * Every reply path closes the dialog and writes one line into statusText: the server's message, a
 * parse error, the HTTP reason or the network error.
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

import com.service.fino_rnfi.BaseActivityTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step (stage 7) of the partner bank's onboarding: the application's status as the server
 * reports it for the request.
 */
public class DocumentsFragment extends Fragment {
    public CspDocumentsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no container, so the root gets no layout params from a parent until the
        // fragment manager adds it.
        binding = CspDocumentsBinding.inflate(getLayoutInflater());
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        // The token and request id are read once, at view creation. The enqueued callback later
        // writes into this binding.
        ApiClient.getInstance().getApi().getStatus("Bearer " + SessionHolder.token, BaseActivityTask.requestId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and parsed with org.json to read
                        // its message field. A null body becomes the text "null", which does not
                        // parse.
                        binding.statusText.setText(new JSONObject(String.valueOf(response.body())).getString("message"));
                    } catch (JSONException e) {
                        // A reply without a message field, or one that is not JSON, shows the
                        // parser's error text instead.
                        binding.statusText.setText(e.getLocalizedMessage());
                    }
                } else {
                    // A non-2xx status shows the HTTP reason phrase, not the error body.
                    binding.statusText.setText(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: the dialog still has to be dismissed here, or it
                // stays up, since it cannot be cancelled.
                dialog.dismiss();
                binding.statusText.setText(t.getMessage());
            }
        });
        return binding.getRoot();
    }
}
