/*
 * Form that collects a holder name and a pincode for an order whose days and amount come from the
 * fragment arguments. Typing a sixth pincode character triggers fetchPincodeDetails, which fills
 * the state and city fields and locks or unlocks them. Submit runs validateInputs, which rereads
 * the four text fields into the shared String fields, and then submitDetails sends them. After a
 * successful reply, closing the message dialog returns to HomeFragment. Both network calls show a
 * progress dialog, and each callback path dismisses it.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;

import java.util.Objects;

import org.json.JSONObject;

public class PincodeFragment extends Fragment {

    /**
     * Assigned in onCreateView, and every view access below goes through it, so nothing here works
     * before the view is created.
     */
    public PincodeFormBinding binding;

    public Context context;
    public Activity activity;

    /**
     * Shared by the lookup callback, validateInputs and submitDetails. Days and amount are set
     * only from the arguments, while the other four are overwritten from the fields on each
     * validation.
     */
    public String holderName, pincode, state, city, days, amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = PincodeFormBinding.inflate(inflater, container, false);

        context = requireContext();
        activity = requireActivity();

        // requireArguments throws if no Bundle was set. A missing key yields null, which
        // setupViews would display as the text "null".
        days = requireArguments().getString("days");
        amount = requireArguments().getString("amount");

        setupViews();

        return binding.getRoot();
    }

    private void onSubmitClicked(View view) {
        if (validateInputs()) {
            submitDetails();
        }
    }

    /**
     * Stops at the first failing field, so only one error shows at a time, checked in the order
     * pincode, name, state, city. For example, a five-digit pincode with an empty name flags only
     * the pincode.
     */
    public final boolean validateInputs() {
        // requireNonNull throws a NullPointerException if this field's Editable is null.
        holderName = Objects.requireNonNull(binding.etHolderName.getText()).toString().trim();
        pincode = binding.etPincode.getText().toString().trim();
        state = binding.etState.getText().toString().trim();
        city = binding.etCity.getText().toString().trim();

        // Only the length is tested, after trimming, so any six characters pass this check.
        if (pincode.length() != 6) {
            binding.etPincode.setError("Invalid");
            return false;
        }

        if (holderName.equalsIgnoreCase("")) {
            binding.etHolderName.setError("Required");
            return false;
        }

        // state and city stay unset until the pincode lookup has answered
        if (state == null || state.equalsIgnoreCase("")) {
            binding.etState.setError("Required");
            return false;
        }

        if (city == null || city.equalsIgnoreCase("")) {
            binding.etCity.setError("Required");
            return false;
        }

        return true;
    }

    public final void fetchPincodeDetails() {

        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);

        // Sends the value in the pincode field, which the TextWatcher sets to the six typed
        // characters just before calling.
        ApiClient5.getInstance().getApi().fetchPincodeDetails(pincode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {

                        // The Gson body is re-parsed as org.json through its string form. A null
                        // body becomes the text "null", which does not parse as an object and
                        // falls into the catch.
                        JSONObject joj = new JSONObject(String.valueOf(response.body()));

                        String code = joj.getString("code");

                        // The code arrives as a string and is compared to "200" ignoring case. Any
                        // other code takes the message branch.
                        if (code.equalsIgnoreCase("200")) {

                            JSONObject result = joj.getJSONObject("result");

                            state = result.getString("state");
                            city = result.getString("city");

                            // The literal text "null" counts as empty, so the field is cleared and
                            // left editable for typing. The state field still holds "null", but
                            // validateInputs rereads the now-empty view and blocks submit until
                            // the user enters a value.
                            if (state.equalsIgnoreCase("null") || state.equalsIgnoreCase("")) {

                                binding.etState.setFocusableInTouchMode(true);
                                binding.etState.setClickable(true);
                                binding.etState.setText("");

                            } else {

                                // A real value is shown and locked against touch focus and clicks,
                                // so the user cannot edit what the lookup returned.
                                binding.etState.setFocusableInTouchMode(false);
                                binding.etState.setClickable(false);
                                binding.etState.setText(state);
                            }

                            if (city.equalsIgnoreCase("null") || city.equalsIgnoreCase("")) {

                                binding.etCity.setFocusableInTouchMode(true);
                                binding.etCity.setClickable(true);
                                binding.etCity.setText("");

                            } else {

                                binding.etCity.setFocusableInTouchMode(false);
                                binding.etCity.setClickable(false);
                                binding.etCity.setText(city);

                            }
                        } else {

                            String message = joj.getString("message");

                            // On any other code the server's message is shown, and state and city
                            // are cleared.
                            state = null;
                            city = null;
                            binding.etState.setText("");
                            binding.etCity.setText("");
                            DialogHelper2.showMessageDialog(activity, message);
                        }

                        // Returning here means the dismiss at the end runs only for unsuccessful
                        // or unparseable replies.
                        loadingDialog.dismiss();
                        return;

                    } catch (Exception e) {
                        // a malformed reply only closes the loading dialog below
                    }
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable throwable) {

                // A network failure only closes the dialog, and no message is shown here.
                loadingDialog.dismiss();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    public final void setupViews() {

        // The amount is shown after the rupee sign as given, for example "₹ 500" for the argument
        // "500".
        binding.tvAmount.setText("₹ " + amount);
        binding.tvDays.setText(days + " Days");

        binding.btnSubmit.setOnClickListener(view -> onSubmitClicked(view));

        binding.etPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs on every edit that leaves exactly six characters, so changing one digit of
                // a full pincode sends a new lookup. Shorter or longer text sends nothing and
                // leaves the earlier state and city in place.
                if (editable.toString().length() == 6) {

                    // Stored untrimmed here, unlike in validateInputs.
                    pincode = editable.toString();

                    fetchPincodeDetails();
                }
            }
        });
    }

    /**
     * Swaps the given fragment into R.id.container and records the swap under the "AePs"
     * back-stack name. getActivity must be non-null, so the fragment has to be attached when this
     * runs.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle) {

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);

        transaction.addToBackStack("AePs");
        transaction.commit();
    }

    public final void submitDetails() {

        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);

        // Sends the values captured by the last validateInputs run, in the order name, city,
        // pincode, state, days, together with the fixed token and the login session. The amount is
        // not part of the request.
        ApiClient2.getInstance().getApi().submitMatmEmiOrder(ApiConstants.tokenSixth, MainActivity.loginSession, holderName, city, pincode, state, days).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {

                        JSONObject joj = new JSONObject(String.valueOf(response.body()));

                        // If either key is missing, a JSONException is thrown, which leads to the
                        // generic error dialog below.
                        boolean status = joj.getBoolean("status");
                        String message = joj.getString("message");

                        if (status) {

                            // findViewById expects the dialog shown by showMessageDialog to
                            // contain both ids. The cancel text and the cross image each dismiss
                            // it, flag the home screen and open HomeFragment.
                            AlertDialog dialog = DialogHelper2.showMessageDialog(activity, message);

                            TextView close = dialog.findViewById(R.id.btncancel);
                            ImageView image = dialog.findViewById(R.id.ivCross);


                            close.setOnClickListener(v -> {

                                dialog.dismiss();

                                MainActivity.isHomeScreen = true;
                                replaceFragment(new HomeFragment(), new Bundle());

                            });

                            image.setOnClickListener(v -> {

                                dialog.dismiss();

                                MainActivity.isHomeScreen = true;
                                replaceFragment(new HomeFragment(), new Bundle());

                            });


                        } else {

                            // A false status shows the server's message and leaves the user on the
                            // form with their input kept.
                            DialogHelper2.showMessageDialog(activity, message);

                        }

                        loadingDialog.dismiss();
                        return;

                    } catch (Exception e) {
                        // a malformed reply is reported as an error below
                    }
                }

                // Reached when the HTTP status was not successful or the body could not be parsed.
                // Both cases show the same generic error.
                loadingDialog.dismiss();

                DialogHelper2.showErrorDialog(activity);

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable throwable) {

                loadingDialog.dismiss();

                DialogHelper2.showErrorDialog(activity);

            }
        });

    }


}
