/*
 * Screen for moving an entered amount through one of three server transfer calls, picked with
 * three option buttons and sent with one submit button. onClick stores the choice in
 * selectedOption and changes the shown balance. The submit listener uses that value to call
 * submitRecharge, submitPayment or submitTransfer. Each of these checks the amount field, shows a
 * progress dialog and enqueues a Retrofit call with apiKey and loginSession. Its callback maps the
 * JSON reply's response code to a success dialog, a login-redirect dialog or a message dialog, and
 * closes the progress dialog. A callback that arrives after the fragment is detached only closes
 * the progress dialog.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; every handler reads views through it, so none of them may run before
     * the view exists.
     */
    public AddMoneyBinding binding;
    /**
     * loginSession comes from LoginModel in onCreateView and stays null if that lookup throws;
     * both values are the first two arguments of each transfer call.
     */
    public String loginSession, apiKey = "YOUR_API_KEY";
    /**
     * The submit listener reads this when tapped; onClick sets it to 1, 2 or 3, and it starts at 1
     * to match the balance shown at creation.
     */
    public int selectedOption = 1; // 1: Recharge, 2: Payment, 3: Transfer

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed inflater and container are not used here; the root is returned unattached at
        // the end of the method.
        binding = AddMoneyBinding.inflate(getLayoutInflater());
        // All three option buttons share this fragment's onClick, which tells them apart by
        // reference.
        binding.rechargeButton.setOnClickListener(this);
        binding.paymentButton.setOnClickListener(this);
        binding.transferButton.setOnClickListener(this);

        try {
            // A throw here is only logged, which leaves loginSession null for every later request.
            loginSession = LoginModel.getInstance().getLoginsession();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This starting text matches the default option 1; onClick rewrites it whenever an option
        // button is tapped.
        binding.balanceText.setText("₹ " + MainActivity.walletBalance);

        // The choice is read at tap time, so the latest option wins; a selectedOption outside 1 to
        // 3 only shows a toast.
        binding.submitButton.setOnClickListener(v -> {
            if (selectedOption == 1) submitRecharge();
            else if (selectedOption == 2) submitPayment();
            else if (selectedOption == 3) submitTransfer();
            else Toast.makeText(getContext(), "Try After Some times", Toast.LENGTH_SHORT).show();
        });
        
        // Auto focus on amount input and show keyboard
        new Handler().postDelayed(this::focusAmountInput, 200);

        return binding.getRoot();
    }

    /**
     * Posted from onCreateView with a 200 ms delay; it focuses the amount field and then asks for
     * the soft keyboard, and showKeyboard ignores any failure.
     */
    private void focusAmountInput() {
        binding.amountInput.requestFocus();
        showKeyboard(binding.amountInput);
    }

    public final void submitRecharge() {
        // The trimmed text must be non-empty, otherwise the else branch marks the field Required
        // and nothing is sent. Any other text, such as "abc" or "0", is sent as it is because no
        // numeric check happens here.
        if (!TextUtils.isEmpty(binding.amountInput.getText().toString().trim())) {
            String amount = binding.amountInput.getText().toString().trim();
            // Created before the request so that each callback branch can dismiss it through this
            // captured local.
            AlertDialog alertDialog = DialogUtils.createProgressDialog(getContext());
            // Retrofit runs the call in the background and delivers onResponse or onFailure on the
            // main thread, where the dialogs are built.
            ApiClient2.getInstance().getApi().transferAepsToMain(apiKey, loginSession, amount).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A reply after the screen has left only closes the loading dialog.
                    if (!isAdded()) {
                        alertDialog.dismiss();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            // The Gson body is turned into text and parsed again with org.json; a
                            // null body becomes the text null, which fails to parse and lands in
                            // the catch.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            // A missing response or message key also throws JSONException. Code 1
                            // shows the success dialog, 2001 goes to the login redirect, and any
                            // other code shows the server message.
                            int responseCode = jsonObject.getInt("response");
                            String message = jsonObject.getString("message");
                            if (responseCode == 1) {
                                // This local hides the progress dialog only inside this block, so
                                // the dismiss after the if chain still closes the progress dialog,
                                // while this one stays open until OK or the close icon.
                                final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                                final View view = getLayoutInflater().inflate(R.layout.my_warning_dialog, null);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                TextView title = (TextView) view.findViewById(R.id.title);
                                TextView ok = view.findViewById(R.id.ok);
                                ImageView cancel = view.findViewById(R.id.cancel);
                                // OK closes the dialog and pops the back stack, leaving this
                                // screen; the close icon only closes the dialog.
                                ok.setOnClickListener(v -> onOkClicked(alertDialog, v));
                                cancel.setOnClickListener(v -> dismissDialog(alertDialog, v));
                                title.setText(message);
                                alertDialog.setView(view);
                                // Not cancelable, so a back press or an outside touch cannot close
                                // it; one of its two buttons must be used.
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else if (responseCode == 2001){
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }
                            // The return skips the shared dismiss below, so a parsed reply closes
                            // the progress dialog exactly once.
                            alertDialog.dismiss();
                            return;
                        } catch (JSONException e) {
                            // A parse failure is only logged; control falls through to the dismiss
                            // below and the user sees no dialog.
                            e.printStackTrace();
                        }
                    } else {
                        // An HTTP status outside 200 to 299 shows the generic error dialog without
                        // reading the body.
                        DialogHelper2.showErrorDialog(requireActivity());
                    }
                    alertDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) {
                        alertDialog.dismiss();
                        return;
                    }
                    // Network errors and conversion failures end up here and get the same generic
                    // error dialog.
                    DialogHelper2.showErrorDialog(requireActivity());
                    alertDialog.dismiss();
                }
                // Inside the anonymous callback, so it reaches the fragment through
                // AddMoneyFragment.this; popBackStack does nothing when the back stack is empty.
                private void onOkClicked(AlertDialog dialog, View view) {
                    dialog.dismiss();
                    AddMoneyFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
                }

                private void dismissDialog(AlertDialog alertDialog, View view) {
                    alertDialog.dismiss();
                }
            });
        } else {
            binding.amountInput.setError("Required");
            binding.amountInput.requestFocus();
        }
    }

    /**
     * Same checks, dialogs and reply handling as submitRecharge; only the request differs:
     * transferPgToMain.
     */
    public final void submitPayment() {
        if (!TextUtils.isEmpty(binding.amountInput.getText().toString().trim())) {
            String amount = binding.amountInput.getText().toString().trim();
            AlertDialog alertDialog = DialogUtils.createProgressDialog(getContext());
            ApiClient2.getInstance().getApi().transferPgToMain(apiKey, loginSession, amount).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) {
                        alertDialog.dismiss();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            int responseCode = jsonObject.getInt("response");
                            String message = jsonObject.getString("message");
                            if (responseCode == 1) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                                final View view = getLayoutInflater().inflate(R.layout.my_warning_dialog, null);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                TextView title = (TextView) view.findViewById(R.id.title);
                                TextView ok = view.findViewById(R.id.ok);
                                ImageView cancel = view.findViewById(R.id.cancel);
                                ok.setOnClickListener(v -> onOkClicked(alertDialog, v));
                                cancel.setOnClickListener(v -> dismissDialog(alertDialog, v));
                                title.setText(message);
                                alertDialog.setView(view);
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else if (responseCode == 2001){
                                // Code 2001 passes the server message to the login-redirect
                                // helper, as in the recharge flow.
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }
                            alertDialog.dismiss();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogHelper2.showErrorDialog(requireActivity());
                    }
                    alertDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) {
                        alertDialog.dismiss();
                        return;
                    }
                    DialogHelper2.showErrorDialog(requireActivity());
                    alertDialog.dismiss();
                }
                private void onOkClicked(AlertDialog dialog, View view) {
                    dialog.dismiss();
                    AddMoneyFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
                }

                private void dismissDialog(AlertDialog alertDialog, View view) {
                    alertDialog.dismiss();
                }
            });
        } else {
            binding.amountInput.setError("Required");
            binding.amountInput.requestFocus();
        }
    }

    /**
     * Same flow as submitRecharge, sent through transferAepsToChannel; this is the option whose
     * balance text shows MainActivity.dmtWalletBalance.
     */
    public final void submitTransfer() {
        if (!TextUtils.isEmpty(binding.amountInput.getText().toString().trim())) {
            String amount = binding.amountInput.getText().toString().trim();
            AlertDialog alertDialog = DialogUtils.createProgressDialog(getContext());
            ApiClient2.getInstance().getApi().transferAepsToChannel(apiKey, loginSession, amount).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) {
                        alertDialog.dismiss();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            int responseCode = jsonObject.getInt("response");
                            String message = jsonObject.getString("message");
                            if (responseCode == 1) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                                final View view = getLayoutInflater().inflate(R.layout.my_warning_dialog, null);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                TextView title = (TextView) view.findViewById(R.id.title);
                                TextView ok = view.findViewById(R.id.ok);
                                ImageView cancel = view.findViewById(R.id.cancel);
                                ok.setOnClickListener(v -> onOkClicked(alertDialog, v));
                                cancel.setOnClickListener(v -> dismissDialog(alertDialog, v));
                                title.setText(message);
                                alertDialog.setView(view);
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else if (responseCode == 2001){
                                // As in the other two flows, 2001 leads to the login-redirect
                                // dialog and not to the message dialog.
                                DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }
                            alertDialog.dismiss();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogHelper2.showErrorDialog(requireActivity());
                    }
                    alertDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) {
                        alertDialog.dismiss();
                        return;
                    }
                    DialogHelper2.showErrorDialog(requireActivity());
                    alertDialog.dismiss();
                }
                private void onOkClicked(AlertDialog dialog, View view) {
                    dialog.dismiss();
                    AddMoneyFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
                }

                private void dismissDialog(AlertDialog alertDialog, View view) {
                    alertDialog.dismiss();
                }
            });
        } else {
            binding.amountInput.setError("Required");
            binding.amountInput.requestFocus();
        }
    }

    /**
     * requireActivity throws once the fragment is detached, for example if the delayed focus runs
     * after the screen has closed; the empty catch drops that and any other failure, so the
     * keyboard request is simply skipped.
     */
    public final void showKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is only a request, so the system may still keep the keyboard hidden.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // Buttons are matched by reference, so any other view passed here changes neither the
        // option nor the text.
        if (view == binding.rechargeButton) {
            selectedOption = 1; // Recharge
            binding.balanceText.setText("₹ " + MainActivity.walletBalance);
        } else if (view == binding.paymentButton) {
            selectedOption = 2; // Payment
            binding.balanceText.setText("₹ " + MainActivity.walletBalance);
        } else if (view == binding.transferButton) {
            selectedOption = 3; // Transfer
            // Only the transfer option shows dmtWalletBalance, while recharge and payment both
            // show walletBalance; the values are read at tap time and do not update afterwards.
            binding.balanceText.setText("₹ " + MainActivity.dmtWalletBalance);
        }
    }
}
