/*
 * Lets the user enter a remitter's mobile number and either look it up or register the remitter
 * with first and last name, date of birth and two six-character PINs; it can also search
 * beneficiaries by account number. onCreateView reads the arguments and wires the buttons, and
 * under the yesBank flag it keeps only the first two child views. Each action shows a progress
 * dialog, enqueues a Retrofit call and reads the body's "response" code with org.json. Code "1"
 * moves on through openFragment, "2001" asks for a fresh login, and most other codes show the
 * server's message. The mobile, selectedDate and stateResponse fields carry state from the form to
 * submitRemitter.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.business.vidcom.dashboard.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RemitterVerifyFragment extends Fragment {

    public Context context;
    public Activity activity;
    public RemitterVerifyBinding binding;
    public SimpleDateFormat dateFormat;
    /**
     * selectedDate holds the text "select" until a date is picked, and validateInputs treats that
     * text as no date. mobile and stateResponse come from the arguments, and submitRemitter sends
     * both.
     */
    public String selectedDate = "select",mobile,stateResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RemitterVerifyBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();
        // Runs after context and activity are assigned, because hideKeyboard reads both; if no
        // view has focus yet, it does nothing.
        hideKeyboard();
        // Must exist before onDateSet runs. With yyyy-MM-dd and Locale.US, the digits stay ASCII,
        // for example 2000-03-05.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Without arguments, mobile stays null and the input shows empty text.
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile");
            stateResponse = getArguments().getString("stateResp");
        }
        binding.mobileInput.setText(mobile);
        binding.dateInput.setOnClickListener(v -> showDatePicker());

        binding.submitButton.setOnClickListener(v -> {
            if (validateInputs()) {
                submitRemitter();
            }
        });

        // The assignment inside the lambda overwrites the mobile field with the trimmed input on
        // every check. A later submitRemitter therefore sends the last checked number, not the
        // text the input holds at submit time.
        binding.checkButton.setOnClickListener(v -> checkRemitter(mobile = binding.mobileInput.getText().toString().trim()));
        binding.accountSearchButton.setOnClickListener(v -> searchAccount(binding.accountInput.getText().toString().trim()));
        // The Yes Bank tile's look-up: only the number is asked, its eKYC registers a new remitter.
        if (getArguments() != null && getArguments().getBoolean("yesBank")) {
            // Children from index 2 onward are hidden, so only the root's first two children stay
            // visible; a root with two or fewer children is left unchanged.
            for (int i = 2; i < binding.getRoot().getChildCount(); i++) {
                binding.getRoot().getChildAt(i).setVisibility(View.GONE);
            }
            // A view keeps only one click listener, so this replaces the one set above, and the
            // check button then calls checkYesBankRemitter instead of checkRemitter.
            binding.checkButton.setOnClickListener(v -> checkYesBankRemitter(mobile = binding.mobileInput.getText().toString().trim()));
        }
        binding.pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String otpText = s.toString();
                // Fires whenever the text becomes exactly six characters long, which also happens
                // when deleting down from seven.
                if (otpText.length() == 6) {
                    binding.confirmPinInput.requestFocus(); // Move to second EditText
                }
            }

        });

        return binding.getRoot();
    }

    /**
     * Sends the registration form, so callers run validateInputs first. The inputs are read at
     * send time, but the mobile number comes from the mobile field.
     */
    public final void submitRemitter() {

        // The returned dialog is dismissed on each path below, including parse errors and network
        // failure.
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
        String firstName = binding.firstNameInput.getText().toString().trim();
        String lastname = binding.lastNameInput.getText().toString().trim();
        // The confirm-PIN text is held in stateresp and passed in that slot, next to stateResponse
        // from the arguments.
        String stateresp = binding.confirmPinInput.getText().toString().trim();
        String pin = binding.pinInput.getText().toString().trim();
        // The last argument reads the static MoneyTransferFragment.apiType at call time.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().queryDmtRemitterMobileDetails(
                ApiConstants.API_KEY,
                MainActivity.loginSession,
                mobile,
                firstName,
                lastname,
                selectedDate,
                stateresp,
                stateResponse,
                pin,
                MoneyTransferFragment.apiType
        );

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // message is read before the code is checked, so a reply without message,
                        // even a success, ends in the error dialog.
                        String message = jsonObject.getString("message");
                        String responsecode = jsonObject.getString("response");
                        if (responsecode.equals("1")){
                            String name = jsonObject.getString("fname");
                            String lname = jsonObject.getString("lname");
                            String limit = jsonObject.getString("limit");
                            // This local mobile shadows the field, so the bundle carries the
                            // number as the server returned it.
                            String mobile = jsonObject.getString("mobile");
                            String apitype =  jsonObject.getString("apitype");
                            Bundle bundle = new Bundle();
                            bundle.putString("remitterName", name);
                            bundle.putString("remitterMobileNo", mobile);
                            bundle.putString("remitterLimit", limit);
                            bundle.putString("apiType", apitype);
                            bundle.putString("remitterLastName", lname);
                            openFragment(new MoneyTransferFragment(), bundle);

                        } else if (responsecode.equals("2") || responsecode.equals("2001")) {
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(),message);
                        } else {
                            DialogHelper2.showMessageDialog(activity, message);
                        }

                        dialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }

                } else {
                    // For a non-2xx status, response.message() is the HTTP reason phrase, not a
                    // message from the body.
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks the inputs in form order and stops at the first failure, marking it with setError or,
     * for the date, a toast. For example, a filled first name and a blank last name mark
     * lastNameInput "Required" and return false, and the PINs are never checked.
     */
    public final boolean validateInputs() {
        hideKeyboard();
        if (TextUtils.isEmpty(binding.firstNameInput.getText().toString().trim())) {
            binding.firstNameInput.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(binding.lastNameInput.getText().toString().trim())) {
            binding.lastNameInput.setError("Required");
            return false;
        }
        // Length is counted after trimming, so "12345 " with a trailing space counts 5 and fails.
        if (binding.pinInput.getText().toString().trim().length() != 6) {
            binding.pinInput.setError("Invalid");
            return false;
        }
        if (binding.confirmPinInput.getText().toString().trim().length() != 6) {
            binding.confirmPinInput.setError("Invalid");
            return false;
        }
        // Compares against the initial sentinel in selectedDate, which only onDateSet replaces.
        if (selectedDate.equalsIgnoreCase("select")) {
            Toast.makeText(context,"Please select date of birth.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Looks up a remitter by number. Code "1" opens MoneyTransferFragment with the remitter's
     * details, "2001" redirects to login, "2" only closes the dialog and leaves the form as it is,
     * and other codes show the server message.
     */
    public final void checkRemitter(String remitterMobileNo) {
        hideKeyboard();
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
        Call<JsonObject> call = ApiClient2.getInstance().getApi().queryDmtRemitterMobile(
                ApiConstants.API_KEY,
                MainActivity.loginSession,
                remitterMobileNo
        );

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Also requires status exactly 200, so another 2xx such as 204 goes to the else
                // branch and shows response.message().
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String responsecode = jsonObject.getString("response");
                        // SUCCESS
                        if (responsecode.equalsIgnoreCase("1")) {
                            String name = jsonObject.getString("fname");
                            String lname = jsonObject.getString("lname");
                            String mobile = jsonObject.getString("mobile");
                            String limit = jsonObject.getString("limit");
                            String apitype =  jsonObject.getString("apitype");
                            Bundle bundle = new Bundle();
                            bundle.putString("remitterName", name);
                            bundle.putString("remitterMobileNo", mobile);
                            bundle.putString("remitterLimit", limit);
                            bundle.putString("apiType", apitype);
                            bundle.putString("remitterLastName", lname);
                            openFragment(new MoneyTransferFragment(), bundle);

                        }  else if(responsecode.equalsIgnoreCase("2001")){
                            String message = jsonObject.getString("message");
                            // requireContext and requireActivity throw if the fragment is no
                            // longer attached when the reply arrives.
                            DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(),message);
                            dialog.dismiss();
                            // Returns early after dismissing, so the dismiss at the end of the
                            // method is skipped.
                            return;
                        }else if(!responsecode.equalsIgnoreCase("2")){
                            String message = jsonObject.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), message);
                        }
                        dialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        // After the error dialog, control falls through to the final dismiss.
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                }  else {
                    DialogHelper2.showMessageDialog(getActivity(), response.message());
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });

    }

    /**
     * The remitters' beneficiaries with this account number (getDmtRemitterAccount), listed by
     * BeneficiaryFragment for a transfer to one of them.
     */
    public final void searchAccount(String account) {
        hideKeyboard();
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().getDmtRemitterAccount(ApiConstants.API_KEY, MainActivity.loginSession, account)
                .enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed before parsing, so each branch below runs with the progress dialog
                // already closed.
                dialog.dismiss();
                try {
                    // There is no isSuccessful check. Retrofit's body() is null for an error
                    // status, and String.valueOf turns that into the text null. org.json rejects
                    // that text as an object, so the error dialog shows.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    String responsecode = jsonObject.getString("response");
                    if (responsecode.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("apiType", jsonObject.getString("apitype"));
                        bundle.putString("beneListArray", jsonObject.getJSONArray("data").toString());
                        openFragment(new BeneficiaryFragment(), bundle);
                    } else if (responsecode.equals("2001")) {
                        DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), jsonObject.getString("message"));
                    } else {
                        DialogHelper2.showMessageDialog(getActivity(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    DialogHelper2.showErrorDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Yes Bank remitter look-up: an onboarded remitter (1) opens its transfers with the reply as
     * JSONDATA, one not yet onboarded (2) the remitter's eKYC for the number.
     */
    public final void checkYesBankRemitter(String remitterMobileNo) {
        hideKeyboard();
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
        // Unlike the other calls, this one passes the session first and takes its key from
        // OnboardingFragment.apiKey.
        ApiClient2.getInstance().getApi().checkDmtYesBankRemitterOnboard(MainActivity.loginSession, OnboardingFragment.apiKey,
                remitterMobileNo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    String responsecode = jsonObject.getString("response");
                    // One bundle is made up front and filled only in the branch that opens a
                    // fragment.
                    Bundle bundle = new Bundle();
                    if (responsecode.equals("1")) {
                        bundle.putString("JSONDATA", jsonObject.toString());
                        openFragment(new MoneyTransferFragment3(), bundle);
                    } else if (responsecode.equals("2")) {
                        // The number passed on is the trimmed input, not a value from the reply.
                        bundle.putString("mobile", remitterMobileNo);
                        openFragment(new BiometricKycFragment(), bundle);
                    } else if (responsecode.equals("2001")) {
                        DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), jsonObject.getString("message"));
                    } else {
                        DialogHelper2.showMessageDialog(getActivity(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    DialogHelper2.showErrorDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Any exception is swallowed. With no focused view, or before onCreateView has assigned
     * context and activity, the call does nothing.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignore) {
        }
    }

    /**
     * The fragment must be attached, since getActivity() is used without a null check.
     * popBackStack drops the top back-stack entry before the replace, which is itself added to the
     * back stack, so the new screen takes that entry's place instead of stacking on top of it.
     */
    public final void openFragment(Fragment fragment,Bundle bundle) {
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.popBackStack();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // container view id
        transaction.replace(2131363472, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The picker opens at today's date and forwards its zero-based month unchanged to
        // onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year1, month1, dayOfMonth) ->  onDateSet(view, year1, month1, dayOfMonth), year, month, day);
        // latest selectable date is about 18 years ago
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-568025136000L);
        datePickerDialog.show();
    }

    /**
     * Calendar.set expects the zero-based month the picker gives. Picking 5 March 2000 gives month
     * 2 and the text 2000-03-05, which is shown and stored in selectedDate for validateInputs and
     * submitRemitter.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(year, month, dayOfMonth);
        binding.dateInput.setText(dateFormat.format(selectedCalendar.getTime()));
        selectedDate = dateFormat.format(selectedCalendar.getTime());
    }
}
