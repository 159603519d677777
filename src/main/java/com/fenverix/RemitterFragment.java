/*
 * Shows a remitter's details for the mobile number passed in. The number appears at once; a
 * look-up call with the API key and login session then fills in the name and limit. A "response"
 * of "1" is success. Any other value shows the server's message, and a failed call or an
 * unreadable reply shows the error dialog.
 */
package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The remitter of the given mobile number ("mobileNo"), opened from the remitter home: its name
 * and limit as the remitter look-up gives them.
 */
public class RemitterFragment extends Fragment {

    public FragmentRemitterBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRemitterBinding.inflate(inflater, container, false);
        String mobileNo = requireArguments().getString("mobileNo");
        binding.remitterMobileText.setText(mobileNo);
        ApiClient2.getInstance().getApi().queryDmtRemitterMobile(ApiConstants.API_KEY, MainActivity.loginSession, mobileNo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject reply = new JSONObject(String.valueOf(response.body()));
                    if (reply.getString("response").equals("1")) {
                        // The name is the first and last name joined by one space; the limit is
                        // shown as given, after the rupee sign.
                        binding.remitterNameText.setText(reply.getString("fname") + " " + reply.getString("lname"));
                        binding.remitterLimitText.setText("₹ " + reply.getString("limit"));
                    } else {
                        DialogHelper2.showMessageDialog(getActivity(), reply.getString("message"));
                    }
                } catch (Exception e) {
                    DialogHelper2.showErrorDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
        return binding.getRoot();
    }
}
