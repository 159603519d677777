/*
 * Validates the form locally before any network call, then keeps a loading dialog up until one of
 * the two callbacks runs. The JSON reply is branched on its "response" code. "1" leaves this
 * screen, "2001" sends the user to log in again, and any other code, a non-2xx status, a parse
 * error or a network failure ends in a dialog.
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

import com.business.vidcom.dashboard.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the MPIN of the remitter whose "mobileNo" the Yes Bank remitter home passes: the old
 * MPIN and the new one, six digits each, go to the remitter's MPIN change (resetDmtRemitterMpin);
 * a change done returns to the remitter home with the server's message.
 */
public class ChangeMpinFragment extends Fragment {

    public ChangeMpinBinding binding;
    public String mobileNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChangeMpinBinding.inflate(inflater, container, false);
        // Requires an arguments bundle; with none, getArguments returns null and this line throws.
        mobileNo = getArguments().getString("mobileNo");
        binding.submitButton.setOnClickListener(v -> {
            String oldMpin = binding.oldMpinInput.getText().toString().trim();
            String newMpin = binding.newMpinInput.getText().toString().trim();
            // Only the length after trimming is checked, so six characters of any kind pass. The
            // old MPIN is tested first, so a tap marks at most one field.
            if (oldMpin.length() != 6) {
                binding.oldMpinInput.setError("Invalid");
            } else if (newMpin.length() != 6) {
                binding.newMpinInput.setError("Invalid");
            } else {
                changeMpin(oldMpin, newMpin);
            }
        });
        return binding.getRoot();
    }

    public final void changeMpin(String oldMpin, String newMpin) {
        // Both callbacks dismiss this dialog before anything else, so it closes whatever the
        // outcome.
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().resetDmtRemitterMpin(ApiConstants.API_KEY, MainActivity.loginSession, oldMpin, newMpin, mobileNo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss();
                        if (!response.isSuccessful()) {
                            DialogHelper2.showMessageDialog(getActivity(), response.message());
                            return;
                        }
                        try {
                            // The Gson body is turned back into text and parsed with org.json.
                            // "message" is read before the code, so a reply missing either key
                            // ends in the catch, even one that would have succeeded.
                            JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                            String message = resObj.getString("message");
                            if (resObj.getString("response").equals("1")) {
                                // If the fragment has been detached by the time the reply arrives,
                                // the success path stops quietly without navigating.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The message dialog is tied to the activity rather than this
                                // fragment, so it can still show after the fragment is popped.
                                getActivity().getSupportFragmentManager().popBackStack();
                                DialogHelper2.showMessageDialog(getActivity(), message);
                            } else if (resObj.getString("response").equals("2001")) {
                                // 2001 is the one code routed to the login redirect rather than a
                                // plain message.
                                DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            DialogHelper2.showErrorDialog(getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }
}
