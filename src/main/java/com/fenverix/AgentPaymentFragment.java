/*
 * Pays an agent in three server steps run in order: loadAgentDetails looks up the agent ID,
 * generateOtp requests an OTP for the entered amount and the facility picked from the agent's
 * list, and sendPayment submits the payment. The steps pass data through fields: applId and mobile
 * from the lookup, facilityCode from the picked facility, referenceId and csrfToken from the OTP
 * reply. A watcher on the quantity field keeps quantity times 2000 within the amount. Each reply
 * is reparsed with org.json; response code 1 means success and 2001 opens a login redirect dialog.
 * A successful payment opens ReceiptPrintFragment with a print payload.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.cmsD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentPaymentFragment extends Fragment {


    /**
     * quantity and totalAmount mirror the quantity field and its computed total; the quantity
     * watcher rewrites both on every edit, the OTP button compares totalAmount with the amount,
     * and sendPayment sends quantity.
     */
    public int retryCount = 0, quantity = 0, totalAmount = 0;
    /**
     * Request state filled by the steps in turn: applId and mobile by loadAgentDetails, the
     * property fields and facilityCode when a facility is picked from the list, referenceId and
     * csrfToken by a successful generateOtp.
     */
    public String applId = "",
            csrfToken = "",
            remark = "",
            statusText = "",
            referenceId = "",
            commissionRateText = "",
            serviceChargeText = "",
            pendingNote = "",
            mobile = "",
            propertyCity = "",
            facilityCode = "",
            propertyState = "",
            propertyName = "",
            propertyId = "";
    /**
     * Parsed from LoginActivity's static latitude and longitude strings when the fragment is
     * constructed, so those strings must already hold decimal numbers; Double.parseDouble throws
     * on null or non-numeric text and construction fails.
     */
    public double commissionRate = Double.parseDouble(LoginActivity.latitude),
            serviceCharge = Double.parseDouble(LoginActivity.longitude);

    /**
     * Facilities of the looked-up agent; loadAgentDetails replaces it with a new empty list before
     * each request and fills it when the reply arrives, and the agent name field's list shows it.
     */
    public ArrayList<cmsD> agentList;


    /**
     * View binding assigned in onCreateView and used by every click handler and network callback;
     * the callbacks touch it only after checking isAdded.
     */
    public PaymentBinding2 binding;

    public AgentPaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = PaymentBinding2.inflate(getLayoutInflater());

        // The doubles are turned into text once here, e.g. 1.5 becomes "1.5" and 2 becomes "2.0",
        // and sendPayment sends these strings rather than the numbers.
        commissionRateText = String.valueOf(commissionRate);
        serviceChargeText = String.valueOf(serviceCharge);

        binding.quantityInput.setEnabled(true);
        
        binding.fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String agentId = binding.agentIdInput.getText().toString();
                // The lookup needs an agent ID; an empty field gets an inline error and focus
                // instead of a request.
                if (agentId.isEmpty()) {
                    binding.agentIdInput.setError("Enter Agent ID");
                    binding.agentIdInput.requestFocus();
                } else {
                    loadAgentDetails(agentId);
                }
            }
        });

        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.amountInput.setClickable(true);
                binding.quantityInput.setEnabled(true);
                binding.amountInput.setEnabled(true);
                binding.amountInput.setText("");
                // Reset toggles the details panel: when it is showing, it and the OTP panel are
                // hidden; otherwise it is shown again with the OTP panel still hidden. Both ways
                // the amount, agent name and OTP are cleared and the amount and quantity fields
                // are unlocked after generateOtp locked them.
                if (binding.agentDetailsLayout.getVisibility() == View.VISIBLE) {
                    binding.agentDetailsLayout.setVisibility(View.GONE);

                    binding.otpLayout.setVisibility(View.GONE);

                    binding.otpInput.setText("");
                    binding.agentNameInput.setText("");
                    binding.amountInput.setText("");

                } else {
                    binding.agentNameInput.setText("");
                    binding.amountInput.setText("");
                    binding.otpInput.setText("");
                    binding.agentDetailsLayout.setVisibility(View.VISIBLE);
                    binding.otpLayout.setVisibility(View.GONE);
                }
            }
        });

        binding.changeAgentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the agent-ID search: the search layout is shown, the lookup result
                // and OTP panels are hidden, and the amount is unlocked and cleared so an OTP has
                // to be requested again.
                binding.amountInput.setClickable(true);
                binding.amountInput.setEnabled(true);
                binding.amountInput.setText("");
                binding.agentSearchLayout.setVisibility(View.VISIBLE);
                binding.loadingLayout.setVisibility(View.GONE);
                binding.agentDetailsLayout.setVisibility(View.GONE);
                binding.otpLayout.setVisibility(View.GONE);
                binding.otpInput.setText("");
            }
        });

        binding.agentNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setup the RecyclerView
                final AgentListAdapter adapter = new AgentListAdapter(getActivity(), agentList);
                // A new adapter over the current agentList is built on every tap, so the list
                // matches the latest lookup; the list panel replaces the selected panel until an
                // item is picked.
                binding.agentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                binding.selectedLayout.setVisibility(View.GONE);
                binding.agentListLayout.setVisibility(View.VISIBLE);
                binding.agentRecyclerView.setAdapter(adapter);

                // Set up item click listener
                adapter.setOnItemClickListener(position -> {

                    // Picking a facility copies its fields into shared state, where facilityCode
                    // is later sent by generateOtp, and clears the amount and hides the OTP panel,
                    // so the user has to request an OTP again for the new choice.
                    binding.amountInput.setClickable(true);
                    binding.amountInput.setEnabled(true);
                    binding.amountInput.setText("");
                    binding.selectedLayout.setVisibility(View.VISIBLE);
                    binding.agentListLayout.setVisibility(View.GONE);
                    // position indexes agentList directly, so it relies on the adapter showing
                    // agentList in the same order.
                    cmsD selectedAgent = agentList.get(position);
                    binding.agentNameInput.setText(selectedAgent.getProperty_name());
                    propertyCity = selectedAgent.getProperty_city();
                    facilityCode = selectedAgent.getFacility_code();
                    propertyState = selectedAgent.getProperty_state();
                    propertyName = selectedAgent.getProperty_name();
                    propertyId = selectedAgent.getProperty_id();
                    binding.otpLayout.setVisibility(View.GONE);
                    binding.otpInput.setText("");
                    binding.amountInput.setText("");
                });


            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agentName = binding.agentNameInput.getText().toString();
                String amount = binding.amountInput.getText().toString();
                String otp = binding.otpInput.getText().toString();

                // Checks run in a fixed order and the first failure wins: amount, agent name, OTP
                // text, then the referenceId and csrfToken left by generateOtp. When either of
                // those is missing the OTP field is cleared and the user is told to request a new
                // OTP.
                if (amount.equalsIgnoreCase("")) {
                    binding.amountInput.setError("Enter Amount");
                    binding.amountInput.requestFocus();
                } else if (agentName.isEmpty()) {
                    binding.agentNameInput.setError("Select Agent List");
                    binding.agentNameInput.requestFocus();
                }
                else if (otp.equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please Generate otp", Toast.LENGTH_SHORT).show();
                } else if (otp.isEmpty()) {
                    Toast.makeText(getContext(), "Please Generate otp", Toast.LENGTH_SHORT).show();
                } else if (referenceId.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please ReGenerate OTP", Toast.LENGTH_SHORT).show();
                    binding.otpInput.setText("");
                } else if (csrfToken.equalsIgnoreCase("")) {
                    binding.otpInput.setText("");
                    Toast.makeText(getActivity(), "Please ReGenerate OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when all five values are present; sendPayment also reads
                    // applId, mobile, quantity and the rate strings from fields.
                    sendPayment(agentName, amount, otp);
                }

            }
        });

        binding.generateOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agentName = binding.agentNameInput.getText().toString();
                String amount = binding.amountInput.getText().toString();

                // Integer.parseInt in the next check needs the amount to be a whole number; other
                // text throws there.
                if (amount.isEmpty()) {
                    binding.amountInput.setError("Enter Amount");
                    binding.amountInput.requestFocus();
                } else if (agentName.isEmpty()) {
                    binding.agentNameInput.setError("Select Agent List");
                    binding.agentNameInput.requestFocus();
                } else if (totalAmount > Integer.parseInt(amount)) {
                    // The amount was lowered after the quantity was set.
                    Toast.makeText(getContext(), "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();
                    // Example: amount 7000 with quantity 3 stored totalAmount 6000; lowering the
                    // amount to 5000 makes 6000 > 5000, so no OTP is requested. Clearing the
                    // quantity fires the quantity watcher, which resets totalAmount to 0, and the
                    // next line blanks the total it wrote.
                    binding.quantityInput.setText("");
                    binding.totalText.setText("");
                } else {
                    // The chosen facility's code and the applId from the lookup go with the
                    // request; on success the amount and quantity are locked.
                    generateOtp(agentName, amount);
                }

            }
        });

        binding.footerLayout.setVisibility(View.VISIBLE);

        // Recomputes the total on every edit of the quantity field and rejects totals above the
        // entered amount.
        binding.quantityInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                String amount = binding.amountInput.getText().toString().trim();
                if (amount.equalsIgnoreCase("")) {
                    // Clearing the field below calls this listener again; stop once it is empty
                    if (s.length() == 0) {
                        return;
                    }
                    Toast.makeText(getContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    binding.quantityInput.setText("");
                    binding.totalText.setText("");
                } else {
                    // Both the amount and the quantity text must parse as whole numbers; other
                    // text makes Integer.parseInt throw.
                    int finalAmount = Integer.parseInt(amount);

                    String quantity = s.toString();
                    if (quantity.equalsIgnoreCase(""))
                        quantity = "0";


                    // An emptied field counts as quantity 0. Example: amount 5000 and quantity 2
                    // give 2 × 2000 = 4000, which is shown and kept; quantity 3 gives 6000 > 5000,
                    // so the field is cleared.
                    int total = computeTotal(binding.quantityInput.getText().toString(), quantity);
                    binding.totalText.setText("\u20B9 " + total);
                    // Stored before the limit check, so a rejected quantity is briefly kept until
                    // the nested call from clearing the field resets quantity and totalAmount to
                    // 0.
                    AgentPaymentFragment.this.quantity = Integer.parseInt(quantity);
                    totalAmount = total;

                    if (total <= finalAmount) {

                    } else {
                        Toast.makeText(getContext(), "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();
                        // Clearing the field re-enters this method at once with an empty value,
                        // which writes "₹ 0" and zeroes the stored values; the next line then
                        // blanks the total text.
                        binding.quantityInput.setText("");
                        binding.totalText.setText("");
                    }
                }


            }

            public void afterTextChanged(Editable s) {
            }
        });

        return binding.getRoot();
    }

    /**
     * Returns num2 times 2000, e.g. "3" gives 6000. num2 must parse as an int, and a product past
     * Integer.MAX_VALUE wraps to a negative number: 1,100,000 gives -2,094,967,296.
     */
    public final int computeTotal(String num1, String num2) {

        int result = 2000;


        // Each unit of the quantity counts as 2000
        return Integer.parseInt(num2) * result;
    }


    /**
     * Looks up the agent with the session from MainActivity. On code 1 it stores applId and
     * mobile, shows name, mobile and applId, swaps the search layout for the result layout and
     * turns each facilities entry into a list item; other outcomes hide the result layout and show
     * a dialog. Both callbacks dismiss the progress dialog on each branch.
     */
    public final void loadAgentDetails(String agentId) {
        binding.amountInput.setClickable(true);
        binding.amountInput.setEnabled(true);
        binding.quantityInput.setEnabled(true);
        // A fresh list per lookup, so facilities of an earlier agent do not carry over; it stays
        // empty until the reply is parsed.
        agentList = new ArrayList<>();

        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());

        ApiClient2.getInstance().getApi()
                .getRelicoldropProperty("YOUR_API_TOKEN", agentId, MainActivity.loginSession)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply after the screen has left only closes the loading dialog.
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned back into text and reparsed with
                                // org.json; a null body becomes "null", which fails to parse, and
                                // a missing key or wrong type throws JSONException, all ending in
                                // the error dialog.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                int responseCode = jsonObject.getInt("response");
                                String responseMessage = jsonObject.getString("message");
                                if (responseCode == 1) {

                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray facilities = data.getJSONArray("facilities");
                                    applId = data.getString("appl_id");
                                    String agentName = data.getString("name");
                                    String agentEmail = data.getString("email");
                                    mobile = data.getString("mobile");

                                    binding.nameText.setText(agentName);
                                    binding.mobileText.setText(mobile);
                                    binding.applIdText.setText(applId);

                                    binding.agentSearchLayout.setVisibility(View.GONE);
                                    binding.loadingLayout.setVisibility(View.VISIBLE);


                                    // Each facility entry must carry all five keys; getString
                                    // throws on a missing one, leaving agentList with only the
                                    // entries read before it.
                                    for (int i = 0; i < facilities.length(); i++) {
                                        JSONObject data2 = facilities.getJSONObject(i);

                                        String property_city = data2.getString("property_city");
                                        String facility_code = data2.getString("facility_code");
                                        String property_state = data2.getString("property_state");
                                        String property_name = data2.getString("property_name");
                                        String property_id = data2.getString("property_id");
                                        cmsD model = new cmsD(property_city, facility_code, property_state, property_name, property_id);
                                        agentList.add(model);
                                    }


                                } else if (responseCode == 2001) {

                                    binding.loadingLayout.setVisibility(View.GONE);
                                    // Code 2001 passes the server message to a dialog that leads
                                    // back to login; any other non-1 code only shows the message.
                                    DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), responseMessage);
                                } else {
                                    binding.loadingLayout.setVisibility(View.GONE);
                                    DialogHelper2.showMessageDialog(requireActivity(), responseMessage);
                                }
                                dialog.dismiss();
                            } catch (JSONException e) {

                                binding.loadingLayout.setVisibility(View.GONE);
                                DialogHelper2.showErrorDialog(getActivity());
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            binding.loadingLayout.setVisibility(View.GONE);
                            // A non-2xx HTTP reply shows the HTTP status message, since there is
                            // no parsed body message.
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        binding.loadingLayout.setVisibility(View.GONE);
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Submits the payment with the lookup's applId and mobile, the OTP, the referenceId and
     * csrfToken from generateOtp, the rate strings and the stored quantity. On code 1 the reply
     * becomes a receipt payload handed to ReceiptPrintFragment; other codes show a dialog as in
     * the other calls.
     */
    public final void sendPayment(String agentName, String amount, String otp) {
        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());

        ApiClient2.getInstance().getApi()
                .transactRelicoldrop("YOUR_API_TOKEN",
                        MainActivity.loginSession,
                        applId,
                        amount,
                        csrfToken,
                        mobile,
                        otp,
                        referenceId,
                        commissionRateText,
                        serviceChargeText,
                        quantity).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply after the screen has left only closes the loading dialog.
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                                int responseCode = jsonObject.getInt("response");
                                String responseMessage = jsonObject.getString("message");
                                if (responseCode == 1) {

                                    // This amount comes from the reply and shadows the method's
                                    // amount parameter, so the receipt shows the amount the server
                                    // reports.
                                    String amount = jsonObject.getString("amount");
                                    String txnid = jsonObject.getString("txnid");
                                    String propertyid = jsonObject.getString("propertyid");


                                    // The receipt fields are serialised to a string and stored
                                    // under jsonData, so JSON is nested as text inside the outer
                                    // object beside the module and app type; the whole payload
                                    // travels as one string under the "Data" bundle key.
                                    JSONObject printData = new JSONObject();

                                    printData.put("Transaction Id", txnid);
                                    printData.put("Phone", mobile);
                                    printData.put("Amount", amount);
                                    printData.put("Message", responseMessage);

                                    JSONObject printObject = new JSONObject();
                                    printObject.put("Module", "PRINTER");
                                    printObject.put("jsonData", printData.toString());
                                    printObject.put("appType", "relipay");


                                    Bundle bundle = new Bundle();

                                    String jsonString = printObject.toString();
                                    bundle.putString("Data", jsonString);

                                    // openFragment replaces this screen and records it on the back
                                    // stack; the progress dialog is dismissed only after that call
                                    // returns.
                                    openFragment(new ReceiptPrintFragment(), bundle);


                                } else if (responseCode == 2001) {
                                    DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), responseMessage);

                                } else {
                                    DialogHelper2.showMessageDialog(requireActivity(), responseMessage);
                                }
                                dialog.dismiss();
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(getActivity());
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                });

    }


    /**
     * Requests an OTP for the amount and the chosen facilityCode under the lookup's applId,
     * sending an empty string as the last argument. On code 1 it shows the OTP panel and stores
     * referenceId and csrfToken, which the submit handler requires.
     */
    public final void generateOtp(String agent, String amount) {

        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());

        ApiClient2.getInstance().getApi()
                .generateRelicoldropOtp("YOUR_API_TOKEN", MainActivity.loginSession,
                        applId,
                        amount,
                        facilityCode,
                        "")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply after the screen has left only closes the loading dialog.
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                                int responseCode = jsonObject.getInt("response");
                                String responseMessage = jsonObject.getString("message");
                                if (responseCode == 1) {

                                    binding.otpLayout.setVisibility(View.VISIBLE);

                                    binding.amountInput.setClickable(false);
                                    binding.amountInput.setEnabled(false);


                                    // Only this branch assigns referenceId and csrfToken; each
                                    // later successful request overwrites them.
                                    referenceId = jsonObject.getString("referenceid");
                                    csrfToken = jsonObject.getString("csrf");

                                    // The amount stays locked until the reset, change-agent or
                                    // facility-pick handler re-enables it, and the quantity until
                                    // reset does.
                                    binding.quantityInput.setEnabled(false);

                                } else if (responseCode == 2001) {
                                    DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), responseMessage);

                                } else {
                                    DialogHelper2.showMessageDialog(requireActivity(), responseMessage);
                                }
                                dialog.dismiss();
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(getActivity());
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Closes the soft keyboard through the window token of the activity's focused view, using
     * HIDE_NOT_ALWAYS, which leaves it open if it was shown with SHOW_FORCED.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusView = getActivity().getCurrentFocus();
            IBinder windowToken = currentFocusView.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // Ignored when there is no context or focused view
        }
    }

    /**
     * Shows the given fragment in R.id.container in place of this one, with the bundle as its
     * arguments set before the commit, and records the transaction on the back stack under "Lamba"
     * so Back returns here.
     */
    public final void openFragment(final Fragment fragment, Bundle bundle) {
        hideKeyboard();

        fragment.setArguments(bundle);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack("Lamba");
        transaction.commit();
    }


}
