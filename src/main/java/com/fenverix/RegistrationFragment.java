/*
 * Collects the outlet's state and district for the partner bank's onboarding and submits them. The
 * states come from BaseActivityTask.states. Choosing a state rebuilds the district spinner from
 * BaseActivityTask.districtsJson, so districts always follow the selected state. Submit checks
 * both choices and sends them with the session token and the onboarding request id. On status code
 * 200 the wizard's step icons advance and BankDetailsFragment2 takes this step's place. All
 * messages go to a snackbar.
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
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.service.fino_rnfi.BaseActivityTask;
import com.service.subfino.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic details step (stage 4) of the partner bank's onboarding: the outlet's state and district
 * from the master data (BaseActivityTask.states and districtsJson). When the server takes them,
 * the wizard goes on to the bank details.
 */
public class RegistrationFragment extends Fragment {
    public CspRegistrationBinding binding;
    public ArrayList<LocationOption> districts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment's container attaches the returned root.
        binding = CspRegistrationBinding.inflate(getLayoutInflater());
        binding.stateSpinner.setAdapter(new OptionListAdapter(requireContext(), BaseActivityTask.states, 3));
        // Spinners report the initial selection through onItemSelected too, so the district list
        // is built as soon as the state list shows.
        binding.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Items of the state list must be LocationOption, or this cast fails.
                showDistricts((LocationOption) adapterView.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationOption state = (LocationOption) binding.stateSpinner.getSelectedItem();
                LocationOption district = (LocationOption) binding.districtSpinner.getSelectedItem();
                // A code of "Select" marks the placeholder row, so choosing it counts as no
                // choice. The state is checked before the district.
                if (state == null || state.getCode().equalsIgnoreCase("Select")) {
                    showSnackbar("Select State");
                } else if (district == null || district.getCode().equalsIgnoreCase("Select")) {
                    showSnackbar("Select District");
                } else {
                    submitDetails(state.getCode(), district.getCode());
                }
            }
        });
        return binding.getRoot();
    }

    /** The districts of the master data whose "state_code" is the state's code, after "Select". */
    public final void showDistricts(LocationOption state) {
        // A new list is built each time, so districts of an earlier state never remain. The
        // placeholder is added first so the spinner starts on it.
        districts = new ArrayList<>();
        districts.add(new LocationOption("Select", "Select"));
        // A null districtsJson ends the loop at once, leaving only the placeholder.
        for (int i = 0; BaseActivityTask.districtsJson != null && i < BaseActivityTask.districtsJson.length(); i++) {
            JSONObject district = BaseActivityTask.districtsJson.optJSONObject(i);
            // Entries that are not objects are skipped. optString gives "" for a missing field,
            // and state codes are compared without case, so a state code "MH" also keeps entries
            // with "mh".
            if (district != null && district.optString("state_code").equalsIgnoreCase(state.getCode())) {
                districts.add(new LocationOption(district.optString("code"), district.optString("description")));
            }
        }
        binding.districtSpinner.setAdapter(new OptionListAdapter(requireContext(), districts, 3));
    }

    public final void submitDetails(String state, String district) {
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        // The token goes as a bearer header, together with this onboarding's request id and the
        // two codes.
        ApiClient.getInstance().getApi().submitBasicDetails("Bearer " + SessionHolder.token, BaseActivityTask.requestId, state, district).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                // Non-2xx replies show the HTTP reason phrase. 2xx replies show the body's message
                // whatever its statuscode is.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        showSnackbar(message);
                        // Only statuscode 200 advances the wizard: basic details is marked done,
                        // the bank step is marked active, and the bank step is pushed on the back
                        // stack so Back returns here.
                        if (jsonObject.getInt("statuscode") == 200) {
                            BaseActivityTask.binding.basicDetailsStepIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_step_done));
                            BaseActivityTask.binding.bankStepIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_step_active));
                            getParentFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, new BankDetailsFragment2())
                                    .addToBackStack(null)
                                    .commit();
                        }
                    } catch (JSONException e) {
                        // Reached when the body lacks "message" or "statuscode", or is null and
                        // read as "null". A missing statuscode still shows the message first.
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

    /**
     * Anchored on BaseActivityTask's shared binding root rather than this fragment's own view.
     */
    public final void showSnackbar(String message) {
        Snackbar.make(BaseActivityTask.binding.rootView, message, Snackbar.LENGTH_SHORT).show();
    }
}
